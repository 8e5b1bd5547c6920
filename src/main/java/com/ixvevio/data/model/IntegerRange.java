/*
 * Integer range using the shared integer math; growBy widens it by fractions of its width,
 * truncating each offset to int.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class IntegerRange extends NumericRange<Integer> {
    public IntegerRange() {
        this(0, 0);
    }

    public IntegerRange(Integer min, Integer max) {
        super(min, max, GenericMathFactory.INTEGER_MATH);
    }

    public IntegerRange(IntegerRange range) {
        super(range, GenericMathFactory.INTEGER_MATH);
    }

    public final Class getValueType() {
        return Integer.class;
    }

    public void growBy(double growMinBy, double growMaxBy) {
        int diff = (Integer) getDiff();

        // When diff is 0 the end value itself is the base, so 8..8 with growBy(0.5, 0.5) gives
        // 4..12; the ends are not reordered afterwards.
        int min = (Integer) getMin() - (int)((diff == 0 ? (Integer) getMin() : diff) * growMinBy);
        int max = (Integer) getMax() + (int) ((diff == 0 ? (Integer) getMax() : diff) * growMaxBy);

        setMinMax(min, max);
    }

    @Override
    public IRange clone() {
        return new IntegerRange(this);
    }
}
