/*
 * Uniform heatmap data holding a flat list of z values with colors and grid bounds. It needs
 * defined index ranges on both axes to update, counts points by its z values and precomputes no
 * coordinates.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IndexRange;

public class UniformHeatmapRenderPassData extends SeriesRenderPassData
{
    public final DoubleValues zValues = new DoubleValues();
    public final IntegerValues zColors = new IntegerValues();

    public final IndexRange yPointRange = new IndexRange();

    public double xStart, xEnd, xStep, yStart, yEnd, yStep, maximum, minimum;
    public int xSize;
    public int[] colorMapArray;

    @Override
    public final boolean isValidForUpdate(final IDataSeries dataSeries, final ICoordinateCalculator xCoordinateCalculator, final ICoordinateCalculator yCoordinateCalculator)
    {
        // The y range is checked only when the x range is defined, so yPointRange is not refreshed
        // when the x check fails.
        boolean result = super.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator);

        if (result)
        {
            dataSeries.getIndicesYRange(yPointRange, yCoordinateCalculator);
            result = yPointRange.getIsDefined();
        }

        return result;
    }

    @Override
    public final int pointsCount()
    {
        // As a result, validity at the end of an update requires at least one z value.
        return zValues.size();
    }

    @Override
    protected void updateCoords(int count)
    {
        // heatmap coordinates are not precomputed here
    }

    @Override
    public final void clear()
    {
        super.clear();

        zValues.clear();
        zColors.clear();

        resetFields();
    }

    @Override
    public final void dispose()
    {
        super.dispose();

        zValues.disposeItems();
        zColors.disposeItems();

        resetFields();
    }

    private void resetFields()
    {
        // Every grid bound and both value extremes become NaN, while xSize keeps its value.
        xEnd = xStep = xStart = maximum = minimum = yEnd = yStep = yStart = Double.NaN;
        colorMapArray = null;
        yPointRange.setMinMaxDouble(0.0, 0.0);
    }
}
