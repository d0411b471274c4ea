/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a CvtExType
 * constant when given one and from CvtExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.CvtExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * Cvt Ex
 */
public class NapCvtEx extends NapEx {

    public NapCvtEx () {
        super(CvtExType.DEFAULT.getCode(), CvtExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from CvtExType.DEFAULT.
     */
    public NapCvtEx (String msg) {
        super(msg);
    }

    public NapCvtEx (String code, String msg) {
        super(code, msg);
    }

    public NapCvtEx (NapExType exType) {
        super(exType);
    }

    public NapCvtEx (CvtExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
