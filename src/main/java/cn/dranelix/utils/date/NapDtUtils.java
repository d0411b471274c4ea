package cn.dranelix.utils.date;

import cn.dranelix.constant.NapDtPtn;
import cn.dranelix.constant.NapExConst;
import cn.dranelix.utils.exception.NapDtEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具.
 */
public class NapDtUtils {
    /** 默认时间戳除数: 因为 date 有毫秒. */
    private static final long DEFAULT_STAMP_DIV = 1000L;

    /**
     * 转为字符串.
     *
     * @param inDt 时间
     * @return 字符串
     */
    public static String toStr(final Date inDt) {
        // The default pattern uses a 24-hour clock.
        return toStr(inDt, NapDtPtn.PUNC_YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * 转为字符串.
     *
     * @param inDt 时间
     * @param ptn  格式
     * @return 字符串
     */
    public static String toStr(final Date inDt, final String ptn) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat formatter = new SimpleDateFormat(ptn);
        return formatter.format(inDt);
    }

    /**
     * 转为时间.
     *
     * @param inStr 时间串
     * @return 时间
     */
    public static Date toDate(final String inStr) {
        return toDate(inStr, NapDtPtn.PUNC_YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * 转为时间.
     *
     * @param inStr 时间串
     * @param ptn   格式
     * @return 时间
     */
    public static Date toDate(final String inStr, final String ptn) {
        final SimpleDateFormat formatter = new SimpleDateFormat(ptn);
        try {
            // The formatter is lenient by default, so out-of-range fields roll over, e.g. month 13
            // becomes January of the next year.
            return formatter.parse(inStr);
        } catch (ParseException e) {
            // The ParseException is replaced by TO_DATE and its message is not kept.
            throw new NapDtEx(NapExConst.DtExType.TO_DATE);
        }
    }

    /**
     * 转为时间戳.
     *
     * @return 时间戳
     */
    public static long toStamp() {
        // These are epoch seconds, and the division truncates, e.g. 1700000000999 ms becomes
        // 1700000000.
        return System.currentTimeMillis() / DEFAULT_STAMP_DIV;
    }

    /**
     * 转为时间戳.
     *
     * @param inDt 时间
     * @return 时间戳
     */
    public static long toStamp(final Date inDt) {
        return inDt.getTime() / DEFAULT_STAMP_DIV;
    }

    /**
     * 转为时间戳.
     *
     * @param inStr 时间串
     * @return 时间戳
     */
    public static long toStamp(final String inStr) {
        return toStamp(inStr, NapDtPtn.PUNC_YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * 转为时间戳.
     *
     * @param inStr 时间串
     * @param ptn   格式
     * @return 时间戳
     */
    public static long toStamp(final String inStr, final String ptn) {
        return toDate(inStr, ptn).getTime() / DEFAULT_STAMP_DIV;
    }

    /**
     * 获取当前时间.
     *
     * @return 字符串
     */
    public static String getCurr() {
        return getCurr(NapDtPtn.PUNC_YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * 获取当前时间.
     *
     * @param ptn 格式
     * @return 字符串
     */
    public static String getCurr(final String ptn) {
        return toStr(new Date(), ptn);
    }

    /**
     * 获取当前时间开始.
     *
     * @return 时间
     */
    public static Date getCurrStart() {
        return getDateStart(new Date());
    }

    /**
     * 获取某一天开始时间.
     *
     * @param inStr 时间串
     * @return 某一天开始时间: yyyy-MM-dd 00:00:00.000
     */
    public static Date getDateStart(final String inStr) {
        return getDateStart(toDate(inStr));
    }

    /**
     * 获取某一天开始时间.
     *
     * @param inStr 时间串
     * @param ptn   格式
     * @return 某一天开始时间
     */
    public static String getDateStart(final String inStr, final String ptn) {
        // Output uses the input pattern, so a pattern without time fields shows no visible change.
        return toStr(getDateStart(toDate(inStr, ptn)), ptn);
    }

    /**
     * 获取某一天开始时间.
     *
     * @param inDt 时间
     * @return 某一天开始时间: yyyy-MM-dd 00:00:00.000
     */
    public static Date getDateStart(final Date inDt) {

        // This uses the default time zone, so "start of day" is local midnight.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(inDt);
        // HOUR_OF_DAY is used rather than HOUR so afternoon times also go to midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * 获取当前时间结束.
     *
     * @return 时间
     */
    public static Date getCurrEnd() {
        return getDateEnd(new Date());
    }

    /**
     * 获取某一天结束时间.
     *
     * @param inStr 时间串
     * @return 某一天结束时间: yyyy-MM-dd 23:59:59.999
     */
    public static Date getDateEnd(final String inStr) {
        return getDateEnd(toDate(inStr));
    }

    /**
     * 获取某一天结束时间.
     *
     * @param inStr 时间串
     * @param ptn   格式
     * @return 某一天结束时间
     */
    public static String getDateEnd(final String inStr, final String ptn) {
        return toStr(getDateEnd(toDate(inStr, ptn)), ptn);
    }

    /**
     * 获取某一天结束时间.
     *
     * @param inDt 时间
     * @return 某一天结束时间: yyyy-MM-dd 23:59:59.999
     */
    public static Date getDateEnd(final Date inDt) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(inDt);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Setting 999 ms makes this the last representable instant of the day, for inclusive range
        // checks.
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTime();
    }

    /**
     * 最大时间.
     *
     * @param inDt1 时间1
     * @param inDt2 时间2
     * @return 最大时间
     */
    public static Date max(final Date inDt1, final Date inDt2) {
        // When both dates are equal, the second argument is returned.
        if (inDt1.after(inDt2)) {
            return inDt1;
        } else {
            return inDt2;
        }
    }

    /**
     * 最小时间.
     *
     * @param inDt1 时间1
     * @param inDt2 时间2
     * @return 最小时间
     */
    public static Date min(final Date inDt1, final Date inDt2) {
        // When both dates are equal, the second argument is returned.
        if (inDt1.before(inDt2)) {
            return inDt1;
        } else {
            return inDt2;
        }
    }

    /**
     * 时间加.
     *
     * @param inDt  时间
     * @param style 类型 {@link Calendar} 字段
     * @param add   加的数量
     * @return 新时间
     */
    public static Date add(final Date inDt, final int style, final int add) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(inDt);
        calendar.add(style, add);
        return calendar.getTime();
    }

    /**
     * 时间减.
     *
     * @param inDt  时间
     * @param style 类型 {@link Calendar} 字段
     * @param sub   减的数量
     * @return 新时间
     */
    public static Date sub(final Date inDt, final int style, final int sub) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(inDt);
        // The amount is negated, so a negative sub moves the date forward.
        calendar.add(style, -1 * sub);
        return calendar.getTime();
    }

    /**
     * 获取当天星期几.
     *
     * @return 星期
     */
    public static int getCurrWeek() {
        return getWeekDay(new Date());
    }

    /**
     * 获取给定时间星期几.
     *
     * @param inDt 时间
     * @return 星期
     */
    public static int getWeekDay(final Date inDt) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(inDt);
        final int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7, and this remaps it to Monday 1 through Sunday
        // 7, e.g. Calendar's 2 (Monday) becomes 1.
        return 1 == weekDay ? 7 : weekDay - 1;
    }
}
