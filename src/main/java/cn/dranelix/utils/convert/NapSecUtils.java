package cn.dranelix.utils.convert;

import cn.dranelix.constant.NapExConst;
import cn.dranelix.constant.NapSecConst;
import cn.dranelix.utils.accuracy.NapAcUtils;
import cn.dranelix.utils.exception.NapCvtEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密/解密相关工具类
 */
public class NapSecUtils {

  /**
   * MD5加密
   *
   * @param inObj 字符串或者文件
   * @return 16位
   */
  public static String md5Enc16(Object inObj) {
    if (inObj instanceof String) {
      return md5Enc((String) inObj).substring(8, 24);
    }
    if (inObj instanceof File) {
      return md5Enc((File) inObj).substring(8, 24);
    }
    return "";
  }

  /**
   * MD5加密
   *
   * @param inObj 字符串或者文件
   * @return 16位大写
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
   * MD5加密
   *
   * @param inObj 字符串或者文件
   * @return 32位大写
   */
  public static String md5EncUpper(Object inObj) {
    if (inObj instanceof String) {
      return md5Enc((String) inObj).toUpperCase();
    }
    if (inObj instanceof File) {
      return md5Enc((File) inObj).toUpperCase();
    }
    return "";
  }

  /**
   * MD5字符串加密
   *
   * @param inStr 字符串
   * @return 32位小写
   */
  public static String md5Enc(String inStr) {
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(inStr.getBytes(StandardCharsets.UTF_8));
      return toMd5Str(md5);
    } catch (Exception ex) {
      throw new NapCvtEx(NapExConst.CvtExType.ENCRYPT_ERR);
    }
  }

  /**
   * MD5文件加密
   *
   * @param inFile 文件
   * @return 32位小写
   */
  public static String md5Enc(File inFile) {
    try {
      try (InputStream is = new FileInputStream(inFile)) {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buf = new byte[2048];
        int len;
        while ((len = is.read(buf)) != -1) {
          md5.update(buf, 0, len);
        }
        return toMd5Str(md5);
      }
    } catch (Exception ex) {
      throw new NapCvtEx(NapExConst.CvtExType.ENCRYPT_ERR);
    }
  }

  /**
   * 生成MD5小写字符串
   *
   * @param md5 加密对象
   * @return 32位md5小写字符串
   */
  private static String toMd5Str(MessageDigest md5) {
    StringBuilder builder = new StringBuilder();
    builder.append(new BigInteger(1, md5.digest()).toString(16));
    // 有一些情况需要补齐开头的0
    int len = 32 - builder.length();
    for (int i = 0; i < len; i++) {
      builder.insert(0, "0");
    }
    return builder.toString();
  }

  /**
   * AES加密，CBC模式，PKCS5Padding填充，默认密钥
   *
   * @param data 原数据
   * @return 加密后数据
   */
  public static byte[] aesEnc(byte[] data) {
    return aesEnc(data, NapSecConst.NAP_KEY);
  }

  /**
   * AES加密，CBC模式，PKCS5Padding填充
   *
   * @param inData 原数据
   * @param key 密钥
   * @return 加密后数据
   */
  public static byte[] aesEnc(byte[] inData, byte[] key) {
    return aesCommon(inData, key, Cipher.ENCRYPT_MODE);
  }

  /**
   * AES解密，CBC模式，PKCS5Padding填充，默认密钥
   *
   * @param data 密文数据
   * @return 解密后的数据
   */
  public static byte[] aesDec(byte[] data) {
    return aesDec(data, NapSecConst.NAP_KEY);
  }

  /**
   * AES解密，CBC模式，PKCS5Padding填充
   *
   * @param inData 密文数据
   * @param key 密钥
   * @return 解密后的数据
   */
  public static byte[] aesDec(byte[] inData, byte[] key) {
    return aesCommon(inData, key, Cipher.DECRYPT_MODE);
  }

  /**
   * AES加密/解密
   *
   * @param data 源数据
   * @param key 密钥
   * @param mode 模式
   * @return 加密/解密数据
   */
  private static byte[] aesCommon(byte[] data, byte[] key, int mode) {
    try {
      Cipher cipher = getCipher(key, mode);
      return cipher.doFinal(data);
    } catch (Exception e) {
      throw new NapCvtEx(NapExConst.CvtExType.SECRET_ERR.getCode(), e.getMessage());
    }
  }

  /**
   * AES加密文件流
   *
   * @param is 文件输入流
   * @return 加密后的文件流
   */
  public static InputStream aesEnc(InputStream is) {
    try {
      Cipher cipher = getCipher(NapSecConst.NAP_KEY, Cipher.ENCRYPT_MODE);
      return new CipherInputStream(is, cipher);
    } catch (Exception e) {
      throw new NapCvtEx(NapExConst.CvtExType.ENCRYPT_ERR.getCode(), e.getMessage());
    }
  }

  /**
   * AES解密文件流
   *
   * @param is 文件输入流
   * @return 解密后的文件流
   */
  public static InputStream aesDec(InputStream is) {
    try {
      Cipher cipher = getCipher(NapSecConst.NAP_KEY, Cipher.DECRYPT_MODE);
      return new CipherInputStream(is, cipher);
    } catch (Exception e) {
      throw new NapCvtEx(NapExConst.CvtExType.ENCRYPT_ERR.getCode(), e.getMessage());
    }
  }

  /**
   * 获取加密解密对象
   *
   * @param key 密钥
   * @param mode 模式
   * @return Cipher 加密解密对象
   * @throws Exception 异常
   */
  private static Cipher getCipher(byte[] key, int mode) throws Exception {
    // 密钥补位到16字节, 其前16字节作为固定的CBC向量
    byte[] paddingKey = NapAcUtils.bytePadding(key, 16);
    SecretKeySpec keySpec = new SecretKeySpec(paddingKey, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, keySpec, new IvParameterSpec(paddingKey, 0, 16));
    return cipher;
  }

}
