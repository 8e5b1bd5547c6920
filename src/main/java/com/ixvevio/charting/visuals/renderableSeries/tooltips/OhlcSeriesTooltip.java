/*
 * Shows a rollover tooltip for an open/high/low/close series as multi-line text, then colours the
 * tooltip from the series colour. The generic SeriesInfo hook casts to OhlcSeriesInfo, so this
 * tooltip must be built with, and updated through, an OhlcSeriesInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.OhlcSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class OhlcSeriesTooltip extends SeriesTooltipBase
{
    public OhlcSeriesTooltip(final Context context, final OhlcSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(final SeriesInfo seriesInfo)
    {
        // Casts and dispatches to the typed overload; a SeriesInfo that is not an OhlcSeriesInfo
        // throws ClassCastException here.
        internalUpdate((OhlcSeriesInfo)seriesInfo);
    }

    protected void internalUpdate(final OhlcSeriesInfo seriesInfo)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        final String seriesName = seriesInfo.seriesName;
        // With no series name the text starts directly at the Open line, giving four lines instead
        // of five.
        if (seriesName != null)
        {
            stringBuilder.append(seriesName);

            stringBuilder.append("\n");
        }

        stringBuilder.append("Open: ").append(seriesInfo.getFormattedOpenValue());

        stringBuilder.append("\n");

        stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue());

        stringBuilder.append("\n");

        stringBuilder.append("Lowest: ").append(seriesInfo.getFormattedLowValue());

        stringBuilder.append("\n");

        stringBuilder.append("Close: ").append(seriesInfo.getFormattedCloseValue());

        setText(stringBuilder);

        // Text is set before colours; setSeriesColor derives background, stroke and inverted text
        // colour from the same series colour.
        setSeriesColor(seriesInfo.seriesColor);
    }
}
