package com.ixvevio.charting.numerics.deltaCalculators;

import static org.junit.Assert.assertEquals;

import com.ixvevio.core.utility.DateIntervalUtil;

import java.util.Date;

import org.junit.Test;

public class DeltaCalculatorTest
{
    private static void assertNumericDelta(double min, double max, double minor, double major)
    {
        IAxisDelta delta = NumericDeltaCalculator.instance().getDeltaFromRange(min, max, 5, 10);
        assertEquals(major, (Double) delta.getMajorDelta(), major * 1e-9);
        assertEquals(minor, (Double) delta.getMinorDelta(), minor * 1e-9);
    }

    @Test
    public void numericStepsAreRoundForSeveralRanges()
    {
        assertNumericDelta(0, 10, 0.2, 1);
        assertNumericDelta(0, 37, 1, 5);
        assertNumericDelta(-0.3, 0.42, 0.02, 0.1);
        assertNumericDelta(1200, 98000, 2000, 10000);
    }

    private static void assertDateDelta(long span, long minor, long major)
    {
        Date start = new Date(1700000000000L);
        IAxisDelta delta = DateDeltaCalculator.instance().getDeltaFromRange(start, new Date(start.getTime() + span), 5, 8);
        assertEquals(major, ((Number) delta.getMajorDelta()).longValue());
        assertEquals(minor, ((Number) delta.getMinorDelta()).longValue());
    }

    @Test
    public void dateStepChoiceFollowsTheSpan()
    {
        // Hours, days and months: the first calendar step that fits 8 labels, minor two steps below.
        assertDateDelta(DateIntervalUtil.fromHours(5), DateIntervalUtil.fromMinutes(10), DateIntervalUtil.fromHours(1));
        assertDateDelta(DateIntervalUtil.fromDays(3), DateIntervalUtil.fromHours(2), DateIntervalUtil.fromDays(1));
        assertDateDelta(DateIntervalUtil.fromDays(150), DateIntervalUtil.fromDays(7), DateIntervalUtil.fromMonths(1));
        // Beyond 10-year steps the step is a round number of years.
        assertDateDelta(DateIntervalUtil.fromYears(300), DateIntervalUtil.fromYears(20), DateIntervalUtil.fromYears(100));
    }
}
