/*
 * NapEx subtype whose constructors pass a code and message up, taking both from a FileExType
 * constant when given one and from FileExType.DEFAULT when given nothing.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.FileExType;
import cn.dranelix.constant.NapExConst.NapExType;

/**
 * File Ex
 */
public class NapFileEx extends NapEx {

    public NapFileEx () {
        super(FileExType.DEFAULT.getCode(), FileExType.DEFAULT.getMsg());
    }

    /**
     * The code comes from NapExType.DEFAULT inside NapEx, not from FileExType.DEFAULT.
     */
    public NapFileEx (String msg) {
        super(msg);
    }

    public NapFileEx (String code, String msg) {
        super(code, msg);
    }

    public NapFileEx (NapExType exType) {
        super(exType);
    }

    public NapFileEx (FileExType exType) {
        super(exType.getCode(), exType.getMsg());
    }

}
