/*
 * Short-valued range using the shared short math; growBy computes each new end in double and
 * narrows it back to short.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class ShortRange extends NumericRange<Short> {
    public ShortRange() {
        this((short) 0, (short) 0);
    }

    public ShortRange(Short min, Short max) {
        super(min, max, GenericMathFactory.SHORT_MATH);
    }

    public ShortRange(ShortRange range) {
        super(range, GenericMathFactory.SHORT_MATH);
    }

    public final Class getValueType() {
        return Short.class;
    }

    public void growBy(double growMinBy, double growMaxBy) {
        short diff = (Short) getDiff();

        // Example: 10..30 with growBy(0.5, 0.5) gives diff 20 and 0..40; when diff is 0 each end
        // scales itself, so 6..6 gives 3..9.
        short min = (short) (((Short) getMin()).shortValue() - (diff == 0 ? (Short) getMin() : diff) * growMinBy);
        short max = (short) (((Short) getMax()).shortValue() + (diff == 0 ? (Short) getMax() : diff) * growMaxBy);

        setMinMax(min, max);
    }

    @Override
    public IRange clone() {
        return new ShortRange(this);
    }

}
