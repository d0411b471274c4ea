package cn.dranelix.utils.common;

import cn.dranelix.constant.NapExConst;
import cn.dranelix.utils.exception.NapComEx;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for emptiness checks, case conversion between camel and underscore names,
 * reflective getter and setter calls, and list splitting.
 */
public class NapComUtils {
    /**
     * Judge is null object.
     *
     * @param inObj object.
     * @return Boolean
     */
    public static boolean isEmpty(Object inObj) {
        if (null == inObj) {
            return true;
        }

        if (inObj instanceof String) {
            // Whitespace-only strings count as empty, so "  " gives true.
            return "".equals(((String) inObj).trim());
        }

        if (inObj instanceof Collection<?>) {
            Collection<?> collection = (Collection<?>) inObj;
            return collection.size() == 0;
        }

        if (inObj instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) inObj;
            return map.size() == 0;
        }

        if (inObj.getClass().isArray()) {
            return Array.getLength(inObj) == 0;
        }

        return false;
    }

    /**
     * Judge not null object.
     *
     * @param inObj object.
     * @return Boolean
     */
    public static boolean isNotEmpty(Object inObj) {
        return !isEmpty(inObj);
    }


    /**
     * Convert to under line case string from hump case string.
     *
     * @param inStr string
     * @return string
     */
    public static String toUnderlineCase(String inStr) {
        return toUnderlineCase(inStr, false);
    }


    /**
     * Convert to under line case string from hump case string.
     *
     * @param inStr   string
     * @param isUpper true to upper, false to lower
     * @return string
     */
    public static String toUnderlineCase(String inStr, boolean isUpper) {

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < inStr.length(); i++) {
            char chr = inStr.charAt(i);

            if (Character.isUpperCase(chr) && (0 != i)) {
                builder.append("_");
            }
            builder.append(isUpper ? Character.toUpperCase(chr) : Character.toLowerCase(chr));
        }

        return builder.toString();
    }


    /**
     * Convert to hump case string from under line string.
     *
     * @param inStr string
     * @return string
     */
    public static String toCamelCase(String inStr) {
        return toCamelCase(inStr, false);
    }

    /**
     * Convert to hump case string from under line string.
     *
     * @param inStr      string
     * @param firstUpper whether the first letter is uppercase, true is uppercase,false is lowercase
     * @return string
     */
    public static String toCamelCase(String inStr, boolean firstUpper) {

        char UNDER_LINE = '_';
        StringBuilder builder = new StringBuilder();

        boolean isUpper = false;
        for (int i = 0; i < inStr.length(); i++) {
            char chr = inStr.charAt(i);

            if (UNDER_LINE == chr) {
                if (0 != i) {
                    isUpper = true;
                }
            } else {

                // This checks the builder rather than i, so a name after leading underscores still
                // gets the first-letter rule.
                if ((0 == builder.length()) && firstUpper) {
                    isUpper = true;
                }

                if (isUpper) {
                    builder.append(Character.toUpperCase(chr));
                    isUpper = false;
                } else {
                    builder.append(Character.toLowerCase(chr));
                }
            }
        }

        return builder.toString();
    }


    /**
     * Entity get method invoke.
     *
     * @param fieldName field name
     * @param t         entity
     * @param <T>       Object
     * @return Object
     */
    public static <T> Object getExecutor(String fieldName, T t) {
        String GETTER_GET = "get";
        String GETTER_IS = "is";

        try {
            Field field = t.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);

            String methodName = GETTER_GET + upperFirst(fieldName);

            // Only the primitive boolean uses the "is" prefix, so "active" maps to isActive(); a
            // boxed Boolean keeps "get".
            if (boolean.class == field.getType()) {
                methodName = GETTER_IS + upperFirst(fieldName);
            }
            return t.getClass().getDeclaredMethod(methodName).invoke(t);

        } catch (Exception e) {
            throw new NapComEx(NapExConst.ComExType.GET_METHOD_ERR.getCode(), e.getMessage());
        }
    }


    /**
     * Entity set method invoke.
     *
     * @param fieldVal  field value
     * @param fieldName field name
     * @param t         entity
     * @param <T>       Object
     */
    public static <T> void setExecutor(Object fieldVal, String fieldName, T t) {
        String SETTER = "set";

        try {
            Field field = t.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);

            String methodName = SETTER + upperFirst(fieldName);
            t.getClass().getDeclaredMethod(methodName, field.getType()).invoke(t, fieldVal);

        } catch (Exception e) {
            throw new NapComEx(NapExConst.ComExType.SET_METHOD_ERR.getCode(), e.getMessage());
        }
    }

    /**
     * upper first letter.
     *
     * @param inStr string
     * @return String
     */
    public static String upperFirst(String inStr) {
        return changeCase(inStr, 0, true);
    }

    /**
     * lower first letter.
     *
     * @param inStr string
     * @return String
     */
    public static String lowerFirst(String inStr) {
        return changeCase(inStr, 0, false);
    }


    /**
     * change letter case.
     *
     * @param inStr   string
     * @param index   change index position
     * @param isUpper true to upper, false to lower
     * @return String
     */
    public static String changeCase(String inStr, int index, boolean isUpper) {
        if (index >= inStr.length()) {
            return inStr;
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < inStr.length(); i++) {
            char chr = inStr.charAt(i);

            if (i != index) {
                builder.append(chr);
            } else {
                if (isUpper) {
                    builder.append(Character.toUpperCase(chr));
                } else {
                    builder.append(Character.toLowerCase(chr));
                }
            }
        }

        return builder.toString();
    }


    /**
     * Judge whether two objects are equal or not.
     *
     * @param o1 object one
     * @param o2 object two
     * @return boolean
     */
    public static boolean equals(Object o1, Object o2) {
        // Null equals only null; otherwise this is reference equality or o1.equals(o2).
        return (null == o1) ? (null == o2) : (o1 == o2 || o1.equals(o2));
    }


    /**
     * Judge string is number.
     *
     * @param inStr string
     * @return boolean
     */
    public static boolean isNumber(String inStr) {
        // The whole string must match: an optional minus, digits, then optional dot and digits.
        // "-12.5" passes; "+1", ".5", "1." and "1e3" fail.
        return inStr.matches("-?\\d+(\\.\\d+)?");
    }


    /**
     * Create a new collection by splitting.
     *
     * @param list source collection
     * @param size size of each packet
     * @param <T>  entity
     * @return List
     */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> partitions = new ArrayList<>();
        if (isEmpty(list)) {
            return partitions;
        }

        int multiple = 0;
        List<T> subList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // multiple counts chunks already closed, so this is the position inside the current
            // chunk.
            if (i - (multiple * size) < size) {
                subList.add(list.get(i));
            } else {
                partitions.add(subList);
                subList = new ArrayList<>();
                subList.add(list.get(i));
                multiple++;
            }
        }
        // The last chunk is only added after the loop, since nothing in the loop closes it.
        partitions.add(subList);

        return partitions;
    }
}
