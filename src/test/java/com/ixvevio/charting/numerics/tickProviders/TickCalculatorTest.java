package com.ixvevio.charting.numerics.tickProviders;

import static org.junit.Assert.assertArrayEquals;

import com.ixvevio.core.model.DoubleValues;

import java.util.Arrays;

import org.junit.Test;

public class TickCalculatorTest
{
    private static double[] ticks(double min, double max, double delta, double majorDelta)
    {
        DoubleValues values = new DoubleValues();
        TickCalculator.calculateTicks(values, min, max, delta, majorDelta);
        return Arrays.copyOf(values.getItemsArray(), values.size());
    }

    @Test
    public void majorsAtMultiplesAndMinorsBetweenThem()
    {
        assertArrayEquals(new double[]{-2, 0, 2, 4}, ticks(-3.5, 5, 2, 2), 1e-12);
        assertArrayEquals(new double[]{0.5, 1, 1.5, 2.5, 3}, ticks(0.2, 3, 0.5, 2), 1e-12);
        // Ends on a multiple are kept despite floating error (0.1 * 3 != 0.3).
        assertArrayEquals(new double[]{0.1, 0.2, 0.3}, ticks(0.1, 0.3, 0.1, 0.1), 1e-12);
    }
}
