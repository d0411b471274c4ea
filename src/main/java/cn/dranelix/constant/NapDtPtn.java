/*
 * Date and time pattern strings. Each has a descriptive name and a short alias (D, T or DT plus a
 * number) that holds the same string. "yy" is a two-digit year and "HH" a 24-hour hour.
 */
package cn.dranelix.constant;

public class NapDtPtn {

    public static final String YY_MM_DD = "yyMMdd", D1 = YY_MM_DD;
    public static final String YYYY_MM_DD = "yyyyMMdd", D2 = YYYY_MM_DD;
    public static final String PUNC_YY_MM_DD = "yy-MM-dd", D3 = PUNC_YY_MM_DD;
    public static final String PUNC_YYYY_MM_DD = "yyyy-MM-dd", D4 = PUNC_YYYY_MM_DD;
    public static final String HH_MM_SS = "HHmmss", T1 = HH_MM_SS;
    public static final String PUNC_HH_MM_SS = "HH:mm:ss", T2 = PUNC_HH_MM_SS;
    public static final String YY_MM_DD_HH_MM_SS = "yyMMddHHmmss", DT1 = YY_MM_DD_HH_MM_SS;
    public static final String PUNC_YY_MM_DD_HH_MM_SS = "yy-MM-dd HH:mm:ss", DT2 = PUNC_YY_MM_DD_HH_MM_SS;
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyyMMddHHmmss", DT3 = YYYY_MM_DD_HH_MM_SS;
    public static final String PUNC_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss", DT4 = PUNC_YYYY_MM_DD_HH_MM_SS;
    /**
     * Seconds and milliseconds are separated by a colon here, not a dot.
     */
    public static final String PUNC_YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss:SSS", DT5 = PUNC_YYYY_MM_DD_HH_MM_SS_SSS;
}
