/*
 * Long range using the shared long math; growBy widens each end by a fraction of the width,
 * truncated to long.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class LongRange extends NumericRange<Long> {
    public LongRange() {
        this(0l, 0l);
    }

    public LongRange(Long min, Long max) {
        super(min, max, GenericMathFactory.LONG_MATH);
    }

    public LongRange(LongRange range) {
        super(range, GenericMathFactory.LONG_MATH);
    }

    public final Class getValueType() {
        return Long.class;
    }

    public void growBy(double growMinBy, double growMaxBy) {
        long diff = (Long) getDiff();

        // Example: 100..300 with growBy(0.1, 0.1) gives diff 200 and 80..320; a zero-width range
        // scales each end by its own value instead.
        long min = (Long) getMin() - (long) ((diff == 0 ? (Long) getMin() : diff) * growMinBy);
        long max = (Long) getMax() + (long) ((diff == 0 ? (Long) getMax() : diff) * growMaxBy);

        setMinMax(min, max);
    }

    @Override
    public IRange clone() {
        return new LongRange(this);
    }
}
