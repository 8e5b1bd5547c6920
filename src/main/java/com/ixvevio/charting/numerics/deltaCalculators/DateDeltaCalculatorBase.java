/*
 * Picks minor and major tick steps for date axes, in the tick units returned by the subclass's
 * getTicks. It scans an ascending table of calendar-friendly intervals for the first one that
 * covers the range in fewer than maxNumberOfLabels steps, and takes the entry two places lower as
 * the minor step. Ranges too long for the table are measured in whole years, run through
 * LongDeltaCalculator and converted back to ticks. If the match is one of the two smallest
 * entries, LongDeltaCalculator works on the raw tick range instead.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;
import com.ixvevio.data.numerics.SearchMode;

public abstract class DateDeltaCalculatorBase implements IDeltaCalculator {

    /**
     * Uses 8 as the label limit.
     */
    public IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int minorsPerMajor) {
        return getDeltaFromRange(min, max, minorsPerMajor, 8);
    }

    @Override
    public IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int minorsPerMajor, int maxNumberOfLabels) {
        long rangeMinTicks = getTicks(min);
        long rangeMaxTicks = getTicks(max);
        long defaultZeroValue = 0;

        // An empty or reversed range yields a delta of boxed Long zeros.
        if (rangeMinTicks >= rangeMaxTicks) {
            return new AxisDelta(defaultZeroValue, defaultZeroValue);
        }

        long rangeInTicks = rangeMaxTicks - rangeMinTicks;

        // pick the smallest standard interval for which maxNumberOfLabels steps exceed the range
        long majorDeltaInTicks = 0;
        // For example, a one-hour range with 8 labels skips 5 minutes (40 minutes is not more than
        // 60) and stops at 10 minutes (80 minutes is more than 60).
        for (long interval : standardIntervals) {
            if (interval * maxNumberOfLabels > rangeInTicks) {
                majorDeltaInTicks = interval;
                break;
            }
        }

        // No table entry fits, so the range is expressed in whole years, with integer division
        // truncating any partial year.
        if (majorDeltaInTicks == 0) {
            long fromTicksToYearsDivider = DateIntervalUtil.fromYears(1);
            long yearsElapsed = rangeInTicks / fromTicksToYearsDivider;
            return createDelta(yearsElapsed, minorsPerMajor, maxNumberOfLabels, true);
        }
        ISciListUtilProvider sciListUtil = SciListUtil.instance();
        // The major step came from the table, so the exact search finds it; the entry two places
        // lower is the minor step, so 10 minutes gives a 2-minute minor step.
        int lowerInd = sciListUtil.findIndex(standardIntervals, standardIntervals.length, false, majorDeltaInTicks, SearchMode.Exact) - 2;
        if (lowerInd >= 0) {
            long lowerDeltaInTicks = standardIntervals[lowerInd];
            return new AxisDelta(lowerDeltaInTicks, majorDeltaInTicks);
        }

        // Reached only when the major step is 1 or 2 seconds, which have no entry two places
        // below.
        return createDelta(rangeInTicks, minorsPerMajor, maxNumberOfLabels, false);
    }

    protected abstract long getTicks(Comparable comparable);

    /**
     * With inYears the step counts are numbers of years, so both are converted to ticks with
     * fromYears; the Long casts depend on LongDeltaCalculator storing Long values.
     */
    private static AxisDelta createDelta(long rangeInTicks, int minorsPerMajor, int maxNumberOfLabels, boolean inYears) {
        AxisDelta delta = new LongDeltaCalculator(minorsPerMajor, maxNumberOfLabels, rangeInTicks).getDelta();
        if (inYears) {
            delta.setMinorMajorDelta(DateIntervalUtil.fromYears(((Long) delta.getMinorDelta()).longValue()),
                    DateIntervalUtil.fromYears(((Long) delta.getMajorDelta()).longValue()));
        }
        return delta;
    }

    /**
     * Must stay in ascending order, because both the first-match loop and the index search in
     * getDeltaFromRange depend on it.
     */
    private final static long[] standardIntervals =
            {
                    DateIntervalUtil.fromSeconds(1),
                    DateIntervalUtil.fromSeconds(2),
                    DateIntervalUtil.fromSeconds(5),
                    DateIntervalUtil.fromSeconds(10),
                    DateIntervalUtil.fromSeconds(30),

                    DateIntervalUtil.fromMinutes(1),
                    DateIntervalUtil.fromMinutes(2),
                    DateIntervalUtil.fromMinutes(5),
                    DateIntervalUtil.fromMinutes(10),
                    DateIntervalUtil.fromMinutes(30),

                    DateIntervalUtil.fromHours(1),
                    DateIntervalUtil.fromHours(2),
                    DateIntervalUtil.fromHours(4),

                    DateIntervalUtil.fromDays(1),
                    DateIntervalUtil.fromDays(2),
                    DateIntervalUtil.fromDays(7),
                    DateIntervalUtil.fromDays(14),

                    DateIntervalUtil.fromMonths(1),
                    DateIntervalUtil.fromMonths(3),
                    DateIntervalUtil.fromMonths(6),

                    DateIntervalUtil.fromYears(1),
                    DateIntervalUtil.fromYears(2),
                    DateIntervalUtil.fromYears(5),
                    DateIntervalUtil.fromYears(10)
            };
}
