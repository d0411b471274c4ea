/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a CalcExType
 * constant when given one and from CalcExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.CalcExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * Calc Ex
 */
public class NapCalcEx extends NapEx {

    public NapCalcEx () {
        super(CalcExType.DEFAULT.getCode(), CalcExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from CalcExType.DEFAULT.
     */
    public NapCalcEx (String msg) {
        super(msg);
    }

    public NapCalcEx (String code, String msg) {
        super(code, msg);
    }

    public NapCalcEx (NapExType exType) {
        super(exType);
    }

    public NapCalcEx (CalcExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
