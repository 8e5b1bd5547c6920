/*
 * Shows a rollover tooltip for a uniform heatmap with the optional series name followed by X, Y
 * and Z lines, coloured from the series colour. Z is formatted here with two fixed decimals, while
 * X and Y use the info object's own formatting.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.UniformHeatmapSeriesInfo;

import java.text.DecimalFormat;

public class UniformHeatmapSeriesTooltip extends SeriesTooltipBase
{
    private final DecimalFormat zFormat;

    public UniformHeatmapSeriesTooltip(final Context context, final UniformHeatmapSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);

        // The "0.00" pattern always prints two decimals, so 7 becomes "7.00" and 3.14159 becomes
        // "3.14".
        zFormat = new DecimalFormat("0.00");
    }

    @Override
    protected void internalUpdate(final SeriesInfo seriesInfo)
    {
        // Narrows to the heatmap info; a different SeriesInfo type throws ClassCastException.
        internalUpdate((UniformHeatmapSeriesInfo) seriesInfo);
    }

    protected void internalUpdate(final UniformHeatmapSeriesInfo seriesInfo)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        final String seriesName = seriesInfo.seriesName;
        // Without a name the text starts at the X line, giving three lines instead of four.
        if (seriesName != null)
        {
            stringBuilder.append(seriesName);

            stringBuilder.append("\n");
        }

        stringBuilder.append("X: ").append(seriesInfo.getFormattedXValue());

        stringBuilder.append("\n");

        stringBuilder.append("Y: ").append(seriesInfo.getFormattedYValue());

        stringBuilder.append("\n");

        stringBuilder.append("Z: ").append(zFormat.format(seriesInfo.zValue));

        setText(stringBuilder);

        // Called after setText so the colours derived from the series colour apply to the new
        // content.
        setSeriesColor(seriesInfo.seriesColor);
    }
}
