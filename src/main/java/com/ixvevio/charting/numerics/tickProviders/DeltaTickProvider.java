/*
 * Shared base for tick providers that step by a minor and a major delta. update takes the deltas
 * either from the delta calculator (auto ticks) or from the axis. It then has isParamsValid store
 * them with the visible range in the protected fields that subclasses' updateTicks reads. If the
 * values are not valid, the ticks are cleared instead. Culling priorities and the even or odd
 * state of the first major tick both come from each major tick's index, its value divided by the
 * major delta.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.IAxisDelta;
import com.ixvevio.charting.numerics.deltaCalculators.IDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public abstract class DeltaTickProvider extends TickProvider {
    /**
     * Used by updateCullingPriorities: each divisor that divides a tick's index raises that tick's
     * level by one.
     */
    private static final int[] majorTickDivisors = new int[]{2, 4, 8, 16, 32};
    private final IDeltaCalculator deltaCalculator;
    /**
     * These four fields are valid only after isParamsValid has run in the current update.
     */
    protected double currentVisibleRangeMin;
    protected double currentVisibleRangeMax;
    protected double currentMinorDelta;
    protected double currentMajorDelta;

    protected DeltaTickProvider(final IDeltaCalculator deltaCalculator) {
        this.deltaCalculator = deltaCalculator;
    }

    protected int getMajorTickIndex(double majorTickValue) {
        // Rounded to the nearest index, e.g. value 250 with major delta 50 gives index 5.
        double index = majorTickValue / ComparableUtil.toDouble(currentMajorDelta);

        if (index >= Integer.MAX_VALUE) {
            // Indices beyond the int range are wrapped using the fractional part of index / Integer.MAX_VALUE
            double newIndex = (index / Integer.MAX_VALUE);
            // Keeps only the fraction of index / Integer.MAX_VALUE, so the result lies below
            // Integer.MAX_VALUE before the int cast.
            index = Integer.MAX_VALUE * (newIndex - (int) newIndex);
        }

        return (int) DoubleUtil.roundOff(index);
    }

    protected final void guardDeltaValues(final IRange range, final Comparable minorDelta, final Comparable majorDelta) {
        Guard.notNull(range, "tickRange");
        Guard.isTrue(range.getIsMinMaxValid(), "tickRange has invalid min and max values");
        Guard.notNull(minorDelta, "minorDelta");
        Guard.notNull(majorDelta, "majorDelta");
    }

    @Override
    protected final boolean isFirstMajorTickEven(DoubleValues majorTicks) {
        // An empty list counts as even.
        return majorTicks.size() <= 0 || ((getMajorTickIndex(majorTicks.get(0)) % 2) == 0);
    }

    protected boolean isParamsValid(final IRange range, final Comparable minorDelta, final Comparable majorDelta) {
        guardDeltaValues(range, minorDelta, majorDelta);

        currentMinorDelta = ComparableUtil.toDouble(minorDelta);
        currentMajorDelta = ComparableUtil.toDouble(majorDelta);

        currentVisibleRangeMin = range.getMinAsDouble();
        currentVisibleRangeMax = range.getMaxAsDouble();

        // NaN or infinite values, or a minor delta below 1e-13 (zero and negative included), make
        // the parameters invalid.
        return (DoubleUtil.isRealNumber(currentMinorDelta)) && (DoubleUtil.isRealNumber(currentVisibleRangeMax))
                && (DoubleUtil.isRealNumber(currentVisibleRangeMin))
                && (Double.compare(currentMinorDelta, 1e-13) >= 0);
    }

    @Override
    public final void update() {
        Comparable minorDelta;
        Comparable majorDelta;

        // axis must already be attached; a null axis fails the guard.
        Guard.notNull(axis, "axis");
        IRange visibleRange = axis.getVisibleRange();

        if (axis.getAutoTicks()) {
            final int minorsPerMajor = axis.getMinorsPerMajor();
            final int maxAutoTicks = axis.getMaxAutoTicks();

            // The delta calculator works from the raw visible min and max, along with the axis's
            // minors-per-major and max-auto-ticks settings.
            IAxisDelta calculateDelta = this.deltaCalculator.getDeltaFromRange(visibleRange.getMin(), visibleRange.getMax(), minorsPerMajor, maxAutoTicks);
            majorDelta = calculateDelta.getMajorDelta();
            minorDelta = calculateDelta.getMinorDelta();

        } else {
            majorDelta = axis.getMajorDelta();
            minorDelta = axis.getMinorDelta();
        }

        boolean validateMinorDelta = isParamsValid(visibleRange, minorDelta, majorDelta);
        if (validateMinorDelta) {
            super.update();
        } else {
            // With invalid deltas or range, all tick lists are emptied rather than left stale.
            getTicks().clear();
        }
    }

    @Override
    protected final void updateCullingPriorities(final IntegerValues cullingPriorities, final DoubleValues majorTicks) {
        // Level counts how many of 2, 4, 8, 16 and 32 divide the index: index 8 gives 3, an odd
        // index 0, and index 0 or 32 the full 5.
        for (int i = 0, I = majorTicks.size(); i < I; ++i) {
            final int tickIndex = getMajorTickIndex(majorTicks.get(i));

            int tickHierarchyLevel = 0;
            for (int divI = 0; divI < 5; ++divI) {
                final int divisor = majorTickDivisors[divI];
                if (tickIndex % divisor == 0) {
                    ++tickHierarchyLevel;
                }
            }

            cullingPriorities.add(tickHierarchyLevel);
        }
    }
}
