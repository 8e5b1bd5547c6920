package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Linear calculator with the visible minimum at the far end of the viewport: an upright Y axis
 * (minimum at the bottom) or a flipped X axis (minimum on the right).
 */
public class DoubleCoordinateCalculator extends CoordinateCalculatorBase {
    public DoubleCoordinateCalculator(int viewportDimension, double min, double max, boolean isXAxis, boolean isHorizontalAxis, boolean flipCoordinates, int offset) {
        this(viewportDimension, min, max, isXAxis, isHorizontalAxis, flipCoordinates, offset, false);
    }

    DoubleCoordinateCalculator(int viewportDimension, double min, double max, boolean isXAxis, boolean isHorizontalAxis, boolean flipCoordinates, int offset, boolean minAtZero) {
        super(viewportDimension, min, max, isXAxis, isHorizontalAxis, flipCoordinates, offset, minAtZero);
        initLinearRange();
    }

    @Override
    protected final double linearize(double value) {
        return value;
    }

    @Override
    protected final double delinearize(double linearValue) {
        return linearValue;
    }
}
