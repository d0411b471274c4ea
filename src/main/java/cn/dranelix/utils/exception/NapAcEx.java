/*
 * NapEx subtype whose constructors pass a code and message up, taking both from an AcExType
 * constant when given one and from AcExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.AcExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * Ac Ex
 */
public class NapAcEx extends NapEx {

    public NapAcEx () {
        super(AcExType.DEFAULT.getCode(), AcExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from AcExType.DEFAULT.
     */
    public NapAcEx (String msg) {
        super(msg);
    }

    public NapAcEx (String code, String msg) {
        super(code, msg);
    }

    public NapAcEx (NapExType exType) {
        super(exType);
    }

    public NapAcEx (AcExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
