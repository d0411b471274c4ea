package cn.dranelix.utils.accuracy;

import cn.dranelix.utils.convert.NapCvtUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * 工具类
 * <pre>
 * 目标: 提供常用的方法
 * 介绍: [name]--数据; [int]--int; [double]--double;
 *      [scale]--小数位; [mode]--取舍规则; [len]--长度; [str]--字符串; [db]--Double;
 *      HALF_UP 为四舍五入
 * </pre>
 */
public class NapAcUtils {

    /**
     * 字符串补位-默认字符
     */
    private static final String DEFAULT_PADDING = "0";

    /**
     * 数值补位-最大长度
     */
    private static final int MAX_PADDING_LEN = 32;

    /**
     * 小数位-默认
     */
    private static final int DEFAULT_SCALE = 2;

    /**
     * ---------------------- double的精确运算 ----------------------
     */
    /**
     * 浮点的标准化
     *
     * @param inDb 源数据
     * @return double
     */
    public static double scale(double inDb) {
        return scale(inDb, RoundingMode.HALF_UP);
    }

    /**
     * 浮点的标准化
     *
     * @param inDb 源数据
     * @param mode 模式
     * @return double
     */
    public static double scale(double inDb, RoundingMode mode) {
        return scale(inDb, DEFAULT_SCALE, mode);
    }

    /**
     * 浮点的标准化
     *
     * @param inDb  源数据
     * @param scale 小数点
     * @param mode  模式
     * @return double
     */
    public static double scale(double inDb, int scale, RoundingMode mode) {
        // The BigDecimal is parsed from the text that NapCvtUtils.toStr returns, not from the
        // binary double. Given "2.345", HALF_UP at scale 2 gives 2.35. The result goes back to
        // double, so it is the nearest double to that decimal.
        BigDecimal decimal = new BigDecimal(NapCvtUtils.toStr(inDb));
        return decimal.setScale(scale, mode).doubleValue();
    }

    /**
     * 加法运算
     *
     * @param v1 数据1
     * @param v2 数据2
     * @return 结果
     */
    public static double add(double v1, double v2) {
        return add(v1, v2, DEFAULT_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 加法运算
     *
     * @param v1    数据1
     * @param v2    数据2
     * @param scale 小数点
     * @param mode  模式
     * @return 结果
     */
    public static double add(double v1, double v2, int scale, RoundingMode mode) {
        BigDecimal decimal1 = new BigDecimal(NapCvtUtils.toStr(v1));
        BigDecimal decimal2 = new BigDecimal(NapCvtUtils.toStr(v2));
        // Both operands are parsed from text and the exact sum is rounded once at the end. Given
        // "0.1" and "0.2", the sum is exactly 0.3 before scaling.
        return decimal1.add(decimal2).setScale(scale, mode).doubleValue();
    }

    /**
     * 减法运算
     *
     * @param v1 数据1
     * @param v2 数据2
     * @return 结果
     */
    public static double sub(double v1, double v2) {
        return sub(v1, v2, DEFAULT_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 减法运算
     *
     * @param v1    数据1
     * @param v2    数据2
     * @param scale 小数点
     * @param mode  模式
     * @return 结果
     */
    public static double sub(double v1, double v2, int scale, RoundingMode mode) {
        BigDecimal decimal1 = new BigDecimal(NapCvtUtils.toStr(v1));
        BigDecimal decimal2 = new BigDecimal(NapCvtUtils.toStr(v2));
        return decimal1.subtract(decimal2).setScale(scale, mode).doubleValue();
    }

    /**
     * 乘法运算
     *
     * @param v1 数据1
     * @param v2 数据2
     * @return 结果
     */
    public static double mul(double v1, double v2) {
        return mul(v1, v2, DEFAULT_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 乘法运算
     *
     * @param v1    数据1
     * @param v2    数据2
     * @param scale 小数点
     * @param mode  模式
     * @return 结果
     */
    public static double mul(double v1, double v2, int scale, RoundingMode mode) {
        BigDecimal decimal1 = new BigDecimal(NapCvtUtils.toStr(v1));
        BigDecimal decimal2 = new BigDecimal(NapCvtUtils.toStr(v2));
        // The exact product is rounded once. For example, "1.005" times "2" is 2.010, which
        // becomes 2.01 at scale 2.
        return decimal1.multiply(decimal2).setScale(scale, mode).doubleValue();
    }

    /**
     * 除法运算
     *
     * @param v1 数据1
     * @param v2 数据2
     * @return 结果
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEFAULT_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 除法运算
     *
     * @param v1    数据1
     * @param v2    数据2
     * @param scale 小数点
     * @param mode  模式
     * @return 结果
     */
    public static double div(double v1, double v2, int scale, RoundingMode mode) {
        BigDecimal decimal1 = new BigDecimal(NapCvtUtils.toStr(v1));
        BigDecimal decimal2 = new BigDecimal(NapCvtUtils.toStr(v2));
        // Rounding happens inside divide, so a non-terminating quotient such as 1/3 gives 0.33
        // instead of throwing. A zero divisor throws ArithmeticException.
        return decimal1.divide(decimal2, scale, mode).doubleValue();
    }

    /**
     * ---------------------- 字符串的补齐 ----------------------
     */
    /**
     * 左补齐-默认字符“0”
     *
     * @param inInt 待补位的数据
     * @param len   补位后的总长度
     * @return String
     */
    public static String leftPadding(int inInt, int len) {
        return leftPadding(inInt, len, DEFAULT_PADDING);
    }

    /**
     * 左补齐
     *
     * @param inInt 待补位的数据
     * @param len   补位后的总长度
     * @param pad   填充的字符
     * @return String
     */
    public static String leftPadding(int inInt, int len, String pad) {
        String inStr = String.valueOf(inInt);
        // The 32-character cap applies only in the int and double overloads. The String overloads
        // take len as given.
        len = Math.min(len, MAX_PADDING_LEN);
        return leftPadding(inStr, len, pad);
    }

    /**
     * 左补齐-默认字符“0”
     *
     * @param inDb 待补位的数据
     * @param len  补位后的总长度
     * @return String
     */
    public static String leftPadding(double inDb, int len) {
        return leftPadding(inDb, len, DEFAULT_PADDING);
    }

    /**
     * 左补齐
     *
     * @param inDb 待补位的数据
     * @param len  补位后的总长度
     * @param pad  填充的字符
     * @return String
     */
    public static String leftPadding(double inDb, int len, String pad) {
        // String.valueOf(double) always includes a decimal part and may use exponent form. For
        // example, 5.0 becomes "5.0", so leftPadding(5.0, 5) gives "005.0".
        String inStr = String.valueOf(inDb);
        len = Math.min(len, MAX_PADDING_LEN);
        return leftPadding(inStr, len, pad);
    }

    /**
     * 左补齐-默认字符“0”
     *
     * @param inStr 待补位的数据
     * @param len   补位后的总长度
     * @return String
     */
    public static String leftPadding(String inStr, int len) {
        return leftPadding(inStr, len, DEFAULT_PADDING);
    }

    /**
     * 左补齐
     *
     * @param inStr 待补位的数据
     * @param len   补位后的总长度
     * @param pad   填充的字符
     * @return String
     */
    public static String leftPadding(String inStr, int len, String pad) {
        if (null == inStr) {
            // A null input is replaced by the pad text itself. So null with len 4 and pad "0"
            // gives "0000".
            return leftPadding(pad, len, pad);
        }
        // Input that is already long enough is returned whole and never truncated.
        if (inStr.length() >= len) {
            return inStr;
        }
        StringBuilder sb = new StringBuilder();
        // The pad is added once per missing character, so a pad longer than one character makes
        // the result longer than len. For example, "7" with len 3 and pad "ab" gives "abab7".
        for (int i = 0; i < len - inStr.length(); i++) {
            sb.insert(0, pad);
        }
        sb.append(inStr);
        return sb.toString();
    }

    /**
     * 右补齐-默认字符“0”
     *
     * @param inInt 待补位的数据
     * @param len   补位后的总长度
     * @return String
     */
    public static String rightPadding(int inInt, int len) {
        return rightPadding(inInt, len, DEFAULT_PADDING);
    }

    /**
     * 右补齐
     *
     * @param inInt 待补位的数据
     * @param len   补位后的总长度
     * @param pad   填充的字符
     * @return String
     */
    public static String rightPadding(int inInt, int len, String pad) {
        String inStr = String.valueOf(inInt);
        len = Math.min(len, MAX_PADDING_LEN);
        return rightPadding(inStr, len, pad);
    }

    /**
     * 右补齐-默认字符“0”
     *
     * @param inDb 待补位的数据
     * @param len  补位后的总长度
     * @return String
     */
    public static String rightPadding(double inDb, int len) {
        return rightPadding(inDb, len, DEFAULT_PADDING);
    }

    /**
     * 右补齐
     *
     * @param inDb 待补位的数据
     * @param len  补位后的总长度
     * @param pad 填充的字符
     * @return String
     */
    public static String rightPadding(double inDb, int len, String pad) {
        String inStr = String.valueOf(inDb);
        len = Math.min(len, MAX_PADDING_LEN);
        return rightPadding(inStr, len, pad);
    }

    /**
     * 右补齐-默认字符“0”
     *
     * @param inStr 待补位的数据
     * @param len   补位后的总长度
     * @return String
     */
    public static String rightPadding(String inStr, int len) {
        return rightPadding(inStr, len, DEFAULT_PADDING);
    }

    /**
     * 右补齐
     *
     * @param inStr 待补位的数据
     * @param len   补位后的总长度
     * @param pad   填充的字符
     * @return String
     */
    public static String rightPadding(String inStr, int len, String pad) {
        if (null == inStr) {
            // A null input is replaced by the pad text itself. So null with len 3 and pad "0"
            // gives "000".
            return rightPadding(pad, len, pad);
        }
        if (inStr.length() >= len) {
            return inStr;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(inStr);
        for (int i = 0; i < len - inStr.length(); i++) {
            // The pad is appended once per missing character. A multi-character pad therefore
            // overshoots len.
            sb.append(pad);
        }
        return sb.toString();
    }

    /**
     * ---------------------- 字节数组的补齐 ----------------------
     */
    /**
     * 右补齐
     *
     * @param inBytes 需要补位的数据
     * @param len      补位后的总长度
     * @return byte[]
     */
    public static byte[] bytePadding(byte[] inBytes, int len) {
        // The same array instance is returned when it is already long enough, not a copy.
        if (inBytes.length >= len) {
            return inBytes;
        }
        // Here inBytes.length < len, so the remainder equals inBytes.length and pLen = len -
        // inBytes.length. For example, 5 bytes with len 8 gives pLen 3.
        int pLen = len - (inBytes.length % len);
        byte[] padBytes = Arrays.copyOf(inBytes, inBytes.length + pLen);
        // Every added byte holds the pad count, so the 5-byte example gains three bytes of value
        // 3. The byte cast wraps for counts above 127.
        Arrays.fill(padBytes, inBytes.length, padBytes.length, (byte) pLen);
        return padBytes;
    }
}
