package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Calculator of a category X axis: data values are item indexes, placed linearly from the left
 * (or top) edge.
 */
public class CategoryCoordinateCalculator extends FlippedDoubleCoordinateCalculator {
    public CategoryCoordinateCalculator(int viewportDimension, double min, double max, boolean isHorizontalAxis, int offset) {
        super(viewportDimension, min, max, true, isHorizontalAxis, false, offset);
    }

    @Override
    public final boolean isCategoryAxisCalculator() {
        return true;
    }
}
