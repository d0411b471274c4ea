/*
 * Checks NapAcUtils decimal arithmetic, where the defaults give two places with ties rounded up,
 * and its padding helpers for strings, numbers and byte arrays.
 */
package cn.dranelix.utils.accuracy;

import org.junit.jupiter.api.Test;

import java.math.RoundingMode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NapAcUtilsTest {

    @Test
    void decimalArithmetic() {
        // In plain double arithmetic 0.1 + 0.2 is 0.30000000000000004; here the result must be
        // exactly 0.3.
        assertEquals(0.3, NapAcUtils.add(0.1, 0.2));
        assertEquals(0.2, NapAcUtils.sub(0.3, 0.1));
        assertEquals(2.01, NapAcUtils.mul(1.005, 2));
        assertEquals(0.33, NapAcUtils.div(1, 3));
        assertEquals(0.6667, NapAcUtils.div(2, 3, 4, RoundingMode.HALF_UP));
        // With 1 place and DOWN, 1.25 + 0 is cut to 1.2.
        assertEquals(1.2, NapAcUtils.add(1.25, 0, 1, RoundingMode.DOWN));
        assertEquals(2.35, NapAcUtils.scale(2.345));
    }

    @Test
    void roundingModesDifferOnTies() {
        // 2.345 at two places: HALF_UP gives 2.35, while HALF_EVEN sends the tie to the even digit
        // 4.
        assertEquals(2.35, NapAcUtils.scale(2.345, RoundingMode.HALF_UP));
        assertEquals(2.34, NapAcUtils.scale(2.345, RoundingMode.HALF_EVEN));
        // 2.355 goes up to 2.36 because 6 is the even digit.
        assertEquals(2.36, NapAcUtils.scale(2.355, 2, RoundingMode.HALF_EVEN));
    }

    @Test
    void divisionByZeroThrows() {
        // Division by zero is not caught, so ArithmeticException reaches the caller.
        assertThrows(ArithmeticException.class, () -> NapAcUtils.div(1, 0));
    }

    @Test
    void padding() {
        // The pad defaults to "0" on both sides.
        assertEquals("007", NapAcUtils.leftPadding(7, 3));
        assertEquals("700", NapAcUtils.rightPadding("7", 3));
        // A double is padded as its text "5.0", so a length of 5 needs two pad characters.
        assertEquals("005.0", NapAcUtils.leftPadding(5.0, 5));
        assertEquals("5.0**", NapAcUtils.rightPadding(5.0, 5, "*"));
        assertEquals("xx1", NapAcUtils.leftPadding("1", 3, "x"));
        // already long enough: returned whole
        assertEquals("12345", NapAcUtils.leftPadding("12345", 3));
        assertEquals("12345", NapAcUtils.rightPadding(12345, 3));
        // int and double lengths are capped at 32
        assertEquals(32, NapAcUtils.leftPadding(1, 40).length());
        assertEquals(32, NapAcUtils.rightPadding(1, 40, "0").length());
        // null becomes the pad itself
        assertEquals("0000", NapAcUtils.leftPadding((String) null, 4));
        assertEquals("000", NapAcUtils.rightPadding((String) null, 3));
    }

    @Test
    void bytePadding() {
        // Five bytes padded to 8 get three extra bytes, each holding 3, the number of bytes added.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 3, 3, 3}, NapAcUtils.bytePadding(new byte[]{1, 2, 3, 4, 5}, 8));
        byte[] full = new byte[16];
        // An array that is already full is returned as the same object, not a copy.
        assertSame(full, NapAcUtils.bytePadding(full, 16));
    }
}
