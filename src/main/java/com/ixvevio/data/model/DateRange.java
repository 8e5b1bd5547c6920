/*
 * Date-valued range with arithmetic through the shared date math; growBy works in epoch
 * milliseconds and leaves the range unchanged when either end is undefined or the result would
 * fall outside the supported span.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public class DateRange extends RangeBase<Date> {
	
	public DateRange() {
		this(DateUtil.DATE_MAX_VALUE, DateUtil.DATE_MAX_VALUE);
	}

	public DateRange(final Date min, final Date max) {
		super(min, max, GenericMathFactory.DATE_MATH);
	}

	public DateRange(final RangeBase range) {
		super(range, GenericMathFactory.DATE_MATH);
	}

	public Class getValueType() {
		return Date.class;
	}

	@Override
	public IRange clone() {
		return new DateRange(this);
	}

	public double getMinAsDouble() {
		return ((Date) getMin()).getTime();
	}

	public double getMaxAsDouble() {
		return ((Date) getMax()).getTime();
	}

	public void growBy(final double growMinBy, final double growMaxBy) {
		if (!ComparableUtil.isDefined((Date) getMin()) || !ComparableUtil.isDefined((Date) getMax())) {
			return;
		}

		final long diff = ((Date) getDiff()).getTime();
		final boolean allMinMaxAreZero = getIsZero();

		// Example: 1000..3000 ms gives diff 2000, so growBy(0.5, 0.5) yields 0..4000; a zero-width
		// range scales each end's own millisecond value instead of the zero diff.
		long min = (long) (((Date) getMin()).getTime() - growMinBy * (allMinMaxAreZero ? ((Date) getMin()).getTime() : diff));
        long max = (long) (((Date) getMax()).getTime() + growMaxBy * (allMinMaxAreZero ? ((Date) getMax()).getTime() : diff));

        // skip results outside the supported time span (in ms)
        if (max > 315555177599999L || min < 0L) {
            return;
        }

		// A negative grow factor can push min past max, so the ends are swapped before storing.
		if (min > max) {
		    long t = min;
		    min = max;
		    max = t;
		}

		setMinMax(new Date(min), new Date(max));
	}
}
