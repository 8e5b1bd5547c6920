/*
 * Formats a band series tooltip: an optional series-name line, then the larger of the y and y1
 * values on top and the smaller below. The tooltip colour comes from a pluggable selector. Two
 * shared selectors are provided, and the default constructor uses Y_SERIES_COLOR_SELECTOR.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.utility.ComparableUtil;

public class BandSeriesTooltip extends SeriesTooltipBase
{
    /**
     * Shared selector instances, so tooltips can reuse them instead of creating new ones.
     */
    public static final BandSeriesColorSelector Y_SERIES_COLOR_SELECTOR = new BandSeriesLineColorSelector(0);

    public static final BandSeriesColorSelector Y1_SERIES_COLOR_SELECTOR = new BandSeriesLineColorSelector(1);

    private final BandSeriesColorSelector colorSelector;

    public BandSeriesTooltip(Context context, BandSeriesInfo seriesInfo)
    {
        this(context, seriesInfo, Y_SERIES_COLOR_SELECTOR);
    }

    public BandSeriesTooltip(Context context, BandSeriesInfo seriesInfo, BandSeriesColorSelector colorSelector)
    {
        super(context, seriesInfo);
        this.colorSelector = colorSelector;
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo)
    {
        // The cast throws ClassCastException if this tooltip is given info that is not a
        // BandSeriesInfo.
        internalUpdate((BandSeriesInfo) seriesInfo);
    }

    protected void internalUpdate(BandSeriesInfo seriesInfo)
    {
        StringBuilder stringBuilder = new StringBuilder();

        String seriesName = seriesInfo.seriesName;
        if (seriesName != null)
        {
            stringBuilder.append(seriesName).append("\n");
        }

        final CharSequence top;
        final CharSequence bottom;

        // Equal values put y on top. For example, y 5 and y1 8 produce the formatted y1 value
        // first, then the formatted y value.
        if(ComparableUtil.compare(seriesInfo.yValue, seriesInfo.y1Value) >= 0){
            top = seriesInfo.getFormattedYValue();
            bottom = seriesInfo.getFormattedY1Value();
        }
        else {
            top = seriesInfo.getFormattedY1Value();
            bottom = seriesInfo.getFormattedYValue();
        }

        setText(stringBuilder.append(top).append("\n").append(bottom).toString());
        setSeriesColor(colorSelector.selectColorFrom(seriesInfo));
    }

    /**
     * Picks which line's colour a band tooltip shows.
     */
    public interface BandSeriesColorSelector
    {
        int selectColorFrom(BandSeriesInfo bandSeriesInfo);
    }
}
