package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;

/**
 * Places ticks at the multiples of a delta inside a range.
 */
final class TickCalculator {
    private TickCalculator() {
    }

    /**
     * Adds every multiple of delta from min to max, both inclusive. When delta is a minor step
     * (unlike majorDelta), multiples of majorDelta are left to the major ticks. For example, 0..10
     * with delta 1 and major 5 gives 1, 2, 3, 4, 6, 7, 8, 9.
     */
    static void calculateTicks(DoubleValues ticks, double min, double max, double delta, double majorDelta) {
        if (!(delta > 0) || !DoubleUtil.isRealNumber(min) || !DoubleUtil.isRealNumber(max)) {
            return;
        }
        final boolean isMinor = Double.compare(delta, majorDelta) != 0;
        // A small tolerance keeps ends that floating error puts just outside the range.
        final double epsilon = delta * 1e-9;
        final double first = Math.ceil((min - epsilon) / delta);
        for (long i = (long) first; ; i++) {
            // Multiplying from the index, rather than adding delta repeatedly, keeps error from
            // accumulating.
            final double value = i * delta;
            if (value > max + epsilon) {
                break;
            }
            if (isMinor && isMultipleOf(value, majorDelta)) {
                continue;
            }
            ticks.add(value);
        }
    }

    private static boolean isMultipleOf(double value, double delta) {
        final double ratio = value / delta;
        return Math.abs(ratio - Math.rint(ratio)) < 1e-9;
    }
}
