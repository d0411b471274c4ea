/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a SecExType
 * constant when given one and from SecExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.NapExType;
import cn.dranelix.constant.NapExConst.SecExType;

/**
 * Sec Ex
 */
public class NapSecEx extends NapEx {

    public NapSecEx () {
        super(SecExType.DEFAULT.getCode(), SecExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from SecExType.DEFAULT.
     */
    public NapSecEx (String msg) {
        super(msg);
    }

    public NapSecEx (String code, String msg) {
        super(code, msg);
    }

    public NapSecEx (NapExType exType) {
        super(exType);
    }

    public NapSecEx (SecExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
