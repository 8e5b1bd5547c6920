package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.core.model.FloatValues;

/**
 * Pixel coordinates of the major and minor ticks, in the same order as the tick values.
 */
public final class TickCoordinates {
    private final FloatValues majorTickCoordinates = new FloatValues();
    private final FloatValues minorTickCoordinates = new FloatValues();

    public FloatValues getMajorTickCoordinates() {
        return majorTickCoordinates;
    }

    public FloatValues getMinorTickCoordinates() {
        return minorTickCoordinates;
    }

    public void clear() {
        majorTickCoordinates.clear();
        minorTickCoordinates.clear();
    }
}
