/*
 * Converts loosely typed objects to a string or a double, and copies data between a string-keyed
 * map and an entity by reflection. mapToEntity creates the entity with its no-argument
 * constructor, turns each key into camel case by default, and tries the matching setter first. If
 * that fails, it writes the field directly, parsing primitive fields from the value's text.
 * entityToMap does the reverse, reading each declared field through its getter and falling back to
 * a direct field read.
 */
package cn.dranelix.utils.convert;

import cn.dranelix.constant.NapExConst;
import cn.dranelix.utils.common.NapComUtils;
import cn.dranelix.utils.exception.NapCvtEx;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class NapCvtUtils {

    /**
     * Object to string.
     *
     * @param inObj Object
     * @return String
     */
    public static String toStr(Object inObj) {

        // A null input gives an empty string, not "null".
        if (null == inObj) {
            return "";
        }

        if (inObj instanceof String) {
            return inObj.toString();
        } else if (inObj instanceof Integer) {
            return Integer.toString((Integer) inObj);
        } else if (inObj instanceof Long) {
            return Long.toString((Long) inObj);
        } else if (inObj instanceof Double) {
            return Double.toString((Double) inObj);
        } else if (inObj instanceof Short) {
            return Short.toString((Short) inObj);
        } else if (inObj instanceof Float) {
            return Float.toString((Float) inObj);
        } else if (inObj instanceof Boolean) {
            return Boolean.toString((Boolean) inObj);
        } else {
            // Types outside the listed wrappers, such as Byte or Character, also give an empty
            // string rather than their own text.
            return "";
        }
    }


    /**
     * Object to double.
     *
     * @param inObj Object
     * @return double
     */
    public static double toDouble(Object inObj) {

        if (null == inObj) {
            return 0D;
        }

        // Text must parse as a double: "3.5" gives 3.5, while "abc" throws NumberFormatException,
        // which is not caught here.
        if (inObj instanceof String) {
            return Double.parseDouble((String) inObj);
        } else if (inObj instanceof Integer) {
            return ((Integer) inObj).doubleValue();
        } else if (inObj instanceof Long) {
            return ((Long) inObj).doubleValue();
        } else if (inObj instanceof Double) {
            return (Double) inObj;
        } else if (inObj instanceof Short) {
            return ((Short) inObj).doubleValue();
        } else if (inObj instanceof Float) {
            return ((Float) inObj).doubleValue();
        } else if (inObj instanceof Boolean) {
            // True maps to 1.0 and false to 0.0.
            return (Boolean) inObj ? 1D : 0D;
        } else {
            return 0D;
        }
    }


    /**
     * Map to entity.
     *
     * @param inMap map
     * @param clz   class
     * @param <T>   entity
     * @return T
     */
    public static <T> T mapToEntity(Map<String, Object> inMap, Class<T> clz) {
        // Keys are converted from underscore form by default, so "user_name" fills the field
        // userName.
        return mapToEntity(inMap, clz, true);
    }


    /**
     * Map to entity.
     *
     * @param inMap      map
     * @param clz        class
     * @param toCamelCase  true to camel case,false not to camel case
     * @param <T>        entity
     * @return T
     */
    public static <T> T mapToEntity(Map<String, Object> inMap, Class<T> clz, boolean toCamelCase) {

        T instance;
        try {
            // The class needs an accessible no-argument constructor; any failure is rethrown as
            // NapCvtEx with the TO_CLASS code.
            instance = clz.newInstance();
        } catch (Exception e) {
            throw new NapCvtEx(NapExConst.CvtExType.TO_CLASS.getCode(), e.getMessage());
        }

        inMap.forEach((key, val) -> {

            String newKey = toCamelCase ? NapComUtils.toCamelCase(key) : key;

            try {
                // The setter is looked up with the field's exact type, so a String "5" for an int
                // field fails here and is handled by the fallback below.
                NapComUtils.setExecutor(val, newKey, instance);
            } catch (Exception e) {

                // set方法找不到的情况,直接获取属性,转换后再set
                try {
                    // Any failure in this fallback, including a key with no matching field, is
                    // swallowed, and the field keeps its default value.
                    Field field = instance.getClass().getDeclaredField(newKey);
                    field.setAccessible(true);

                    // For a primitive type, Class.toString returns the bare name such as "int",
                    // while other types start with "class ", so only primitive fields reach these
                    // parsing branches.
                    if (field.getType().toString().equals("int")) {
                        field.setInt(instance, Integer.parseInt(val.toString()));
                    } else if (field.getType().toString().equals("double")) {
                        field.setDouble(instance, Double.parseDouble(val.toString()));
                    } else if (field.getType().toString().equals("float")) {
                        field.setFloat(instance, Float.parseFloat(val.toString()));
                    } else if (field.getType().toString().equals("boolean")) {
                        field.setBoolean(instance, Boolean.parseBoolean(val.toString()));
                    } else if (field.getType().toString().equals("long")) {
                        field.setLong(instance, Long.parseLong(val.toString()));
                    } else if (field.getType().toString().equals("short")) {
                        field.setShort(instance, Short.parseShort(val.toString()));
                    } else if (field.getType().toString().equals("byte")) {
                        field.setByte(instance, Byte.parseByte(val.toString()));
                    } else if (field.getType().toString().equals("char")) {
                        // Only the first character of the value's text is kept.
                        field.setChar(instance, val.toString().charAt(0));
                    } else {
                        // Reference-typed fields get the map value as it is, with no conversion.
                        field.set(instance, val);
                    }
                } catch (Exception ignore) {

                }
            }
        });

        return instance;
    }


    /**
     * Entity to map.
     *
     * @param t   entity
     * @param <T> entity
     * @return Map
     */
    public static <T> Map<String, Object> entityToMap(T t) {

        Map<String, Object> outMap = new HashMap<>();

        // Only fields declared on the entity's own class are read; inherited fields are not
        // included in the map.
        Field[] declaredFields = t.getClass().getDeclaredFields();

        for (Field declaredField : declaredFields) {
            try {
                // The getter name uses "is" only for primitive boolean fields; a failed call falls
                // through to a direct field read.
                outMap.put(declaredField.getName(), NapComUtils.getExecutor(declaredField.getName(), t));
            } catch (Exception ignore) {
                try {
                    declaredField.setAccessible(true);
                    outMap.put(declaredField.getName(), declaredField.get(t));
                } catch (Exception e) {
                    // If the direct read also fails, the whole conversion stops with NapCvtEx.
                    throw new NapCvtEx(NapExConst.CvtExType.TO_CLASS.getCode(), e.getMessage());
                }
            }
        }

        return outMap;
    }

}
