package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;

import java.util.Date;

/**
 * Date steps, with range ends read as epoch milliseconds (a Date or a number of milliseconds).
 */
public final class DateDeltaCalculator extends DateDeltaCalculatorBase {
    private static DateDeltaCalculator singleton;

    private DateDeltaCalculator() {
    }

    public static DateDeltaCalculator instance() {
        DateDeltaCalculator result = singleton;
        if (result == null) {
            result = new DateDeltaCalculator();
            singleton = result;
        }
        return result;
    }

    @Override
    protected long getTicks(Comparable comparable) {
        return comparable instanceof Date ? ((Date) comparable).getTime() : (long) ComparableUtil.toDouble(comparable);
    }
}
