/*
 * Covers typed map lookups. Each getter returns the stored value of its type and falls back to a
 * default when the key or the map is missing. getByte narrows integral values to a byte, and
 * getIgnoreCase finds keys whatever their letter case.
 */
package cn.dranelix.utils.common;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class NapMapUtilsTest {

    @Test
    void typedLookUpsWithDefaults() {
        Map<String, Object> map = new HashMap<>();
        map.put("s", "text");
        map.put("i", 7);
        map.put("d", 1.5);
        map.put("l", 9L);
        map.put("b", true);
        map.put("n", null);
        assertEquals("text", NapMapUtils.get(map, "s"));
        assertEquals("text", NapMapUtils.getString(map, "s", "x"));
        assertEquals(7, NapMapUtils.getInteger(map, "i"));
        assertEquals(1.5, NapMapUtils.getDouble(map, "d"));
        assertEquals(9L, NapMapUtils.getLong(map, "l"));
        assertEquals(true, NapMapUtils.getBool(map, "b"));
        // absent key: the default; present key: its value, even null
        assertEquals("x", NapMapUtils.getString(map, "none", "x"));
        assertEquals(3, NapMapUtils.getInteger(map, "none", 3));
        assertEquals(2.5, NapMapUtils.getDouble(map, "none", 2.5));
        // A null map is treated like a map without the key, so the default 4L comes back rather
        // than an exception.
        assertEquals(4L, NapMapUtils.getLong(null, "l", 4L));
        // Without an explicit default, a missing Boolean key reads as false.
        assertEquals(false, NapMapUtils.getBool(map, "none"));
        assertNull(NapMapUtils.getString(map, "n", "x"));
        assertNull(NapMapUtils.get(null, "s"));
    }

    @Test
    void getByteNarrowsIntegralValues() {
        Map<String, Object> map = new HashMap<>();
        map.put("i", 300);
        map.put("sh", (short) 5);
        map.put("l", 6L);
        map.put("by", (byte) 7);
        // 300 does not fit in a byte, so narrowing keeps its low eight bits: 300 - 256 = 44.
        assertEquals((byte) 44, NapMapUtils.getByte(map, "i"));
        assertEquals((byte) 5, NapMapUtils.getByte(map, "sh"));
        assertEquals((byte) 6, NapMapUtils.getByte(map, "l"));
        assertEquals((byte) 7, NapMapUtils.getByte(map, "by"));
        assertEquals((byte) 1, NapMapUtils.getByte(map, "none", (byte) 1));
    }

    @Test
    void getIgnoreCase() {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", "Tom");
        assertEquals("Tom", NapMapUtils.getIgnoreCase(map, "USERNAME"));
        // Matching ignores case but not length, so a prefix of the key finds nothing; a null map
        // also gives null.
        assertNull(NapMapUtils.getIgnoreCase(map, "user"));
        assertNull(NapMapUtils.getIgnoreCase(null, "user"));
    }
}
