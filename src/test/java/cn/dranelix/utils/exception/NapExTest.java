/*
 * Checks that the coded exceptions take their code and message from a type constant or from
 * explicit strings, and that getMessage has the form "code: X, msg: Y". Also checks that the
 * require helpers return their input or throw a NapEx with the NULL or EMPTY code.
 */
package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.DbExType;
import cn.dranelix.constant.NapExConst.NapExType;
import cn.dranelix.constant.NapExConst.SecExType;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NapExTest {

    @Test
    void codedExceptionsCarryTheirTypeCodeAndMessage() {
        NapDbEx db = new NapDbEx(DbExType.WRONG_PROP);
        assertEquals(DbExType.WRONG_PROP.getCode(), db.getCode());
        assertEquals(DbExType.WRONG_PROP.getMsg(), db.getMsg());
        assertEquals("code: " + DbExType.WRONG_PROP.getCode() + ", msg: " + DbExType.WRONG_PROP.getMsg(), db.getMessage());

        // the no-argument form takes its kind's DEFAULT, the message-only form the generic DEFAULT code
        assertEquals(SecExType.DEFAULT.getCode(), new NapSecEx().getCode());
        NapDtEx dt = new NapDtEx("bad date");
        assertEquals(NapExType.DEFAULT.getCode(), dt.getCode());
        assertEquals("code: " + NapExType.DEFAULT.getCode() + ", msg: bad date", dt.getMessage());
        // Explicit code and message strings are used exactly as given.
        assertEquals("code: C1, msg: M1", new NapFileEx("C1", "M1").getMessage());
    }

    @Test
    void requireNotNullPassesValuesAndThrowsNull() {
        assertEquals("a", NapExUtils.requireNotNull("a"));
        assertEquals("a", NapExUtils.requireNotNull("a", String::trim));
        assertEquals(NapExType.NULL.getCode(), assertThrows(NapEx.class, () -> NapExUtils.requireNotNull(null)).getCode());
        // With a mapper, the mapped result is what is checked, so a mapper returning null throws
        // even for a non-null input.
        assertEquals(NapExType.NULL.getCode(),
            assertThrows(NapEx.class, () -> NapExUtils.requireNotNull("a", s -> null)).getCode());
    }

    @Test
    void requireNotEmptyPassesValuesAndThrowsEmpty() {
        List<String> list = Collections.singletonList("x");
        // The input instance itself is returned.
        assertSame(list, NapExUtils.requireNotEmpty(list));
        // A blank string counts as empty, like an empty list; with a mapper, a blank mapped value
        // throws even though the input is not empty.
        assertEquals(NapExType.EMPTY.getCode(), assertThrows(NapEx.class, () -> NapExUtils.requireNotEmpty(" ")).getCode());
        assertEquals(NapExType.EMPTY.getCode(),
            assertThrows(NapEx.class, () -> NapExUtils.requireNotEmpty(new ArrayList<>())).getCode());
        assertEquals(NapExType.EMPTY.getCode(),
            assertThrows(NapEx.class, () -> NapExUtils.requireNotEmpty(list, l -> "")).getCode());
    }
}
