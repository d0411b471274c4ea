/*
 * Unchecked exception that carries a code and a message. Each constructor stores both in fields
 * and hands RuntimeException the combined text built by combineMsg. Whatever the caller leaves out
 * is taken from NapExType.DEFAULT.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.NapExType;

public class NapEx extends RuntimeException {

    private String code;
    private String msg;

    /**
     * default
     */
    public NapEx () {
        super(combineMsg(NapExType.DEFAULT.getCode(), NapExType.DEFAULT.getMsg()));
        this.code = NapExType.DEFAULT.getCode();
        this.msg = NapExType.DEFAULT.getMsg();
    }

    /**
     * msg
     * @param msg msg
     */
    public NapEx (String msg) {
        super(combineMsg(NapExType.DEFAULT.getCode(), msg));
        this.code = NapExType.DEFAULT.getCode();
        this.msg = msg;
    }

    /**
     * code -> msg
     * @param code code
     * @param msg msg
     */
    public NapEx (String code, String msg) {
        super(combineMsg(code, msg));
        this.code = code;
        this.msg = msg;
    }

    public NapEx (NapExType exType) {
        super(combineMsg(exType.getCode(), exType.getMsg()));
        this.code = exType.getCode();
        this.msg = exType.getMsg();
    }

    /**
     * Code "E01" with msg "bad" gives "code: E01, msg: bad". A null piece shows as "null".
     */
    private static String combineMsg (String code, String msg) {
        return "code: " + code + ", msg: " + msg;
    }

    public String getCode () {
        return code;
    }

    /**
     * Changing code or msg here leaves getMessage() unchanged, since that text was fixed at
     * construction.
     */
    public void setCode (String code) {
        this.code = code;
    }

    public String getMsg () {
        return msg;
    }

    public void setMsg (String msg) {
        this.msg = msg;
    }
}
