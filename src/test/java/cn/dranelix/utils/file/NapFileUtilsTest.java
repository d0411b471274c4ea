/*
 * Tests the INI reader in its whole-file, section, key and key-with-default forms, and the
 * splitter that turns a MySQL script into single-line statements. Each reader is given a file
 * written to a JUnit temporary directory.
 */
package cn.dranelix.utils.file;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapFileUtilsTest {

    /**
     * Writes the lines as UTF-8, one per line, and returns the file's path as a string for the
     * readers.
     */
    private static String write(Path dir, String name, String... lines) throws Exception {
        return Files.write(dir.resolve(name), Arrays.asList(lines), StandardCharsets.UTF_8).toString();
    }

    @Test
    void readsIniFile(@TempDir Path dir) throws Exception {
        String ini = write(dir, "app.ini",
            "top=ignored",
            "; comment=1",
            "[db]",
            " url = jdbc:x?a=b ",
            "user=root",
            "no pair here",
            "[empty]",
            "[web]",
            "port=80",
            "[db]",
            "user=admin");
        // Lines before the first section and lines starting with ';' are skipped, keys and values
        // are trimmed, and a value keeps any '=' after the first. Lines without '=' are ignored,
        // and a section with no pairs is left out.
        Map<String, Map<String, String>> all = NapFileUtils.readIniFile(ini);
        assertEquals(2, all.size());
        assertFalse(all.containsKey("empty"));
        assertEquals("jdbc:x?a=b", all.get("db").get("url"));
        // a repeated section is merged, later keys win
        assertEquals("admin", all.get("db").get("user"));
        assertEquals(Collections.singletonMap("port", "80"), NapFileUtils.readIniFile(ini, "web"));
        assertEquals("admin", NapFileUtils.readIniFile(ini, "db", "user"));
        assertEquals("dflt", NapFileUtils.readIniFile(ini, "db", "none", "dflt"));
        assertEquals("80", NapFileUtils.readIniFile(ini, "web", "port", "dflt"));
    }

    @Test
    void missingIniFileOrSection(@TempDir Path dir) throws Exception {
        String ini = write(dir, "app.ini", "[db]", "user=root");
        // Section names are case-sensitive; an absent section gives an empty map, while an absent
        // key gives null.
        assertTrue(NapFileUtils.readIniFile(ini, "DB").isEmpty());
        assertNull(NapFileUtils.readIniFile(ini, "none", "user"));
        String missing = dir.resolve("none.ini").toString();
        // A missing file gives null from every form except the one with a default, which returns
        // the default.
        assertNull(NapFileUtils.readIniFile(missing));
        assertNull(NapFileUtils.readIniFile(missing, "db"));
        assertNull(NapFileUtils.readIniFile(missing, "db", "user"));
        assertEquals("dflt", NapFileUtils.readIniFile(missing, "db", "user", "dflt"));
    }

    @Test
    void splitsMySQLScriptIntoStatements(@TempDir Path dir) throws Exception {
        String sql = write(dir, "init.sql",
            "-- a comment",
            "/* one-line comment */",
            "/* several",
            "   lines */",
            "/*!40101 SET NAMES utf8 */;",
            "CREATE TABLE t (",
            "  id INT",
            ");",
            "",
            "INSERT INTO t VALUES (1);",
            "delimiter $$",
            "CREATE PROCEDURE p()",
            "BEGIN",
            "  SELECT 1;",
            "END$$",
            "delimiter ;",
            "SELECT * FROM t;",
            "SELECT 'never ended'");
        assertEquals(Arrays.asList(
            "CREATE TABLE t ( id INT );",
            "INSERT INTO t VALUES (1);",
            "CREATE PROCEDURE p() BEGIN SELECT 1; END;",
            "SELECT * FROM t;"), NapFileUtils.readMySQLFile(sql));
        assertNull(NapFileUtils.readMySQLFile(dir.resolve("none.sql").toString()));
    }
}
