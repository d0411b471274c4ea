/*
 * Checks the zero predicates for int, long and double values, boxed and null. eq0 is true only for
 * a non-null zero, ne0 gives the opposite of eq0 in each case checked, and null0 accepts either
 * null or zero.
 */
package cn.dranelix.utils.common;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapNumUtilsTest {

    @Test
    void zeroTests() {
        assertTrue(NapNumUtils.eq0(0));
        // Negative zero compares equal to zero, while NaN equals nothing, so NaN is not zero.
        assertTrue(NapNumUtils.eq0(-0.0D));
        assertTrue(NapNumUtils.eq0(0L));
        assertFalse(NapNumUtils.eq0(1));
        assertFalse(NapNumUtils.eq0(Double.NaN));
        assertTrue(NapNumUtils.ne0(2));
        assertFalse(NapNumUtils.ne0(0D));
        assertFalse(NapNumUtils.ne0(0L));
        assertTrue(NapNumUtils.null0(0));
        assertTrue(NapNumUtils.null0(0D));
        assertFalse(NapNumUtils.null0(3L));
    }

    @Test
    void nullIsNotZeroButNullOrZero() {
        assertFalse(NapNumUtils.eq0((Integer) null));
        assertFalse(NapNumUtils.eq0((Double) null));
        assertFalse(NapNumUtils.eq0((Long) null));
        // A null counts as not zero, so ne0 stays the opposite of eq0 even for null.
        assertTrue(NapNumUtils.ne0((Integer) null));
        assertTrue(NapNumUtils.ne0((Double) null));
        assertTrue(NapNumUtils.ne0((Long) null));
        assertTrue(NapNumUtils.null0((Integer) null));
        assertTrue(NapNumUtils.null0((Double) null));
        assertTrue(NapNumUtils.null0((Long) null));
    }
}
