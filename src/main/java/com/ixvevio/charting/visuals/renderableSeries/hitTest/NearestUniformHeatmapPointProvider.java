/*
 * Maps a touch on a uniform heatmap to the cell beneath it. It converts the touch to data values,
 * rejects points outside the grid's start-to-end range, and computes the cell's column and row
 * from the fixed step sizes. The cell is stored as a row-major index. The horizontal and 2D
 * lookups share the same logic, and the hit radius is ignored.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData;

public class NearestUniformHeatmapPointProvider extends NearestPointProviderBase
{
    public NearestUniformHeatmapPointProvider()
    {
        super(UniformHeatmapRenderPassData.class);
    }

    private static void setNearestHeatmapPoint(HitTestInfo resultPoint, float hitX, float hitY, UniformHeatmapRenderPassData renderPassData)
    {
        final ICoordinateCalculator xCoordCalc = renderPassData.getXCoordinateCalculator();
        final ICoordinateCalculator yCoordCalc = renderPassData.getYCoordinateCalculator();

        final double xValue = xCoordCalc.getDataValue(hitX);
        final double yValue = yCoordCalc.getDataValue(hitY);
        final double xStart = renderPassData.xStart;
        final double yStart = renderPassData.yStart;

        // A touch before the grid's start leaves resultPoint untouched, so it keeps its prior
        // contents.
        if (xValue < xStart || yValue < yStart)
            return;

        final double xEnd = renderPassData.xEnd;
        final double yEnd = renderPassData.yEnd;

        // A touch past the grid's end also returns without writing anything.
        if (xValue > xEnd || yValue > yEnd)
            return;

        final double xStep = renderPassData.xStep;
        final double yStep = renderPassData.yStep;

        // The casts truncate toward zero, so each value maps to the cell that begins at or before
        // it: xStart 0, xStep 2 and xValue 5.3 give column 2; yStart 10, yStep 5 and yValue 21
        // give row 2.
        final int x = (int)((xValue - xStart) / xStep);
        final int y = (int)((yValue - yStart) / yStep);

        // Cells are numbered row by row, so with xSize 10 the cell at column 2, row 2 is index 22.
        final int index = y * renderPassData.xSize + x;

        // On a vertical chart the touch coordinates are stored in swapped order.
        if (renderPassData.isVerticalChart())
        {
            resultPoint.set(hitY, hitX, 0, index, -1);
        }
        else
        {
            resultPoint.set(hitX, hitY, 0, index, -1);
        }
    }

    @Override
    public void setNearestHorizontalPointResult(HitTestInfo resultPoint, float hitX, float hitY)
    {
        setNearestHeatmapPoint(resultPoint, hitX, hitY, (UniformHeatmapRenderPassData) currentRenderPassData);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        setNearestHeatmapPoint(resultPoint, hitX, hitY, (UniformHeatmapRenderPassData) currentRenderPassData);
    }
}
