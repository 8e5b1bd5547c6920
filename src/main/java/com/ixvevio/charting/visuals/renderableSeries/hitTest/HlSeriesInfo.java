/*
 * Holds the X, Y, low and high values of a hit point for HL-style series and formats them for
 * tooltips. X goes through the X cursor formatter and the other three through the Y one.
 * Subclasses such as ErrorBarsSeriesInfo fill the fields in update, and clear empties them along
 * with the base state.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.HlRenderableSeriesBase;

public class HlSeriesInfo extends SeriesInfo
{
    public Comparable xValue;
    public Comparable yValue;
    public Comparable lowValue;
    public Comparable highValue;

    public HlSeriesInfo(HlRenderableSeriesBase renderableSeries)
    {
        super(renderableSeries);
    }

    /**
     * Final, so subclasses cannot extend the reset. The four values become null after the base
     * state is cleared.
     */
    @Override
    public final void clear()
    {
        super.clear();
        xValue = null;
        yValue = null;
        lowValue = null;
        highValue = null;
    }

    public final CharSequence getFormattedXValue()
    {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue()
    {
        return formatYCursorValue(yValue);
    }

    public final CharSequence getFormattedLowValue()
    {
        return formatYCursorValue(lowValue);
    }

    public final CharSequence getFormattedHighValue()
    {
        return formatYCursorValue(highValue);
    }

}
