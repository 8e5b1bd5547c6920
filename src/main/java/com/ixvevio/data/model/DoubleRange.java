/*
 * Double-valued range whose zero-width test applies DoubleUtil.isZero to the difference, and whose
 * growBy keeps the result ordered and never leaves it collapsed at zero.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class DoubleRange extends NumericRange<Double> {
    public DoubleRange() {
        this(0d, 0d);
    }

    public DoubleRange(Double min, Double max) {
        super(min, max, GenericMathFactory.DOUBLE_MATH);
    }

    public DoubleRange(DoubleRange range) {
        super(range, GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    public final boolean getIsZero() {
        return DoubleUtil.isZero((Double) getDiff());
    }

    public final Class getValueType() {
        return Double.class;
    }

    /**
     * Example: 4..4 has zero width, so growBy(0.5, 0.5) scales each end by itself, giving 2..6;
     * then 2..6 with the same factors uses diff 4 and gives 0..8.
     */
    public void growBy(double growMinBy, double growMaxBy) {
        double diff = (Double)getDiff();
        boolean allMinMaxAreZero = getIsZero();

        double min = (Double)getMin() - growMinBy * (allMinMaxAreZero ? (Double)getMin() : diff);
        double max = (Double)getMax() + growMaxBy * (allMinMaxAreZero ? (Double)getMax() : diff);

        if (min >= max) {
            final double t = min;
            min = max;
            max = t;
        }

        // A zero-width range at zero cannot grow by scaling itself, so it becomes -1..1 instead.
        if (DoubleUtil.isZero(min - max) && DoubleUtil.isZero(min)) {
        	min = -1d;
        	max = 1d;
        }

        setMinMax(min, max);
    }

    @Override
    public IRange clone() {
        return new DoubleRange(this);
    }
}
