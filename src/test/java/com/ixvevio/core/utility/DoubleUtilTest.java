/*
 * Checks that DoubleUtil's logarithm, power and divisibility helpers absorb floating-point
 * rounding, and that ComparableUtil treats numbers and Dates alike as doubles.
 */
package com.ixvevio.core.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class DoubleUtilTest {
    @Test
    public void tickMathAllowsForRoundingError() {
        // Logarithmic ticks floor the exponent: 1000 must give exactly 3, not 2.999...
        assertEquals(3d, Math.floor(DoubleUtil.log(1000, 10)), 0d);
        assertTrue(DoubleUtil.isPowerOf(1000, 10, 10));
        assertFalse(DoubleUtil.isPowerOf(500, 10, 10));
        // 500 rounds up to the next power of 10, which is 1000.
        assertEquals(1000d, DoubleUtil.roundUpPower(500, 10, 10), 1e-9);

        // 0.3 / 0.1 is 2.9999999999999996 in doubles.
        assertTrue(DoubleUtil.isDivisibleBy(0.3, 0.1));
        assertFalse(DoubleUtil.isDivisibleBy(0.35, 0.1));
        // A zero divisor gives false rather than an exception.
        assertFalse(DoubleUtil.isDivisibleBy(5, 0));
        assertEquals(10d, DoubleUtil.roundUp(7, 5), 0d);
        // The half is rounded away from zero here, so -2.5 gives -3.
        assertEquals(-3d, DoubleUtil.roundOff(-2.5), 0d);
    }

    @Test
    public void comparablesOfRangesCountAsDoubles() {
        assertFalse(ComparableUtil.isDefined(Double.NaN));
        assertFalse(ComparableUtil.isDefined(null));
        // A Date at 0 ms counts as undefined and one at 1 ms as defined; a Date converts to its
        // milliseconds.
        assertFalse(ComparableUtil.isDefined(new Date(0)));
        assertTrue(ComparableUtil.isDefined(new Date(1)));
        assertEquals(5d, ComparableUtil.toDouble(new Date(5)), 0d);
        assertEquals(2, (int) ComparableUtil.max(2, 1));
        // An Integer and a Double are compared by value, and the smaller one, 1.5, is returned.
        assertEquals(1.5d, ComparableUtil.min(2, 1.5d));
    }
}
