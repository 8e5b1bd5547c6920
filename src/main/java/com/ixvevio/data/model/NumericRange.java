/*
 * Base for the boxed-number ranges: it passes min, max and the type's IMath to RangeBase and reads
 * both ends as doubles through Number.doubleValue, leaving growBy and the value type to each
 * subclass.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

public abstract class NumericRange<T extends Comparable> extends RangeBase<T> {
    protected NumericRange(Number min, Number max, IMath math) {
        super((Comparable) min, (Comparable) max, math);
    }

    protected NumericRange(NumericRange range, IMath math) {
        super(range, math);
    }

    public abstract Class getValueType();

    public final double getMinAsDouble() {
        return ((Number)getMin()).doubleValue();
    }

    public final double getMaxAsDouble() {
        return ((Number)getMax()).doubleValue();
    }

    public abstract void growBy(double growMinBy, double growMaxBy);

}
