/*
 * Tooltip for a fixed error bars series. It writes an optional series-name line, then the
 * formatted high and low values on separate labelled lines, coloured with the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.FixedErrorBarsSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public class FixedErrorBarSeriesTooltip extends SeriesTooltipBase
{
    public FixedErrorBarSeriesTooltip(Context context, FixedErrorBarsSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(SeriesInfo seriesInfo)
    {
        // The cast throws ClassCastException for info that is not a FixedErrorBarsSeriesInfo.
        internalUpdate((FixedErrorBarsSeriesInfo) seriesInfo);
    }

    protected void internalUpdate(FixedErrorBarsSeriesInfo seriesInfo)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String seriesName = seriesInfo.seriesName;
        if (seriesName != null)
        {
            stringBuilder.append(seriesName).append("\n");
        }

        // For a series named A the text reads "A", then "Highest: " with the formatted high value,
        // then "Lowest: " with the formatted low value, one per line.
        setText(stringBuilder.append("Highest: ").append(seriesInfo.getFormattedHighValue())
                .append("\n").append("Lowest: ").append(seriesInfo.getFormattedLowValue()));
        setSeriesColor(seriesInfo.seriesColor);
    }
}
