/*
 * Integer range for indexes: it counts as defined only when both ends are also non-negative, and
 * growBy truncates each offset to int and swaps ends that cross.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class IndexRange extends NumericRange<Integer> {
    public IndexRange() {
        this(0, 0);
    }

    public IndexRange(Integer min, Integer max) {
        super(min, max, GenericMathFactory.INTEGER_MATH);
    }

    public IndexRange(IndexRange range) {
        super(range, GenericMathFactory.INTEGER_MATH);
    }

    @Override
    public final boolean getIsDefined() {
        return super.getIsDefined() && (Integer) getMin() >= 0 && (Integer) getMax() >= 0;
    }

    public final Class getValueType() {
        return Integer.class;
    }

    public void growBy(double growMinBy, double growMaxBy) {
        int diff = (Integer) getDiff();
        boolean allMinMaxAreZero = getIsZero();

        // Example: 10..20 with growBy(0.25, 0.25) gives offsets (int) 2.5 = 2, so 8..22; a
        // zero-width range 6..6 with 0.5 scales each end by itself, giving 3..9.
        int min = (Integer) getMin() - (int) (growMinBy * (allMinMaxAreZero ? (Integer) getMin() : diff));
        int max = (Integer) getMax() + (int) (growMaxBy * (allMinMaxAreZero ? (Integer) getMax() : diff));

        if (min >= max) {
            final int t = min;
            min = max;
            max = t;
        }

        setMinMax(min, max);
    }

    @Override
    public IRange clone() {
        return new IndexRange(this);
    }
}
