/*
 * Reads INI files into maps and splits MySQL script files into single statements. Every reader
 * opens the path with a FileReader, scans it line by line, and returns null if opening or reading
 * throws. The one-section INI reader feeds the key lookup, which in turn feeds the default-value
 * lookup, so each lookup rereads the whole file.
 */
package cn.dranelix.utils.file;

import cn.dranelix.utils.common.NapComUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File Utils
 */
public class NapFileUtils {

    /**
     * Maps section names to key/value maps. Keys that appear before any header are dropped, and a
     * repeated key keeps its last value.
     */
    public static Map<String, Map<String, String>> readIniFile (String iniFile) {
        String currSection = null;
        Map<String, Map<String, String>> iniMap = new HashMap<String, Map<String, String>>();
        Map<String, String> sectionMap = null;

        try (
                FileReader fr = new FileReader(iniFile);
                BufferedReader reader = new BufferedReader(fr);
        ) {
            String line;
            while (null != (line = reader.readLine())) {
                // Only a ';' in the first column marks a comment. An indented one falls through,
                // so "  ;a=b" stores the key ";a".
                if (line.startsWith(";")) continue;
                if (line.trim().startsWith("[") && line.trim().endsWith("]")) {
                    currSection = line.trim();
                    // Strips the brackets but not the spaces inside them: "[ db ]" becomes the
                    // section " db ".
                    currSection = currSection.substring(0, currSection.length() - 1).substring(1);
                    continue;
                }
                if (null == currSection) continue;
                // The section map is made for any line under a header, even one without '='. So a
                // header followed by a blank line yields an empty section, while a header on the
                // last line yields none.
                if (!iniMap.containsKey(currSection)) {
                    sectionMap = new HashMap<String, String>();
                    iniMap.put(currSection, sectionMap);
                } else {
                    sectionMap = iniMap.get(currSection);
                }
                // The limit of 2 keeps any later '=' in the value, so "url=a=b" gives url ->
                // "a=b". A line with no '=' splits into one piece and is skipped.
                String[] split = line.split("=", 2);
                if (split.length <= 1) continue;
                sectionMap.put(split[0].trim(), split[1].trim());
            }

            return iniMap;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Collects one section. An absent or null section name gives an empty map, and repeated
     * headers with the same name are merged into it.
     */
    public static Map<String, String> readIniFile (String iniFile, String section) {
        String currSection = null;
        Map<String, String> sectionMap = new HashMap<String, String>();

        try (
                FileReader fr = new FileReader(iniFile);
                BufferedReader reader = new BufferedReader(fr);
        ) {
            String line;
            while (null != (line = reader.readLine())) {
                if (line.startsWith(";")) continue;
                if (line.trim().startsWith("[") && line.trim().endsWith("]")) {
                    currSection = line.trim();
                    currSection = currSection.substring(0, currSection.length() - 1).substring(1);
                    continue;
                }
                if (null != currSection && currSection.equals(section)) {
                    String[] split = line.split("=", 2);
                    if (split.length <= 1) continue;
                    sectionMap.put(split[0].trim(), split[1].trim());
                }
            }

            return sectionMap;
        } catch (Exception ex) {
            return null;
        }
    }

    public static String readIniFile (String iniFile, String section, String key) {
        Map<String, String> sectionMap = readIniFile(iniFile, section);
        return null == sectionMap ? null : sectionMap.get(key);
    }

    /**
     * A key with an empty value returns "", not defaultVal.
     */
    public static String readIniFile (String iniFile, String section, String key, String defaultVal) {
        String val = readIniFile(iniFile, section, key);
        return null == val ? defaultVal : val;
    }

    /**
     * Lines are trimmed and joined with single spaces until one ends with the current delimiter,
     * which is then replaced by ';'. Text after the last delimiter is never added to the list.
     */
    public static List<String> readMySQLFile (String filepath) {
        String DELIMITER = "delimiter";
        List<String> sqlList = new ArrayList<String>();
        String delimiter = ";";
        boolean isLinesComment = false;
        StringBuilder builder = new StringBuilder();

        try (
                FileReader fr = new FileReader(filepath);
                BufferedReader reader = new BufferedReader(fr);
        ) {
            String line;
            while (null != (line = reader.readLine())) {
                line = line.trim();
                if (NapComUtils.isEmpty(line))
                    continue;

                if (isLinesComment) {
                    if (line.startsWith("*/")) {
                        isLinesComment = false;
                        line = line.substring("*/".length()).trim();
                        if (NapComUtils.isEmpty(line))
                            continue;
                    } else {
                        if (line.endsWith("*/"))
                            isLinesComment = false;

                        continue;
                    }
                }

                if (line.startsWith("/*")) {
                    // a comment that closes on its own line, e.g. "/*!40101 SET NAMES utf8 */;",
                    // opens no block
                    if (line.indexOf("*/", 2) < 0)
                        isLinesComment = true;

                    continue;
                }

                if (line.startsWith("--"))
                    continue;

                // a delimiter line only switches the delimiter
                if (line.startsWith(DELIMITER)) {
                    // The check is case-sensitive, so "DELIMITER $$" is read as SQL, while
                    // "delimiter $$" sets the delimiter to "$$".
                    delimiter = line.substring(DELIMITER.length()).trim();
                    continue;
                }

                if (builder.length() > 0)
                    builder.append(" ");

                // a statement ends with the current delimiter, which is normalised to ';'
                if (line.endsWith(delimiter)) {
                    builder.append(line);
                    // With the delimiter "$$", the line "END$$" ends up as "END;".
                    builder.replace(builder.length() - delimiter.length(), builder.length(), ";");
                    sqlList.add(builder.toString());
                    builder.delete(0, builder.length());
                    continue;
                }

                builder.append(line);
            }

            return sqlList;
        } catch (Exception ex) {
            return null;
        }
    }

}
