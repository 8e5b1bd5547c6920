package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Maps data linearly, in the space that linearize gives, onto 0..viewportDimension. With
 * minAtZero the visible minimum is at coordinate 0 (left or top); otherwise it is at the viewport
 * dimension, as for an upright Y axis whose minimum is at the bottom.
 */
abstract class CoordinateCalculatorBase implements ICoordinateCalculator {
    protected final int viewportDimension;
    protected final double min;
    protected final double max;
    protected final boolean isXAxis;
    protected final boolean isHorizontalAxis;
    protected final boolean flipCoordinates;
    protected final int offset;
    private final boolean minAtZero;

    private double linearMin;
    private double linearDiff;

    CoordinateCalculatorBase(int viewportDimension, double min, double max, boolean isXAxis, boolean isHorizontalAxis,
                             boolean flipCoordinates, int offset, boolean minAtZero) {
        this.viewportDimension = viewportDimension;
        this.min = min;
        this.max = max;
        this.isXAxis = isXAxis;
        this.isHorizontalAxis = isHorizontalAxis;
        this.flipCoordinates = flipCoordinates;
        this.offset = offset;
        this.minAtZero = minAtZero;
    }

    /**
     * Reads the range in linear space; subclasses call it once their own state is set.
     */
    protected final void initLinearRange() {
        linearMin = linearize(min);
        linearDiff = linearize(max) - linearMin;
    }

    protected abstract double linearize(double value);

    protected abstract double delinearize(double linearValue);

    @Override
    public final float getCoordinate(double dataValue) {
        // A zero-width range puts everything at the minimum's coordinate.
        final double fraction = linearDiff != 0 ? (linearize(dataValue) - linearMin) / linearDiff : 0;
        return (float) ((minAtZero ? fraction : 1 - fraction) * viewportDimension);
    }

    @Override
    public final void getCoordinates(double[] dataValues, float[] coords, int count) {
        for (int i = 0; i < count; i++) {
            coords[i] = getCoordinate(dataValues[i]);
        }
    }

    @Override
    public final double getDataValue(float pixelCoordinate) {
        double fraction = viewportDimension != 0 ? pixelCoordinate / (double) viewportDimension : 0;
        if (!minAtZero) {
            fraction = 1 - fraction;
        }
        return delinearize(linearMin + fraction * linearDiff);
    }

    @Override
    public final double getMinAsDouble() {
        return min;
    }

    @Override
    public final double getMaxAsDouble() {
        return max;
    }

    @Override
    public final int getViewportDimension() {
        return viewportDimension;
    }

    @Override
    public final int getCoordinatesOffset() {
        return offset;
    }

    @Override
    public boolean isCategoryAxisCalculator() {
        return false;
    }

    @Override
    public final boolean isHorizontalAxisCalculator() {
        return isHorizontalAxis;
    }

    @Override
    public final boolean isXAxisCalculator() {
        return isXAxis;
    }

    @Override
    public final boolean hasFlippedCoordinates() {
        return flipCoordinates;
    }
}
