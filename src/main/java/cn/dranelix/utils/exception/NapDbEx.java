/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a DbExType
 * constant when given one and from DbExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.DbExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * Db Ex
 */
public class NapDbEx extends NapEx {

    public NapDbEx () {
        super(DbExType.DEFAULT.getCode(), DbExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from DbExType.DEFAULT.
     */
    public NapDbEx (String msg) {
        super(msg);
    }

    public NapDbEx (String code, String msg) {
        super(code, msg);
    }

    public NapDbEx (NapExType exType) {
        super(exType);
    }

    public NapDbEx (DbExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
