package cn.dranelix.utils.common;

import java.util.Map;

/**
 * Typed map lookups. A key that is present always wins over the default, even when its value is
 * null.
 */
public class NapMapUtils {


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return Object
     */
    public static Object get(Map<?, ?> inMap, String key) {

        if ((null != inMap) && inMap.containsKey(key)) {
            return inMap.get(key);
        }

        return null;
    }


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return String
     */
    public static String getString(Map<?, ?> inMap, String key) {
        return getString(inMap, key, null);
    }


    /**
     * Get value by key from map.
     *
     * @param inMap      map
     * @param key        key
     * @param defaultVal default value
     * @return String
     */
    public static String getString(Map<?, ?> inMap, String key, String defaultVal) {

        if ((null != inMap) && inMap.containsKey(key)) {
            return (String) inMap.get(key);
        }

        return defaultVal;
    }


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return Integer
     */
    public static Integer getInteger(Map<?, ?> inMap, String key) {
        return getInteger(inMap, key, null);
    }


    /**
     * Get value by key from map.
     *
     * @param inMap      map
     * @param key        key
     * @param defaultVal default value
     * @return Integer
     */
    public static Integer getInteger(Map<?, ?> inMap, String key, Integer defaultVal) {

        if ((null != inMap) && inMap.containsKey(key)) {
            return (Integer) inMap.get(key);
        }

        return defaultVal;
    }


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return Double
     */
    public static Double getDouble(Map<?, ?> inMap, String key) {
        return getDouble(inMap, key, null);
    }

    /**
     * Get value by key from map.
     *
     * @param inMap      map
     * @param key        key
     * @param defaultVal default value
     * @return Double
     */
    public static Double getDouble(Map<?, ?> inMap, String key, Double defaultVal) {

        if ((null != inMap) && inMap.containsKey(key)) {
            return (Double) inMap.get(key);
        }

        return defaultVal;
    }


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return Long
     */
    public static Long getLong(Map<?, ?> inMap, String key) {
        return getLong(inMap, key, null);
    }

    /**
     * Get value by key from map.
     *
     * @param inMap      map
     * @param key        key
     * @param defaultVal default value
     * @return Long
     */
    public static Long getLong(Map<?, ?> inMap, String key, Long defaultVal) {

        if ((null != inMap) && inMap.containsKey(key)) {
            return (Long) inMap.get(key);
        }

        return defaultVal;
    }


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return Boolean
     */
    public static Boolean getBool(Map<?, ?> inMap, String key) {
        return getBool(inMap, key, false);
    }

    /**
     * Get value by key from map.
     *
     * @param inMap      map
     * @param key        key
     * @param defaultVal default value
     * @return Boolean
     */
    public static Boolean getBool(Map<?, ?> inMap, String key, Boolean defaultVal) {

        if ((null != inMap) && inMap.containsKey(key)) {
            return (Boolean) inMap.get(key);
        }

        return defaultVal;
    }


    /**
     * Get value by key from map.
     *
     * @param inMap map
     * @param key   key
     * @return Byte
     */
    public static Byte getByte(Map<?, ?> inMap, String key) {
        return getByte(inMap, key, null);
    }

    /**
     * Get value by key from map.
     *
     * @param inMap      map
     * @param key        key
     * @param defaultVal default value
     * @return Byte
     */
    public static Byte getByte(Map<?, ?> inMap, String key, Byte defaultVal) {

        if ((null != inMap) && inMap.containsKey(key)) {

            Object val = inMap.get(key);

            if (val instanceof Integer) {
                return ((Integer) val).byteValue();
            } else if (val instanceof Short) {
                return ((Short) val).byteValue();
            } else if (val instanceof Long) {
                return ((Long) val).byteValue();
            } else {
                return (Byte) val;
            }
        }

        return defaultVal;
    }


    /**
     * Get value by key ignore case from map.
     *
     * @param inMap map
     * @param key   key
     * @return Object
     */
    public static Object getIgnoreCase(Map<String, ?> inMap, String key) {

        if (null == inMap) {
            return null;
        }

        for (Map.Entry<String, ?> entry : inMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }

        return null;
    }
}
