/*
 * Static helpers for hashing, encoding and symmetric encryption. MD5 hex digests of a string or a
 * file come in 32-character or 16-character form, lower or upper case. Byte arrays convert to and
 * from hex and Base64. AES uses ECB mode with PKCS5 padding, with a default key taken from
 * NapSecConst.NAP_KEY. The String aesDec overloads Base64-decode their input, while aesEnc returns
 * raw bytes, so a text round trip is aesEnc, then base64Enc, then aesDec(String). getNetMac
 * returns a SHA-1 hex digest of the local interface's hardware address.
 */
package cn.dranelix.utils.secret;

import cn.dranelix.constant.NapExConst;
import cn.dranelix.constant.NapSecConst;
import cn.dranelix.utils.accuracy.NapAcUtils;
import cn.dranelix.utils.exception.NapCvtEx;
import cn.dranelix.utils.exception.NapSecEx;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypt Utils
 * NapSecUtils
 *
 */
public class NapSecUtils {

    // ==========================================================================================
    //  Message Digest 消息摘要
    // ==========================================================================================

    /**
     * 16位md5加密（小写）
     * @param inObj 入参
     * @return 加密结果
     */
    public static String md5Enc16(Object inObj) {
        // Only String and File are handled; any other type, including null, yields an empty string
        // rather than an exception.
        if (inObj instanceof String) {
            // Characters 8 to 23 are the middle 16 of the 32-character digest; this slice is valid
            // because toMd5Str always pads to 32 characters.
            return md5Enc((String) inObj).substring(8, 24);
        }
        if (inObj instanceof File) {
            return md5Enc((File) inObj).substring(8, 24);
        }
        return "";
    }

    /**
     * 16位md5加密（大写）
     * @param inObj 入参
     * @return 加密结果
     */
    public static String md5Enc16Upper(Object inObj) {
        if (inObj instanceof String) {
            return md5Enc((String) inObj).substring(8, 24).toUpperCase();
        }
        if (inObj instanceof File) {
            return md5Enc((File) inObj).substring(8, 24).toUpperCase();
        }
        return "";
    }

    /**
     * 32位md5加密（大写）
     * @param inObj 入参
     * @return 加密结果
     */
    public static String md5EncUpper(Object inObj) {
        // Same dispatch as md5Enc16, but keeps the full 32-character digest.
        if (inObj instanceof String) {
            return md5Enc((String) inObj).toUpperCase();
        }
        if (inObj instanceof File) {
            return md5Enc((File) inObj).toUpperCase();
        }
        return "";
    }

    /**
     * MD5 digest
     * @param inStr 入参
     * @return 加密结果
     */
    public static String md5Enc(String inStr) {
        // Any failure, including a NullPointerException from a null inStr, is replaced by a
        // NapCvtEx with ENCRYPT_ERR, and the original cause is dropped.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 makes the digest independent of the platform default charset.
            md5.update(inStr.getBytes(StandardCharsets.UTF_8));
            return toMd5Str(md5);
        } catch (Exception ex) {
            throw new NapCvtEx(NapExConst.CvtExType.ENCRYPT_ERR);
        }
    }

    /**
     * MD5 digest
     * @param inFile 入参
     * @return 加密结果
     */
    public static String md5Enc(File inFile) {
        // try-with-resources closes the stream on both success and failure; a missing or
        // unreadable file surfaces as NapCvtEx.
        try (
                FileInputStream fis = new FileInputStream(inFile)
        ) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[2048];
            int len;
            // Only len bytes of each read are fed to the digest, so a short final chunk never
            // includes stale bytes left over from the previous 2048-byte read.
            while ((len = fis.read(bytes)) != -1) {
                md5.update(bytes, 0, len);
            }
            return toMd5Str(md5);
        } catch (Exception ex) {
            throw new NapCvtEx(NapExConst.CvtExType.ENCRYPT_ERR);
        }
    }

    /**
     * 将MD5转换为32位字符串
     * @param md5 MD5对象
     * @return 字符串
     */
    private static String toMd5Str(MessageDigest md5) {
        // digest
        StringBuilder builder = new StringBuilder();
        // Signum 1 makes the 16 digest bytes an unsigned number, but toString(16) drops leading
        // zeros, so a digest starting with byte 0x0A gives only 31 characters here.
        builder.append(new BigInteger(1, md5.digest()).toString(16));
        // complete
        int len = 32 - builder.length();
        // Prepends the missing zeros; a 30-character value gets two zeros and ends up at 32.
        for (int i = 0; i < len; i++) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    // ==========================================================================================
    //  Byte2Hex or Hex2Byte转换
    // ==========================================================================================

    /**
     * 字节数组转16进制字符串
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String toHexStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // For a negative byte, %X formats the unsigned value, so -1 becomes "FF"; each byte
            // always yields exactly two uppercase digits.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * 16进制字符串转字节数组
     * @param hexStr 字符串
     * @return 字节数组
     */
    public static byte[] fromHexStr(String hexStr) {
        // Expects an even number of hex digits; with an odd length the last substring would run
        // past the end and throw.
        final byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length(); i += 2) {
            // Accepts either case; "FF" parses to 255 and the cast turns it into -1. A non-hex
            // pair throws NumberFormatException.
            bytes[i / 2] = (byte) Integer.parseInt(hexStr.substring(i, i + 2), 16);
        }
        return bytes;
    }

    // ==========================================================================================
    //  Base64 / AES
    // ==========================================================================================

    /**
     * base64转码加密
     * @param data  数据源
     * @return  加密结果
     */
    public static String base64Enc(String data){
        // Standard Base64 alphabet with '=' padding and no line breaks.
        return base64Enc(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * base64转码加密
     * @param data  数据源
     * @return  加密结果
     */
    public static String base64Enc(byte[] data){
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * base64转码解密
     * @param data  数据源
     * @return  解密结果
     */
    public static byte[] base64Dec(String data){
        // The basic decoder rejects any character outside the alphabet, such as line breaks, with
        // IllegalArgumentException.
        return base64Dec(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * base64转码解密
     * @param data  数据源
     * @return  解密结果
     */
    public static byte[] base64Dec(byte[] data){
        return Base64.getDecoder().decode(data);
    }

    /**
     * AES - 默认密钥
     * @param data 数据
     */
    public static byte[] aesEnc(String data) {
        // NAP_KEY resolves to the byte[] overload, so the default key bypasses the UTF-8
        // conversion used for String keys.
        return aesEnc(NapSecConst.NAP_KEY, data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * AES - 加密
     * @param key 密钥
     * @param data 数据
     */
    public static byte[] aesEnc(String key, String data) {
        // Returns raw ciphertext, not Base64.
        return aesEnc(key.getBytes(StandardCharsets.UTF_8), data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * AES - 默认密钥
     * @param data 数据
     */
    public static byte[] aesEnc(byte[] data) {
        return aesEnc(NapSecConst.NAP_KEY, data);
    }

    /**
     * AES - 加密
     * @param key 密钥
     * @param data 数据
     */
    public static byte[] aesEnc(byte[] key, byte[] data) {
        // The key is brought to the 16-byte AES-128 size before use, so the decrypt path must
        // apply the same padding to match.
        byte[] paddingKey = NapAcUtils.bytePadding(key, 16);    // 设置密钥 - 补位
        SecretKeySpec secretKeySpec = new SecretKeySpec(paddingKey, NapSecConst.AlgorithmName.AES.toString());
        try {
            // ECB needs no IV, so init takes only the key, and the output is deterministic for a
            // given key and data. PKCS5 pads to a multiple of 16, so 5 bytes encrypt to 16 and 16
            // bytes encrypt to 32.
            Cipher cipher = Cipher.getInstance(NapSecConst.AlgorithmName.AES + "/" + NapSecConst.AlgorithmMode.ECB + "/" + NapSecConst.AlgorithmPadding.PKCS5Padding);
            cipher.init(Cipher.ENCRYPT_MODE , secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Wraps every failure in a NapSecEx carrying the AES_ENC_ERR code and the underlying
            // message.
            throw new NapSecEx(NapExConst.SecExType.AES_ENC_ERR.getCode(), e.getMessage());
        }
    }

    /**
     * AES - 默认密钥
     * @param data Base64 编码的密文
     */
    public static byte[] aesDec(String data) {
        // The String overloads treat data as Base64 text; the byte[] overloads take raw
        // ciphertext.
        return aesDec(NapSecConst.NAP_KEY, base64Dec(data));
    }

    /**
     * AES - 解密
     * @param key 密钥
     * @param data Base64 编码的密文
     */
    public static byte[] aesDec(String key, String data) {
        return aesDec(key.getBytes(StandardCharsets.UTF_8), base64Dec(data));
    }

    /**
     * AES - 默认密钥
     * @param data 数据
     */
    public static byte[] aesDec(byte[] data) {
        return aesDec(NapSecConst.NAP_KEY, data);
    }

    /**
     * AES - 解密
     * @param key 密钥
     * @param data 数据
     */
    public static byte[] aesDec(byte[] key, byte[] data) {
        byte[] paddingKey = NapAcUtils.bytePadding(key, 16);    // 设置密钥 - 补位
        SecretKeySpec secretKeySpec = new SecretKeySpec(paddingKey, NapSecConst.AlgorithmName.AES.toString());
        try {
            Cipher cipher = Cipher.getInstance(NapSecConst.AlgorithmName.AES + "/" + NapSecConst.AlgorithmMode.ECB + "/" + NapSecConst.AlgorithmPadding.PKCS5Padding);
            cipher.init(Cipher.DECRYPT_MODE , secretKeySpec);
            // A wrong key usually fails the padding check, and a length that is not a multiple of
            // 16 fails as an illegal block size; both surface as NapSecEx with AES_DEC_ERR.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new NapSecEx(NapExConst.SecExType.AES_DEC_ERR.getCode(), e.getMessage());
        }
    }

    // ==========================================================================================
    //  Machine Identity
    // ==========================================================================================

    /**
     * 本机网卡MAC地址的SHA-1摘要（小写16进制）
     * @return 摘要字符串
     */
    public static String getNetMac() {
        StringBuilder sb = new StringBuilder();
        try {
            InetAddress ip = InetAddress.getLocalHost();
            // If the local host address has no bound interface, network is null and the resulting
            // NullPointerException is wrapped below.
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            byte[] mac = network.getHardwareAddress();
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] hash = sha.digest(mac);
            for (byte b : hash) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps two lowercase
                // ones; 0x0A gives 266, then "10a", then "0a". The 20-byte SHA-1 yields 40
                // characters.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
        } catch (Exception e) {
            // Any lookup or digest failure becomes a NapSecEx with the DEFAULT code.
            throw new NapSecEx(NapExConst.SecExType.DEFAULT.getCode(), e.getMessage());
        }
        return sb.toString();
    }

}
