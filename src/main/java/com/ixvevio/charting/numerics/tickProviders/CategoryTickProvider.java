/*
 * Makes ticks for category axes, whose values are indices. The visible range is widened to whole
 * numbers, while the unrounded range bounds are kept to place the ticks.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.model.IRange;

public class CategoryTickProvider extends DeltaTickProvider {

    /**
     * Raw range bounds set by isParamsValid and used by updateTicks; despite their names they are
     * not floored or ceiled.
     */
    private double floorRangeMin;
    private double ceilRangeMax;

    public CategoryTickProvider() {
        super(NumericDeltaCalculator.instance());
    }

    @Override
    protected final boolean isParamsValid(final IRange range, final Comparable minorDelta, final Comparable majorDelta) {
        guardDeltaValues(range, minorDelta, majorDelta);

        currentMinorDelta = ComparableUtil.toDouble(minorDelta);
        currentMajorDelta = ComparableUtil.toDouble(majorDelta);

        floorRangeMin = range.getMinAsDouble();
        ceilRangeMax = range.getMaxAsDouble();

        currentVisibleRangeMin = Math.floor(floorRangeMin);
        currentVisibleRangeMax = Math.ceil(ceilRangeMax);

        // Unlike the base check, it requires a major delta of at least 1e-13, not a minor one.
        return (DoubleUtil.isRealNumber(currentMinorDelta)) && (DoubleUtil.isRealNumber(currentVisibleRangeMax))
                && (DoubleUtil.isRealNumber(currentVisibleRangeMin))
                && (Double.compare(currentMajorDelta, 1e-13) >= 0);
    }

    @Override
    protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        // Major ticks use the major delta both as their step and as the major reference; minor
        // ticks step by the minor delta against that same major delta.
        TickCalculator.calculateTicks(majorTicks, floorRangeMin, ceilRangeMax, currentMajorDelta, currentMajorDelta);
        TickCalculator.calculateTicks(minorTicks, floorRangeMin, ceilRangeMax, currentMinorDelta, currentMajorDelta);
    }
}
