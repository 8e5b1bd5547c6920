/*
 * Fills the hit-test result for an error bar series after the base class update. X, Y, high and
 * low come from the HL data series at dataSeriesIndex. The point's pixel position comes from the
 * current render pass at pointSeriesIndex. The four values are fields of HlSeriesInfo, whose clear
 * and formatters serve this class unchanged.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;

public class ErrorBarsSeriesInfo extends HlSeriesInfo
{
    public ErrorBarsSeriesInfo(final FastErrorBarsRenderableSeries renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, final boolean isVertical)
    {
        // Runs first so the base state is in place before the error bar values and the pixel
        // position are written.
        super.update(hitTestInfo, isVertical);

        final IHlDataSeriesValues dataSeries = (IHlDataSeriesValues) renderableSeries.getDataSeries();

        // Without a data series, nothing beyond the base update changes.
        if (dataSeries != null)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            highValue = (Comparable) dataSeries.getHighValues().get(dataSeriesIndex);
            lowValue = (Comparable) dataSeries.getLowValues().get(dataSeriesIndex);

            final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) renderableSeries.getCurrentRenderPassData();

            // A vertical chart swaps the axes on screen, so the Y pixel becomes the horizontal
            // coordinate and the X pixel the vertical one.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
            }
        }
    }
}
