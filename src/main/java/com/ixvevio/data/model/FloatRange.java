/*
 * Float-valued range using the shared float math, with a zero-width test that applies
 * DoubleUtil.isZero to the float difference widened to double.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class FloatRange extends NumericRange<Float> {
    public FloatRange() {
        this(0f, 0f);
    }

    public FloatRange(Float min, Float max) {
        super(min, max, GenericMathFactory.FLOAT_MATH);
    }

    public FloatRange(FloatRange range) {
        super(range, GenericMathFactory.FLOAT_MATH);
    }

    public final Class getValueType() {
        return Float.class;
    }

    @Override
    public final boolean getIsZero() {
        return DoubleUtil.isZero((Float) getDiff());
    }

    /**
     * The factors are cast to float before multiplying and the ends are stored as computed,
     * without reordering; example: 1..3 with growBy(0.5, 1) uses diff 2 and gives 0..5.
     */
    public void growBy(double growMinBy, double growMaxBy) {
        float diff = (Float) getDiff();
        boolean allMinMaxAreZero = getIsZero();

        float min = (Float) getMin() - (allMinMaxAreZero ? (Float) getMin() : diff) * (float) growMinBy;
        float max = (Float) getMax() + (allMinMaxAreZero ? (Float) getMax() : diff) * (float) growMaxBy;

        setMinMax(min, max);
    }

    @Override
    public IRange clone() {
        return new FloatRange(this);
    }
}
