package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Converts between data values and pixel coordinates along one axis, for the visible range the
 * calculator was built for. Coordinates run from 0 to the viewport dimension across the series
 * area.
 */
public interface ICoordinateCalculator {
    float getCoordinate(double dataValue);

    /**
     * Converts the first count values into coords.
     */
    void getCoordinates(double[] dataValues, float[] coords, int count);

    double getDataValue(float pixelCoordinate);

    double getMinAsDouble();

    double getMaxAsDouble();

    int getViewportDimension();

    /**
     * Offset of the axis from the series area along the axis direction.
     */
    int getCoordinatesOffset();

    boolean isCategoryAxisCalculator();

    boolean isHorizontalAxisCalculator();

    boolean isXAxisCalculator();

    boolean hasFlippedCoordinates();
}
