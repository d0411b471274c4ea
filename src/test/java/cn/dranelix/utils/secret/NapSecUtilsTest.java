/*
 * Checks the digest, hex, Base64 and AES helpers of NapSecUtils against values worked out
 * independently with the JDK, and checks that AES failures come out as NapSecEx with the matching
 * SecExType code. The tests share no state. The MAC test reads the machine's hostname and the
 * hosts file named by the jdk.net.hosts.file property, so it needs both to exist.
 */
package cn.dranelix.utils.secret;

import cn.dranelix.constant.NapExConst.SecExType;
import cn.dranelix.utils.exception.NapSecEx;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NapSecUtilsTest {

    @Test
    void md5HexAndBase64(@TempDir Path dir) throws Exception {
        // Writes "abc" to a file so the File and String overloads can be checked against the same
        // digest.
        File file = Files.write(dir.resolve("abc.txt"), "abc".getBytes(StandardCharsets.UTF_8)).toFile();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NapSecUtils.md5Enc(file));
        // The 16-character form is characters 8 to 24 of the 32-character digest, with the first
        // and last eight dropped.
        assertEquals("3cd24fb0d6963f7d", NapSecUtils.md5Enc16("abc"));
        assertEquals("3CD24FB0D6963F7D", NapSecUtils.md5Enc16Upper(file));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", NapSecUtils.md5EncUpper("abc"));
        // An argument that is neither a String nor a File gives an empty string, not an exception.
        assertEquals("", NapSecUtils.md5Enc16Upper(1));

        // Each byte is read as unsigned and written as two uppercase digits: -1 gives FF and -128
        // gives 80.
        assertEquals("00FF7F80", NapSecUtils.toHexStr(new byte[]{0, -1, 127, -128}));
        assertArrayEquals(new byte[]{0, -1, 127, -128}, NapSecUtils.fromHexStr("00ff7F80"));

        // The String is encoded as UTF-8: the two characters make six bytes, which give eight
        // Base64 characters with no padding.
        assertEquals("5L2g5aW9", NapSecUtils.base64Enc("你好"));
        assertEquals("你好", new String(NapSecUtils.base64Dec("5L2g5aW9"), StandardCharsets.UTF_8));
        assertArrayEquals(new byte[]{1, 2}, NapSecUtils.base64Dec(NapSecUtils.base64Enc(new byte[]{1, 2}).getBytes()));
    }

    @Test
    void aesEcbWithDefaultKeyPaddedTo16Bytes() throws Exception {
        // Builds the 16-byte key the keyless overloads are expected to use: the three bytes of
        // "nap", then bytes of value 13 up to length 16.
        byte[] key = Arrays.copyOf("nap".getBytes(StandardCharsets.UTF_8), 16);
        Arrays.fill(key, 3, 16, (byte) 13);
        // ECB has no IV, so the same input always gives the same ciphertext and the arrays can be
        // compared directly.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] expected = cipher.doFinal("hello".getBytes(StandardCharsets.UTF_8));

        assertArrayEquals(expected, NapSecUtils.aesEnc("hello"));
        assertArrayEquals(expected, NapSecUtils.aesEnc("hello".getBytes(StandardCharsets.UTF_8)));
        assertEquals("hello", new String(NapSecUtils.aesDec(expected), StandardCharsets.UTF_8));
        // ciphertext passed as text is Base64
        assertEquals("hello", new String(NapSecUtils.aesDec(NapSecUtils.base64Enc(expected)), StandardCharsets.UTF_8));
    }

    @Test
    void aesWithGivenKey() {
        byte[] enc = NapSecUtils.aesEnc("my-key", "秘密");
        assertEquals("秘密", new String(NapSecUtils.aesDec("my-key".getBytes(StandardCharsets.UTF_8), enc), StandardCharsets.UTF_8));
        assertArrayEquals(enc, NapSecUtils.aesEnc("my-key".getBytes(StandardCharsets.UTF_8), "秘密".getBytes(StandardCharsets.UTF_8)));
        assertEquals("秘密", new String(NapSecUtils.aesDec("my-key", NapSecUtils.base64Enc(enc)), StandardCharsets.UTF_8));
    }

    @Test
    void aesErrors() {
        // not a whole block
        assertEquals(SecExType.AES_DEC_ERR.getCode(), assertThrows(NapSecEx.class, () -> NapSecUtils.aesDec("abc")).getCode());
        // Only the code is compared, not the message.
        assertEquals(SecExType.AES_DEC_ERR.getCode(), assertThrows(NapSecEx.class, () -> NapSecUtils.aesDec("k", "abc")).getCode());
        // a 20-byte key is no AES key length
        assertEquals(SecExType.AES_ENC_ERR.getCode(),
            assertThrows(NapSecEx.class, () -> NapSecUtils.aesEnc("01234567890123456789", "x")).getCode());
    }

    @Test
    void netMacIsSha1OfTheHostCardAddress() throws Exception {
        // scripts/test.sh maps this machine's hostname to its first non-loopback IPv4 address
        String hostname = Files.readAllLines(Paths.get("/proc/sys/kernel/hostname")).get(0).trim();
        // Takes the first hosts line whose second column is the hostname and uses its first column
        // as the IP; if no line matches, it throws IllegalStateException.
        String ip = Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file"))).stream()
            .map(line -> line.trim().split("\\s+"))
            .filter(parts -> parts.length > 1 && hostname.equals(parts[1]))
            .findFirst().orElseThrow(IllegalStateException::new)[0];
        byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getByName(ip)).getHardwareAddress();
        // HexFormat.of() writes lowercase, so getNetMac must return 40 lowercase hex characters.
        String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(mac));
        assertEquals(expected, NapSecUtils.getNetMac());
    }
}
