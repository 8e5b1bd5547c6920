/*
 * Base for axes whose isCategoryAxis reports true. The constructor installs a category
 * range-calculation helper. Coordinate calculators come from the factory's category method, and
 * values are typed as Double with DoubleRange as the visible range type. Tick and label providers
 * are not set here and are left to subclasses.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.CategoryRangeCalculationHelper;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public abstract class CategoryAxisBase extends AxisBase {

    protected CategoryAxisBase(@NonNull final IRange initialVisibleRange,
                               @NonNull final IAxisModifierSurface axisModifierSurface) {
        super(initialVisibleRange, axisModifierSurface);

        setRangeCalculationHelper(new CategoryRangeCalculationHelper());
    }

    @Override
    protected final ICoordinateCalculator createCoordinateCalculator(
            final AxisParams axisParams,
            final double visibleMin,
            final double visibleMax) {
        // This method is final, so every category axis maps values to pixels through the same
        // factory method, with the visible bounds already given as doubles.
        return CoordinateCalculatorFactory.createCategoryCalculator(axisParams, visibleMin, visibleMax);
    }

    @Override
    protected Class<?> getType() {
        return Double.class;
    }

    @Override
    protected Class<? extends IRange> getVisibleRangeType() {
        return DoubleRange.class;
    }

    @Override
    public final boolean isCategoryAxis() {
        return true;
    }

}
