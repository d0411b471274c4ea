/*
 * Tests conversion to string and to double, filling an entity from a map, and reading an entity
 * back into a map. The nested User has accessors only for userName. Its other private fields are
 * read and set directly here, which is allowed because a nested class shares private access with
 * its enclosing class.
 */
package cn.dranelix.utils.convert;

import cn.dranelix.constant.NapExConst.CvtExType;
import cn.dranelix.utils.exception.NapCvtEx;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NapCvtUtilsTest {

    public static class User {
        private String userName;
        private int age;
        private char grade;
        private Integer score;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * The only constructor takes an argument, so no instance can be built without one.
     */
    public static class NoDefault {
        public NoDefault(int x) {
        }
    }

    @Test
    void toStrAndToDouble() {
        assertEquals("", NapCvtUtils.toStr(null));
        assertEquals("1.5", NapCvtUtils.toStr(1.5));
        assertEquals("7", NapCvtUtils.toStr((short) 7));
        assertEquals("true", NapCvtUtils.toStr(true));
        assertEquals("", NapCvtUtils.toStr(new Object()));
        assertEquals(2.5, NapCvtUtils.toDouble("2.5"));
        assertEquals(3.0, NapCvtUtils.toDouble(3L));
        assertEquals(1.0, NapCvtUtils.toDouble(true));
        assertEquals(0.0, NapCvtUtils.toDouble(null));
        assertEquals(0.0, NapCvtUtils.toDouble(new Object()));
        // The NumberFormatException from a non-numeric string is not caught, so it reaches the
        // caller unwrapped.
        assertThrows(NumberFormatException.class, () -> NapCvtUtils.toDouble("abc"));
    }

    @Test
    void mapToEntityThroughSetterOrField() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", "Tom");
        map.put("age", "30");
        map.put("grade", "A+");
        map.put("score", "bad");
        User user = NapCvtUtils.mapToEntity(map, User.class);
        assertEquals("Tom", user.userName);
        assertEquals(30, user.age);
        // "A+" becomes 'A', because only the first character is kept for a char field.
        assertEquals('A', user.grade);
        // a value of the wrong type for an object field is skipped
        assertEquals(null, user.score);

        // With the third argument false, the snake_case key no longer reaches userName, while
        // "age", which already matches a field name, is still converted to 30.
        User plain = NapCvtUtils.mapToEntity(map, User.class, false);
        assertEquals(null, plain.userName);
        assertEquals(30, plain.age);
    }

    @Test
    void mapToEntityWithoutDefaultConstructorThrows() {
        assertEquals(CvtExType.TO_CLASS.getCode(),
            assertThrows(NapCvtEx.class, () -> NapCvtUtils.mapToEntity(new HashMap<>(), NoDefault.class)).getCode());
    }

    @Test
    void entityToMap() {
        User user = new User();
        user.userName = "Tom";
        user.age = 30;
        Map<String, Object> map = NapCvtUtils.entityToMap(user);
        assertEquals("Tom", map.get("userName"));
        assertEquals(30, map.get("age"));
        assertEquals(null, map.get("score"));
        // Four entries means every declared field is written, including null ones, as score shows.
        assertEquals(4, map.size());
    }
}
