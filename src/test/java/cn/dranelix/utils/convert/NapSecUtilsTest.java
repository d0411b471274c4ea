/*
 * Checks MD5 digests of strings and files in full, 16-character and upper-case hex forms. Also
 * checks AES encryption and decryption of byte arrays and streams, with the default key or a given
 * one. Failures surface as a NapCvtEx: ENCRYPT_ERR for an unreadable file and SECRET_ERR for bad
 * AES input.
 */
package cn.dranelix.utils.convert;

import cn.dranelix.constant.NapExConst.CvtExType;
import cn.dranelix.utils.exception.NapCvtEx;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NapSecUtilsTest {

    /**
     * The expected lowercase hex digest of the three bytes "abc", shared by the string and file
     * checks.
     */
    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";

    @Test
    void md5OfStringAndFile(@TempDir Path dir) throws Exception {
        File file = Files.write(dir.resolve("abc.txt"), "abc".getBytes(StandardCharsets.UTF_8)).toFile();
        assertEquals(ABC_MD5, NapSecUtils.md5Enc("abc"));
        assertEquals(ABC_MD5, NapSecUtils.md5Enc(file));
        assertEquals(ABC_MD5.toUpperCase(), NapSecUtils.md5EncUpper(file));
        // The 16-character form is the middle of the full digest, characters 8 to 23 of the 32.
        assertEquals("3cd24fb0d6963f7d", NapSecUtils.md5Enc16("abc"));
        assertEquals("3CD24FB0D6963F7D", NapSecUtils.md5Enc16Upper(file));
        // leading zeros are kept: md5("jk8ssl") starts with "0000"
        assertEquals("0000000018e6137ac2caab16074784a6", NapSecUtils.md5Enc("jk8ssl"));
        // An Integer argument or a null gives an empty string instead of a digest.
        assertEquals("", NapSecUtils.md5Enc16(42));
        assertEquals("", NapSecUtils.md5EncUpper(null));
    }

    @Test
    void md5OfMissingFileThrows(@TempDir Path dir) {
        assertEquals(CvtExType.ENCRYPT_ERR.getCode(),
            assertThrows(NapCvtEx.class, () -> NapSecUtils.md5Enc(dir.resolve("none").toFile())).getCode());
    }

    @Test
    void aesBytesRoundTripWithDefaultAndGivenKey() {
        byte[] data = "数据 data".getBytes(StandardCharsets.UTF_8);
        byte[] enc = NapSecUtils.aesEnc(data);
        // The 11 UTF-8 bytes of the input, two 3-byte characters plus five ASCII bytes, are
        // expected to fill exactly one 16-byte AES block.
        assertEquals(16, enc.length);
        assertFalse(new String(enc, StandardCharsets.ISO_8859_1).contains("data"));
        assertArrayEquals(data, NapSecUtils.aesDec(enc));

        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] encKey = NapSecUtils.aesEnc(data, key);
        assertArrayEquals(data, NapSecUtils.aesDec(encKey, key));
        byte[] longKey = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        // Both a 16-byte and a 32-byte key round-trip, matching AES's 128-bit and 256-bit key
        // sizes.
        assertArrayEquals(data, NapSecUtils.aesDec(NapSecUtils.aesEnc(data, longKey), longKey));
    }

    @Test
    void aesWrongInputThrowsSecretErr() {
        assertEquals(CvtExType.SECRET_ERR.getCode(),
            assertThrows(NapCvtEx.class, () -> NapSecUtils.aesDec(new byte[5])).getCode());
        assertEquals(CvtExType.SECRET_ERR.getCode(),
            assertThrows(NapCvtEx.class, () -> NapSecUtils.aesEnc(new byte[1], new byte[20])).getCode());
    }

    @Test
    void aesStreamsRoundTrip() throws Exception {
        // 5000 bytes is 312.5 blocks of 16, so the stream path must handle a partial last block;
        // the cast makes the values cycle through all 256 byte values.
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        byte[] enc;
        try (InputStream is = NapSecUtils.aesEnc(new ByteArrayInputStream(data))) {
            enc = is.readAllBytes();
        }
        // The stream form must yield exactly the bytes of the array form, so encryption with the
        // default key is expected to be deterministic.
        assertArrayEquals(NapSecUtils.aesEnc(data), enc);
        try (InputStream is = NapSecUtils.aesDec(new ByteArrayInputStream(enc))) {
            assertArrayEquals(data, is.readAllBytes());
        }
    }
}
