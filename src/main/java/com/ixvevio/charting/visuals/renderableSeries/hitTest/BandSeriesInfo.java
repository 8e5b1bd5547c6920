/*
 * Holds the hit-test result for one point of a band series: its X value, both Y values, their
 * screen positions and the colour of the Y1 line, ready for tooltips. update runs the base class
 * update first. It then reads values from the data series at dataSeriesIndex and pixel positions
 * from the current render pass at the hit point's pointSeriesIndex. clear resets all of these to
 * empty. The getFormatted methods pass the stored values through the base class cursor formatters:
 * the X formatter for the X value and the Y formatter for both Y values.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.Color;
import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.drawing.common.PenStyle;

public class BandSeriesInfo extends SeriesInfo
{
    /**
     * Screen position of the Y1 value. It shares its horizontal-axis pixel with xyCoordinate and
     * differs only in the Y1 pixel. The field is final, so update and clear overwrite it in place.
     */
    public final PointF xy1Coordinate = new PointF();
    public Comparable xValue;
    public Comparable yValue;
    public Comparable y1Value;
    public int y1SeriesColor;

    public BandSeriesInfo(FastBandRenderableSeries renderableSeries)
    {
        super(renderableSeries);
    }

    @Override
    public final void clear()
    {
        super.clear();
        // NaN in both components marks the position as unset after clearing.
        xy1Coordinate.set(Float.NaN, Float.NaN);
        xValue = null;
        yValue = null;
        y1Value = null;
        // The cleared colour is transparent, while update falls back to white when the series has
        // no Y1 stroke style.
        y1SeriesColor = Color.TRANSPARENT;
    }

    public final CharSequence getFormattedXValue()
    {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue()
    {
        return formatYCursorValue(yValue);
    }

    public final CharSequence getFormattedY1Value()
    {
        return formatYCursorValue(y1Value);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isVertical)
    {
        super.update(hitTestInfo, isVertical);

        final IXyyDataSeriesValues dataSeries = (IXyyDataSeriesValues) renderableSeries.getDataSeries();

        // With no data series, only the base class update takes effect and the band-specific
        // fields keep whatever they held.
        if (dataSeries != null)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            y1Value = (Comparable) dataSeries.getY1Values().get(dataSeriesIndex);

            final XyyRenderPassData renderPassData = (XyyRenderPassData) renderableSeries.getCurrentRenderPassData();

            // On a vertical chart the axes swap on screen, so the Y and Y1 pixels become the
            // horizontal coordinates and the X pixel becomes the vertical one.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));

                xy1Coordinate.set(renderPassData.y1Coords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));

                xy1Coordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.y1Coords.get(hitTestInfo.pointSeriesIndex));
            }

            final PenStyle strokeY1StylePaint = ((FastBandRenderableSeries) renderableSeries).getStrokeY1Style();

            y1SeriesColor = strokeY1StylePaint != null ? strokeY1StylePaint.getColor() : Color.WHITE;
        }
    }
}
