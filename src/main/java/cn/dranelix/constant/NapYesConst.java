/*
 * Holds three nested enums. Y maps one-letter codes in both cases to a boolean, and Yes does the
 * same for full words in three casings. TransType ranks size into three levels and tells whether a
 * level counts as large or medium.
 */
package cn.dranelix.constant;

/**
 * 相关代码枚举
 *
 */
public class NapYesConst {

    /**
     * Each constant's code equals its name, so a case-sensitive valueOf on the code finds the
     * matching constant.
     */
    public enum Y {
        Y("Y", true),
        y("y", true),
        N("N", false),
        n("n", false);

        private final String code;
        private final boolean bool;

        Y(String code, boolean bool) {
            this.code = code;
            this.bool = bool;
        }

        public String getCode() {
            return code;
        }

        public boolean isBool() {
            return bool;
        }
    }

    public enum Yes {
        YES("YES", true),
        Yes("Yes", true),
        yes("yes", true),
        NO("NO", false),
        No("No", false),
        no("no", false);

        private final String code;
        private final boolean bool;

        Yes(String code, boolean bool) {
            this.code = code;
            this.bool = bool;
        }

        public String getCode() {
            return code;
        }

        public boolean isBool() {
            return bool;
        }
    }

    public enum TransType {
        /** 大 */
        BIG,

        /** 中 */
        MIDDLE,

        /** 小 */
        SMALL;

        /**
         * 是否大中型库表
         *
         * @param inType inType
         * @return 是否大中型库表
         */
        public static boolean isUp(TransType inType) {
            // Returns false for SMALL and for null, since equals(null) is false.
            return BIG.equals(inType) || MIDDLE.equals(inType);
        }
    }
}
