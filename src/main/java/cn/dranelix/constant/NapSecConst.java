/*
 * Security constants: a default key that is padded before use, and one-constant enums that name
 * the algorithm, mode and padding.
 */
package cn.dranelix.constant;

import java.nio.charset.StandardCharsets;

/**
 * 加密常量
 *
 */
public class NapSecConst {

    /**
     * 默认密钥, 使用前补位到16字节
     */
    public static final byte[] NAP_KEY = "nap".getBytes(StandardCharsets.UTF_8);

    public enum AlgorithmName {
        AES
    }

    public enum AlgorithmMode {
        ECB
    }

    public enum AlgorithmPadding {
        PKCS5Padding
    }
}
