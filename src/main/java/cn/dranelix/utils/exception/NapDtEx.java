/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a DtExType
 * constant when given one and from DtExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.DtExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * Dt Ex
 */
public class NapDtEx extends NapEx {

    public NapDtEx () {
        super(DtExType.DEFAULT.getCode(), DtExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from DtExType.DEFAULT.
     */
    public NapDtEx (String msg) {
        super(msg);
    }

    public NapDtEx (String code, String msg) {
        super(code, msg);
    }

    public NapDtEx (NapExType exType) {
        super(exType);
    }

    public NapDtEx (DtExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
