/*
 * Tooltip for a high-low series. It writes an optional series-name line, then the formatted high
 * and low values on separate labelled lines, and uses the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.HlSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class HlSeriesTooltip extends SeriesTooltipBase
{
    public HlSeriesTooltip(Context context, HlSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo)
    {
        // The cast throws ClassCastException for info that is not an HlSeriesInfo.
        internalUpdate((HlSeriesInfo) seriesInfo);
    }

    protected void internalUpdate(HlSeriesInfo seriesInfo)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = seriesInfo.seriesName;
        if (seriesName != null)
        {
            stringBuilder.append(seriesName).append("\n");
        }

        // Without a series name, the text starts directly with the "Highest: " line.
        setText(stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue())
                .append("\n").append("Lowest: ").append(seriesInfo.getFormattedLowValue()));
        setSeriesColor(seriesInfo.seriesColor);
    }
}
