package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * Chooses minor and major tick steps for a range, with at most maxNumberOfLabels major ticks.
 */
public interface IDeltaCalculator {
    IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int minorsPerMajor, int maxNumberOfLabels);
}
