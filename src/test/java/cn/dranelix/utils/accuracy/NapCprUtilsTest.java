/*
 * Checks NapCprUtils comparisons, which treat values as equal when they match at four decimal
 * places, with ties rounded HALF_EVEN, and which return false whenever an argument is null.
 */
package cn.dranelix.utils.accuracy;

import org.junit.jupiter.api.Test;

import java.math.RoundingMode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapCprUtilsTest {

    @Test
    void comparesToZeroAtFourPlaces() {
        // 0.00004 rounds to 0.0000, so it counts as zero, and -0.00001 likewise is not below zero.
        assertTrue(NapCprUtils.isEquals0(0.00004));
        assertTrue(NapCprUtils.isEquals0(-0.00001));
        assertFalse(NapCprUtils.isLt0(-0.00001));
        // -0.0001 already has four places, so it stays negative.
        assertTrue(NapCprUtils.isLt0(-0.0001));
        assertFalse(NapCprUtils.isGt0(0.00004));
        assertTrue(NapCprUtils.isGt0(0.0001));
        assertTrue(NapCprUtils.isGe0(0D));
        assertFalse(NapCprUtils.isGe0(-0.001));
        assertTrue(NapCprUtils.isLe0(0D));
        assertFalse(NapCprUtils.isLe0(0.001));
        // HALF_EVEN: a tie goes to the even digit
        assertTrue(NapCprUtils.isEquals0(0.00005));
        // 0.00015 rounds up to 0.0002 because 1 is odd, so it is above zero, while 0.00005 rounded
        // down to 0.0000.
        assertTrue(NapCprUtils.isGt0(0.00015));
    }

    @Test
    void nullIsNeverTrue() {
        assertFalse(NapCprUtils.isEquals0(null));
        assertFalse(NapCprUtils.isGt0(null));
        assertFalse(NapCprUtils.isGe0(null));
        assertFalse(NapCprUtils.isLt0(null));
        assertFalse(NapCprUtils.isLe0(null));
        // Even two nulls are not equal.
        assertFalse(NapCprUtils.isEquals(null, null));
        assertFalse(NapCprUtils.isEquals(1D, null));
    }

    @Test
    void comparesTwoValues() {
        assertTrue(NapCprUtils.isEquals(1.00001, 1.00002));
        assertFalse(NapCprUtils.isGt(1.00002, 1.00001));
        assertTrue(NapCprUtils.isGt(1.0002, 1.0001));
        assertTrue(NapCprUtils.isGe(1.0001, 1.0001));
        assertTrue(NapCprUtils.isLt(1.0001, 1.0002));
        // 1.00001 rounds to 1.0000, so it is less than or equal to 1.0.
        assertTrue(NapCprUtils.isLe(1.00001, 1.0));
        assertFalse(NapCprUtils.isLe(1.0002, 1.0001));
        // compare gives 0 for values equal at four places and a sign otherwise.
        assertEquals(0, NapCprUtils.compare(1.00001, 1.00002));
        assertTrue(NapCprUtils.compare(2, 1) > 0);
        assertTrue(NapCprUtils.compare(1, 2) < 0);
        // At two places, 1.005 rounds HALF_UP to 1.01 against 1.00 and gives 1; with DOWN both
        // become 1.00 and give 0.
        assertEquals(1, NapCprUtils.compare(1.005, 1.004, 2, RoundingMode.HALF_UP));
        assertEquals(0, NapCprUtils.compare(1.005, 1.004, 2, RoundingMode.DOWN));
    }
}
