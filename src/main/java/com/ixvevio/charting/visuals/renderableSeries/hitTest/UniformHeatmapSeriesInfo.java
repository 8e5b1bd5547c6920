/*
 * Extends series info for a uniform heatmap with the cell's column and row indexes and its X, Y
 * and Z values. After the base update sets the flat data index, that index is split into X and Y
 * indexes. The axis values and the cell's Z value are then read from those indexes. clear() sets
 * the indexes back to -1 and the values to null.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IUniformHeatmapDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;

public class UniformHeatmapSeriesInfo extends SeriesInfo {

    public int xIndex = -1;
    public int yIndex = -1;
    public Comparable xValue;
    public Comparable yValue;
    public Comparable zValue;

    public UniformHeatmapSeriesInfo(FastUniformHeatmapRenderableSeries fastUniformHeatmapRenderableSeries) {
        super(fastUniformHeatmapRenderableSeries);
    }

    @Override
    public final void clear() {
        super.clear();

        xValue = null;
        yValue = null;
        zValue = null;
        xIndex = -1;
        yIndex = -1;
    }

    @Override
    public final void update(HitTestInfo hittest, boolean isInHitTest) {
        // Must run first, since the dataSeriesIndex read below is set there.
        super.update(hittest, isInHitTest);

        final FastUniformHeatmapRenderableSeries renderableSeries = (FastUniformHeatmapRenderableSeries) getRenderableSeries();
        final IUniformHeatmapDataSeriesValues dataSeries = (IUniformHeatmapDataSeriesValues) renderableSeries.getDataSeries();

        if (dataSeries != null) {
            xIndex = dataSeries.getXIndex(dataSeriesIndex);
            xValue = dataSeries.getXValueAt(xIndex);

            yIndex = dataSeries.getYIndex(dataSeriesIndex);
            yValue = dataSeries.getYValueAt(yIndex);

            zValue = dataSeries.getZValueAt(xIndex, yIndex);

            // The raw touch point is used as the coordinate, not a cell position.
            xyCoordinate.set(hittest.hitTestPoint);
        }
    }

    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }
}
