package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

/**
 * Range helper for date axes: ranges are date ranges, handled as epoch milliseconds.
 */
public class DateRangeCalculationHelper extends RangeCalculationHelperBase {
    public DateRangeCalculationHelper() {
        super(new DateRange(), new DateRange(), GenericMathFactory.DATE_MATH);
    }
}
