package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;

/**
 * Ticks of a numeric axis: major ticks at the multiples of the major delta inside the visible
 * range, minor ticks at the multiples of the minor delta between them.
 */
public class NumericTickProvider extends DeltaTickProvider {
    public NumericTickProvider() {
        super(NumericDeltaCalculator.instance());
    }

    @Override
    protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        TickCalculator.calculateTicks(majorTicks, currentVisibleRangeMin, currentVisibleRangeMax, currentMajorDelta, currentMajorDelta);
        TickCalculator.calculateTicks(minorTicks, currentVisibleRangeMin, currentVisibleRangeMax, currentMinorDelta, currentMajorDelta);
    }
}
