/*
 * Makes major and minor ticks for date axes whose values are epoch milliseconds held as doubles.
 * The deltas come from the date delta calculator, and all the stepping goes through DateUtil via
 * the overridable addDelta, isDivisibleBy and roundUp hooks. Both loops stop at the visible
 * maximum, or earlier if DateUtil reports that adding the delta is not valid.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.DateDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;
import com.ixvevio.data.numerics.SearchMode;

public class DateTickProvider extends DeltaTickProvider {
    private final DateUtil dateUtil;

    public DateTickProvider() {
        super(DateDeltaCalculator.instance());
        dateUtil = new DateUtil();
    }

    protected long addDelta(long visibleRangeMin, long currDelta) {
        return dateUtil.addDelta(visibleRangeMin, currDelta);
    }

    protected boolean isDivisibleBy(long dateTimeTick, long delta) {
        return dateUtil.isDivisibleBy(dateTimeTick, delta);
    }

    protected long roundUp(long value, long delta) {
        return dateUtil.roundUp(value, delta);
    }

    @Override
    protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        final long visibleRangeMin = (long) currentVisibleRangeMin;
        final long visibleRangeMax = (long) currentVisibleRangeMax;

        long majorDelta = (long) currentMajorDelta;
        // Majors start at the first multiple of the major delta at or above the visible minimum.
        for (long currMajorTick = roundUp(visibleRangeMin, majorDelta);
             (currMajorTick <= visibleRangeMax) && dateUtil.isAdditionValid(currMajorTick, majorDelta);
             currMajorTick = addDelta(currMajorTick, majorDelta)) {
            ISciListUtilProvider provider = SciListUtil.instance();
            // A major is added only if an exact search finds it is not already in the list, which
            // keeps duplicates out.
            if (provider.findIndex(majorTicks.getItemsArray(), majorTicks.size(), false, (double) currMajorTick, SearchMode.Exact)
                    == -1) {
                majorTicks.add((double) currMajorTick);
            }
        }

        final long visibleRangeMin2 = (long) currentVisibleRangeMin;
        final long visibleRangeMax2 = (long) currentVisibleRangeMax;
        long minDelta = (long) currentMinorDelta;
        long delta = (long) currentMajorDelta;
        for (
                long i = isDivisibleBy(visibleRangeMin2, minDelta) ? visibleRangeMin2 : roundUp(visibleRangeMin2, minDelta);
                (i <= visibleRangeMax2) && dateUtil.isAdditionValid(i, minDelta);
                i = addDelta(i, minDelta)) {
            // Skips positions that fall on a major delta multiple and positions equal to either
            // range end, so minors never duplicate majors or the edges.
            if ((!isDivisibleBy(i, delta)) && (i != visibleRangeMax2) && (i != visibleRangeMin2)) {
                minorTicks.add((double) i);
            }
        }
    }
}
