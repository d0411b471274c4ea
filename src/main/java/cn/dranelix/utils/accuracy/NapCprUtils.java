package cn.dranelix.utils.accuracy;

import java.math.RoundingMode;

/**
 * 比较工具-针对浮点型
 * <pre>
 * 目标: 解决浮点型去比较导致的丢失精度问题
 * </pre>
 */
public class NapCprUtils {

    /**
     * 零值
     */
    private static final double DEFAULT_ZERO = 0D;

    /**
     * 精度
     */
    private static final int DEFAULT_SCALE = 4;

    /**
     * 精度化
     *
     * @param inDb 待精确的数据
     * @return double
     */
    private static double scale(double inDb) {
        // Every check rounds to 4 places with HALF_EVEN first, so tiny differences disappear. For
        // example, 0.00005 rounds to 0.0000 (a tie goes to even) and 0.00015 rounds to 0.0002.
        return NapAcUtils.scale(inDb, DEFAULT_SCALE, RoundingMode.HALF_EVEN);
    }

    /**
     * 等于0
     *
     * @param inDb 待判断的数据
     * @return true--等于0;false--不等于0或参数为null
     */
    public static boolean isEquals0(Double inDb) {
        if (null == inDb) {
            return false;
        } else {
            // A small negative value such as -0.00001 rounds to zero. It therefore counts as equal
            // to 0, not less than 0.
            return (scale(inDb) == DEFAULT_ZERO);
        }
    }

    /**
     * 是否大于0
     *
     * @param inDb 待判断的数据
     * @return true--大于0;false--小于或等于0或参数为null
     */
    public static boolean isGt0(Double inDb) {
        if (null == inDb) {
            return false;
        } else {
            // Values below 0.00005 round to zero and are not counted as greater than 0.
            return (scale(inDb) > DEFAULT_ZERO);
        }
    }

    /**
     * 是否大于等于0
     *
     * @param inDb 待判断的数据
     * @return true--大于或等于0;false--小于0或参数为null
     */
    public static boolean isGe0(Double inDb) {
        if (null == inDb) {
            return false;
        } else {
            return (scale(inDb) >= DEFAULT_ZERO);
        }
    }

    /**
     * 是否小于0
     *
     * @param inDb 待判断的数据
     * @return true--小于0;false--大于或等于0或参数为null
     */
    public static boolean isLt0(Double inDb) {
        if (null == inDb) {
            return false;
        } else {
            return (scale(inDb) < DEFAULT_ZERO);
        }
    }

    /**
     * 是否小于等于0
     *
     * @param inDb 待判断的数据
     * @return true--小于或等于0;false--大于0或参数为null
     */
    public static boolean isLe0(Double inDb) {
        if (null == inDb) {
            return false;
        } else {
            return (scale(inDb) <= DEFAULT_ZERO);
        }
    }

    /**
     * 是否相等
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @return true--相等;false--不相等或参数为null
     */
    public static boolean isEquals(Double inDb1, Double inDb2) {
        // Null on either side gives false, even when both are null.
        if (null == inDb1 || null == inDb2) {
            return false;
        } else {
            return (scale(inDb1) == scale(inDb2));
        }
    }

    /**
     * 是否大于
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @return true--大于;false--不大于
     */
    public static boolean isGt(double inDb1, double inDb2) {
        // These overloads take primitives, so there is no null case. After rounding, 1.00001 and
        // 1.00002 are both 1.0000, so isGt is false.
        return (scale(inDb1) > scale(inDb2));
    }

    /**
     * 是否大于等于
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @return true--大于等于;false--小于
     */
    public static boolean isGe(double inDb1, double inDb2) {
        return (scale(inDb1) >= scale(inDb2));
    }

    /**
     * 是否小于
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @return true--小于;false--大于等于
     */
    public static boolean isLt(double inDb1, double inDb2) {
        return (scale(inDb1) < scale(inDb2));
    }

    /**
     * 是否小于等于
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @return true--小于等于;false--大于
     */
    public static boolean isLe(double inDb1, double inDb2) {
        return (scale(inDb1) <= scale(inDb2));
    }

    /**
     * 比较两个数大小
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @return 0--相等; 1--前者大; -1--前者小;
     */
    public static int compare(double inDb1, double inDb2) {
        return compare(inDb1, inDb2, DEFAULT_SCALE, RoundingMode.HALF_EVEN);
    }

    /**
     * 比较两个数大小
     *
     * @param inDb1 数据1
     * @param inDb2 数据2
     * @param scale 精度
     * @param mode  模式
     * @return 0--相等; 1--前者大; -1--前者小;
     */
    public static int compare(double inDb1, double inDb2, int scale, RoundingMode mode) {
        double d1 = NapAcUtils.scale(inDb1, scale, mode);
        double d2 = NapAcUtils.scale(inDb2, scale, mode);
        // Both values are rounded with the caller's scale and mode before Double.compare, and only
        // the sign of its result is meaningful. The no-mode overload uses the same 4 places and
        // HALF_EVEN as the checks above.
        return Double.compare(d1, d2);
    }
}
