/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a ComExType
 * constant when given one and from ComExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.ComExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * Common Ex
 */
public class NapComEx extends NapEx {

    public NapComEx () {
        super(ComExType.DEFAULT.getCode(), ComExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from ComExType.DEFAULT.
     */
    public NapComEx (String msg) {
        super(msg);
    }

    public NapComEx (String code, String msg) {
        super(code, msg);
    }

    public NapComEx (NapExType exType) {
        super(exType);
    }

    public NapComEx (ComExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
