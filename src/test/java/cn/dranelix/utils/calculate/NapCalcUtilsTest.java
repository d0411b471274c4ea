/*
 * Checks the numeric max and min helpers, both on two loosely typed values and over a list through
 * a mapping function, including the index forms and what they return for empty input.
 */
package cn.dranelix.utils.calculate;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NapCalcUtilsTest {

    @Test
    void maxAndMinOfTwoValues() {
        // Mixed argument types are compared as doubles, so an int against a numeric string gives
        // 2.5, and a null argument counts as 0.0.
        assertEquals(2.5, NapCalcUtils.max(1, "2.5"));
        assertEquals(2.0, NapCalcUtils.min(3L, 2));
        assertEquals(0.0, NapCalcUtils.min(null, 1.5f));
    }

    @Test
    void maxAndMinOverAListSkipNulls() {
        List<Double> list = Arrays.asList(3.0, null, 7.5, -2.0, 7.5, -2.0);
        Function<Double, Double> self = d -> d;
        assertEquals(7.5, NapCalcUtils.max(list, self));
        assertEquals(-2.0, NapCalcUtils.min(list, self));
        // the first of equal values
        assertEquals(2, NapCalcUtils.maxIndex(list, self));
        assertEquals(3, NapCalcUtils.minIndex(list, self));
    }

    @Test
    void emptyListGivesTheStartValues() {
        List<String> empty = Collections.emptyList();
        Function<String, Double> len = s -> (double) s.length();
        assertEquals(-Double.MAX_VALUE, NapCalcUtils.max(empty, len));
        assertEquals(Double.MAX_VALUE, NapCalcUtils.min(empty, len));
        // With no mapped value to compare, the index forms give -1; the second call shows that a
        // null mapped value is skipped in the same way, so a list holding only null also gives -1.
        assertEquals(-1, NapCalcUtils.maxIndex(empty, len));
        assertEquals(-1, NapCalcUtils.minIndex(Arrays.asList((String) null), s -> null));
    }
}
