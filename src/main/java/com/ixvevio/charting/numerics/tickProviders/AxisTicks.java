package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * Tick values of an axis: major and minor values, one culling priority per major tick, and
 * whether the first major tick has an even index (which decides where bands start).
 */
public final class AxisTicks {
    private final DoubleValues majorTicks = new DoubleValues();
    private final DoubleValues minorTicks = new DoubleValues();
    private final IntegerValues cullingPriorities = new IntegerValues();
    private boolean isFirstMajorTickEven = true;

    public DoubleValues getMajorTicks() {
        return majorTicks;
    }

    public DoubleValues getMinorTicks() {
        return minorTicks;
    }

    public IntegerValues getCullingPriorities() {
        return cullingPriorities;
    }

    public boolean getIsFirstMajorTickEven() {
        return isFirstMajorTickEven;
    }

    public void setIsFirstMajorTickEven(boolean value) {
        isFirstMajorTickEven = value;
    }

    public void clear() {
        majorTicks.clear();
        minorTicks.clear();
        cullingPriorities.clear();
    }
}
