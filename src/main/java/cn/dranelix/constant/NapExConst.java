/*
 * Error codes grouped by area. Each nested enum pairs a code string with a short English message,
 * and both are read through getCode and getMsg. Every enum has a DEFAULT constant whose code ends
 * in 0000, and its other constants count up from 0001 under the same prefix. The tests in this
 * document match exceptions by comparing getCode values.
 */
package cn.dranelix.constant;

/**
 * 异常代码枚举
 *
 */
public class NapExConst {

    /**
     * General errors for null and empty values, under the NAP prefix.
     */
    public enum NapExType {
        DEFAULT("NAP0000", "nap error"),
        NULL("NAP0001", "null value"),
        EMPTY("NAP0002", "empty value");

        /**
         * Code and message are final and set once by the constructor, so each constant never
         * changes; the other enums repeat this same shape.
         */
        private final String code;
        private final String msg;

        NapExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Accuracy errors, with only the DEFAULT constant.
     */
    public enum AcExType {
        DEFAULT("AC0000", "accuracy error");

        private final String code;
        private final String msg;

        AcExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Calculation errors, with only the DEFAULT constant.
     */
    public enum CalcExType {
        DEFAULT("CALC0000", "calculate error");

        private final String code;
        private final String msg;

        CalcExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Common errors; besides DEFAULT there are separate codes for get method and set method
     * failures.
     */
    public enum ComExType {
        DEFAULT("COM0000", "common error"),
        GET_METHOD_ERR("COM0001", "get method error"),
        SET_METHOD_ERR("COM0002", "set method error");

        private final String code;
        private final String msg;

        ComExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Conversion errors; the SECRET_ERR message "secret error" is the same text as
     * SecExType.DEFAULT, so only the code tells the two apart.
     */
    public enum CvtExType {
        DEFAULT("CVT0000", "convert error"),
        TO_CLASS("CVT0001", "to class error"),
        ENCRYPT_ERR("CVT0002", "encrypt error"),
        SECRET_ERR("CVT0003", "secret error");

        private final String code;
        private final String msg;

        CvtExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Database errors. NapDbSourceTest expects WRONG_PROP for a null prop, UN_CREATED_DATASOURCE
     * before any source exists, GET_CONNECTION_ERR when a full pool times out, and SELECT_ERR,
     * UPDATE_ERR or INSERT_ERR for bad SQL, the last one for a failed batch.
     */
    public enum DbExType {
        DEFAULT("DB0000", "database error"),
        WRONG_PROP("DB0001", "wrong datasource properties"),
        UN_CREATED_DATASOURCE("DB0002", "datasource not created"),
        GET_CONNECTION_ERR("DB0003", "get connection error"),
        CLOSE_CONNECTION_ERR("DB0004", "close connection error"),
        INSERT_ERR("DB0005", "insert error"),
        UPDATE_ERR("DB0006", "update error"),
        SELECT_ERR("DB0007", "select error");

        private final String code;
        private final String msg;

        DbExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Date errors, with a separate code for failed conversion to a date.
     */
    public enum DtExType {
        DEFAULT("DT0000", "date error"),
        TO_DATE("DT0001", "to date error");

        private final String code;
        private final String msg;

        DtExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * File errors, with only the DEFAULT constant.
     */
    public enum FileExType {
        DEFAULT("FILE0000", "file error");

        private final String code;
        private final String msg;

        FileExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Security errors, with separate codes for AES encryption and AES decryption failures.
     */
    public enum SecExType {
        DEFAULT("SEC0000", "secret error"),
        AES_ENC_ERR("SEC0001", "aes encrypt error"),
        AES_DEC_ERR("SEC0002", "aes decrypt error");

        private final String code;
        private final String msg;

        SecExType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
