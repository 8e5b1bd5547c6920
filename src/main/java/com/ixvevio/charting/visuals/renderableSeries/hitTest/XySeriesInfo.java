/*
 * Adds the X and Y data values of the hit point to series info, along with that point's screen
 * coordinate from the current render pass. The values come from the full data series at
 * dataSeriesIndex, while the coordinate comes from the render-pass arrays at pointSeriesIndex.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class XySeriesInfo extends SeriesInfo {

    public Comparable xValue;
    public Comparable yValue;

    public XySeriesInfo(XyRenderableSeriesBase renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public final void clear() {
        super.clear();

        xValue = null;
        yValue = null;
    }

    @Override
    public void update(HitTestInfo hittest, boolean isInHitTest) {
        // Sets dataSeriesIndex, which the value lookups below depend on.
        super.update(hittest, isInHitTest);

        final XyRenderableSeriesBase renderableSeries = (XyRenderableSeriesBase) getRenderableSeries();
        final IXyDataSeriesValues dataSeries = (IXyDataSeriesValues) renderableSeries.getDataSeries();

        if (dataSeries != null) {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);

            final XyRenderPassData renderPassData = (XyRenderPassData) renderableSeries.getCurrentRenderPassData();

            // A vertical chart swaps the stored coordinates. With xCoords[3] = 120 and yCoords[3]
            // = 40 at point index 3, a horizontal chart gives (120, 40) and a vertical one gives
            // (40, 120).
            if (renderPassData.isVerticalChart()) {
                xyCoordinate.set(renderPassData.yCoords.get(hittest.pointSeriesIndex),
                                 renderPassData.xCoords.get(hittest.pointSeriesIndex));
            } else {
                xyCoordinate.set(renderPassData.xCoords.get(hittest.pointSeriesIndex),
                                 renderPassData.yCoords.get(hittest.pointSeriesIndex));
            }
        }
    }

    public final CharSequence getFormattedXValue() {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue() {
        return formatYCursorValue(yValue);
    }
}
