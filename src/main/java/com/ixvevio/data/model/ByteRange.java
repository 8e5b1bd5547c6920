/*
 * Byte-valued range whose arithmetic goes through the shared byte math; growBy widens it by
 * fractions of its width and narrows each new end back to byte.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

@SuppressWarnings("unchecked")
public class ByteRange extends NumericRange<Byte> {
    public ByteRange() {
        this((byte) 0, (byte) 0);
    }

    public ByteRange(Byte min, Byte max) {
        super(min, max, GenericMathFactory.BYTE_MATH);
    }

    public ByteRange(ByteRange range) {
        super(range, GenericMathFactory.BYTE_MATH);
    }

    public final Class getValueType() {
        return Byte.class;
    }

    /**
     * Example: 10..20 gives diff 10, so growBy(0.1, 0.2) yields 9..22; when diff is 0 each end
     * scales itself, so 5..5 with 0.5 gives 2.5 and 7.5, truncated to 2..7.
     */
    public void growBy(double growMinBy, double growMaxBy) {
        byte diff = (Byte) getDiff();
        byte newMin = (byte) ((Byte) getMin() - (diff == 0 ? (byte) (Byte) getMin() : diff) * growMinBy);
        byte newMax = (byte) ((Byte) getMax() + (diff == 0 ? (byte) (Byte) getMax() : diff) * growMaxBy);

        setMinMax(newMin, newMax);
    }

    @Override
    public IRange clone() {
        return new ByteRange(this);
    }
}
