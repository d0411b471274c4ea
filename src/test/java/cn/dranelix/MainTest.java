/*
 * Runs Main.main with System.out redirected to an in-memory UTF-8 stream, then checks the printed
 * text for two rows and the decimal sum line; the finally block puts the real System.out back even
 * if main throws.
 */
package cn.dranelix;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertTrue;

class MainTest {

    @Test
    void examplePrintsRowsAndResults() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("name=apple") && text.contains("id=1"), text);
        assertTrue(text.contains("name=pear") && text.contains("id=2"), text);
        assertTrue(text.contains("0.1 + 0.2 = 0.3"), text);
    }
}
