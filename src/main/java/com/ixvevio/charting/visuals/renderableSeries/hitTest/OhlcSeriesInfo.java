/*
 * Holds a hit-tested open/high/low/close point and formats it for cursor display. After the base
 * update, update copies the raw x and price values at dataSeriesIndex from the data series. It
 * then anchors xyCoordinate at the rendered x and close coordinates of the matched render point,
 * swapped on vertical charts. clear resets all five values to null.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

public class OhlcSeriesInfo extends SeriesInfo
{
    /**
     * Raw values as stored in the data series, or null after clear.
     */
    public Comparable xValue;
    public Comparable openValue;
    public Comparable highValue;
    public Comparable lowValue;
    public Comparable closeValue;

    public OhlcSeriesInfo(OhlcRenderableSeriesBase renderableSeries)
    {
        super(renderableSeries);
    }

    /**
     * Prices use the y cursor formatter and the x value uses the x cursor formatter.
     */
    public final CharSequence getFormattedCloseValue()
    {
        return formatYCursorValue(closeValue);
    }

    public final CharSequence getFormattedHighValue()
    {
        return formatYCursorValue(highValue);
    }

    public final CharSequence getFormattedLowValue()
    {
        return formatYCursorValue(lowValue);
    }

    public final CharSequence getFormattedOpenValue()
    {
        return formatYCursorValue(openValue);
    }

    public final CharSequence getFormattedXValue()
    {
        return formatXCursorValue(xValue);
    }

    @Override
    public final void clear()
    {
        super.clear();

        xValue = null;
        openValue = null;
        highValue = null;
        lowValue = null;
        closeValue = null;
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, boolean hasMatch)
    {
        super.update(hitTestInfo, hasMatch);

        final IOhlcDataSeriesValues dataSeries = (IOhlcDataSeriesValues) ((OhlcRenderableSeriesBase) renderableSeries).getDataSeries();

        if (dataSeries != null)
        {
            // Data values are read with dataSeriesIndex, while the pixel anchor below uses
            // pointSeriesIndex, the index into the render pass arrays.
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            openValue = (Comparable) dataSeries.getOpenValues().get(dataSeriesIndex);
            highValue = (Comparable) dataSeries.getHighValues().get(dataSeriesIndex);
            lowValue = (Comparable) dataSeries.getLowValues().get(dataSeriesIndex);
            closeValue = (Comparable) dataSeries.getCloseValues().get(dataSeriesIndex);

            final OhlcRenderPassData renderPassData = (OhlcRenderPassData) ((OhlcRenderableSeriesBase) renderableSeries).getCurrentRenderPassData();

            // The cursor anchor sits on the close price, swapped into (close, x) order for
            // vertical charts.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(
                        renderPassData.closeCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex)
                );
            }
            else
            {
                xyCoordinate.set(
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.closeCoords.get(hitTestInfo.pointSeriesIndex)
                );
            }
        }
    }
}
