/*
 * Shows a rollover tooltip for an XYZ series as up to three lines: the series name, the labelled
 * formatted Y value and the labelled Z value, tinted with the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XyzSeriesInfo;

public class XyzSeriesTooltip extends SeriesTooltipBase {
    /**
     * Casts to XyzSeriesInfo, so any other SeriesInfo subtype throws ClassCastException.
     */
    @Override
    protected void internalUpdate(final SeriesInfo seriesInfo) {
        internalUpdate((XyzSeriesInfo)seriesInfo);
    }

    protected void internalUpdate(final XyzSeriesInfo seriesInfo) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        final String seriesName = seriesInfo.seriesName;

        if (seriesName != null) {
            stringBuilder.append(seriesName);
            stringBuilder.append("\n");
        }

        stringBuilder.append("YValue - ").append(seriesInfo.getFormattedYValue());
        stringBuilder.append("\n");
        // The Z value is turned into text with String.valueOf rather than a formatter, so it is
        // shown raw, unlike the formatted Y value above it.
        stringBuilder.append("ZValue - ").append(String.valueOf(seriesInfo.zValue));

        setText(stringBuilder);
        setSeriesColor(seriesInfo.seriesColor);
    }

    public XyzSeriesTooltip(final Context context, final XyzSeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }
}
