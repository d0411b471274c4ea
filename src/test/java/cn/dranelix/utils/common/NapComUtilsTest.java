/*
 * Exercises the general helpers: emptiness across strings, collections, maps, arrays and numbers;
 * camel and underscore case conversion; reflective getter and setter calls by field name on a
 * small bean; numeric string checks; list partitioning; and null-aware equality. The error tests
 * expect a NapComEx carrying the get or set error code.
 */
package cn.dranelix.utils.common;

import cn.dranelix.constant.NapExConst.ComExType;
import cn.dranelix.utils.exception.NapComEx;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapComUtilsTest {

    /**
     * Public accessors give the reflective helpers one String and both styles of boolean getter to
     * resolve.
     */
    public static class Bean {
        private String userName;
        private boolean active;
        private Boolean verified;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public Boolean getVerified() {
            return verified;
        }

        public void setVerified(Boolean verified) {
            this.verified = verified;
        }
    }

    @Test
    void isEmpty() {
        assertTrue(NapComUtils.isEmpty(null));
        assertTrue(NapComUtils.isEmpty("  "));
        assertTrue(NapComUtils.isEmpty(Collections.emptyList()));
        assertTrue(NapComUtils.isEmpty(new HashMap<>()));
        assertTrue(NapComUtils.isEmpty(new int[0]));
        // An array holding one null element has length 1, so it is not empty, and a number, even
        // 0, is not treated as empty.
        assertFalse(NapComUtils.isEmpty(new Object[]{null}));
        assertFalse(NapComUtils.isEmpty(0));
        assertTrue(NapComUtils.isNotEmpty("a"));
    }

    @Test
    void camelAndUnderlineCase() {
        assertEquals("user_name_id", NapComUtils.toUnderlineCase("userNameId"));
        // With the flag set the result is upper-cased, and the capital at the start of "UserName"
        // adds no leading underscore.
        assertEquals("USER_NAME", NapComUtils.toUnderlineCase("UserName", true));
        assertEquals("userName", NapComUtils.toCamelCase("USER_NAME"));
        assertEquals("UserName", NapComUtils.toCamelCase("user_name", true));
        // A leading underscore is removed, and only the flag decides whether the first letter is
        // upper or lower case.
        assertEquals("Id", NapComUtils.toCamelCase("_id", true));
        assertEquals("id", NapComUtils.toCamelCase("_id"));
        assertEquals("ABc", NapComUtils.upperFirst("aBc"));
        assertEquals("aBC", NapComUtils.lowerFirst("ABC"));
        // An index beyond the string's length leaves the string unchanged instead of throwing.
        assertEquals("ab", NapComUtils.changeCase("ab", 5, true));
    }

    @Test
    void getterAndSetterByFieldName() {
        Bean bean = new Bean();
        NapComUtils.setExecutor("Tom", "userName", bean);
        NapComUtils.setExecutor(true, "active", bean);
        assertEquals("Tom", bean.getUserName());
        assertEquals("Tom", NapComUtils.getExecutor("userName", bean));
        assertEquals(true, NapComUtils.getExecutor("active", bean));
        // a boxed Boolean's getter takes the "get" prefix
        NapComUtils.setExecutor(false, "verified", bean);
        assertEquals(false, NapComUtils.getExecutor("verified", bean));
    }

    @Test
    void getterAndSetterErrors() {
        Bean bean = new Bean();
        assertEquals(ComExType.GET_METHOD_ERR.getCode(),
            assertThrows(NapComEx.class, () -> NapComUtils.getExecutor("missing", bean)).getCode());
        assertEquals(ComExType.SET_METHOD_ERR.getCode(),
            assertThrows(NapComEx.class, () -> NapComUtils.setExecutor(1, "userName", bean)).getCode());
    }

    @Test
    void isNumberPartitionEquals() {
        assertTrue(NapComUtils.isNumber("-12.5"));
        assertTrue(NapComUtils.isNumber("7"));
        // Only plain signed decimals pass: a trailing dot or an exponent is rejected.
        assertFalse(NapComUtils.isNumber("1."));
        assertFalse(NapComUtils.isNumber("1e3"));
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5)),
            NapComUtils.partition(Arrays.asList(1, 2, 3, 4, 5), 2));
        // When the size divides the list exactly, no empty trailing chunk is added, and an empty
        // list gives no chunks at all.
        assertEquals(Collections.singletonList(Arrays.asList(1, 2)), NapComUtils.partition(Arrays.asList(1, 2), 2));
        assertTrue(NapComUtils.partition(Collections.<Integer>emptyList(), 2).isEmpty());
        assertTrue(NapComUtils.equals(null, null));
        assertFalse(NapComUtils.equals(null, "a"));
        // Equality is by value, so a distinct String instance with the same text matches.
        assertTrue(NapComUtils.equals(new String("a"), "a"));
    }
}
