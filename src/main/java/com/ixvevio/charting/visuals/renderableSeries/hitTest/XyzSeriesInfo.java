/*
 * Series info for XYZ series. On update, it reads the X, Y and Z values at the hit's data index
 * and sets the screen coordinate from the current render pass at the hit's point index. Nothing
 * here changes when the data series is null, so the values and coordinate keep their previous
 * contents. clear() nulls the three values.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyzDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;

public class XyzSeriesInfo extends SeriesInfo {

    public Comparable xValue;
    public Comparable yValue;
    public Comparable zValue;

    public XyzSeriesInfo(XyzRenderableSeriesBase renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public final void clear() {
        super.clear();

        xValue = null;
        yValue = null;
        zValue = null;
    }

    @Override
    public final void update(HitTestInfo hittest, boolean isInHitTest) {
        // Runs first so dataSeriesIndex is current before it indexes the three value lists, which
        // must each have an entry at that index.
        super.update(hittest, isInHitTest);

        final XyzRenderableSeriesBase renderableSeries = (XyzRenderableSeriesBase) getRenderableSeries();
        final IXyzDataSeriesValues dataSeries = (IXyzDataSeriesValues) renderableSeries.getDataSeries();

        if (dataSeries != null) {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            zValue = (Comparable) dataSeries.getZValues().get(dataSeriesIndex);

            final XyzRenderPassData renderPassData = (XyzRenderPassData) renderableSeries.getCurrentRenderPassData();

            // The render-pass Y coordinate becomes the point's x and the X coordinate its y, the
            // reverse of the horizontal case.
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
