package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Linear calculator with the visible minimum at coordinate 0: an X axis (minimum on the left) or a
 * flipped Y axis (minimum at the top).
 */
public class FlippedDoubleCoordinateCalculator extends DoubleCoordinateCalculator {
    public FlippedDoubleCoordinateCalculator(int viewportDimension, double min, double max, boolean isXAxis, boolean isHorizontalAxis, boolean flipCoordinates, int offset) {
        super(viewportDimension, min, max, isXAxis, isHorizontalAxis, flipCoordinates, offset, true);
    }
}
