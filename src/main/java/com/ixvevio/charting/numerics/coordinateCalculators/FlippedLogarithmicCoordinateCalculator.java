package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Logarithmic calculator with the visible minimum at coordinate 0: an X axis or a flipped Y axis.
 */
public class FlippedLogarithmicCoordinateCalculator extends LogarithmicCoordinateCalculator {
    public FlippedLogarithmicCoordinateCalculator(double min, double max, double logarithmicBase, int viewportDimension, int offset, boolean isXAxis, boolean isHorizontalAxis, boolean flipCoordinates) {
        super(min, max, logarithmicBase, viewportDimension, offset, isXAxis, isHorizontalAxis, flipCoordinates, true);
    }
}
