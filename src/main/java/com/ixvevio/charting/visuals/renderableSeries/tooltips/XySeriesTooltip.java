/*
 * Shows a rollover tooltip for an XY series as the series name on one line above the formatted Y
 * value, tinted with the series colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;

public class XySeriesTooltip extends SeriesTooltipBase {
    /**
     * Narrows the base type with a cast, so passing anything other than an XySeriesInfo throws
     * ClassCastException.
     */
    @Override
    protected void internalUpdate(final SeriesInfo seriesInfo) {
        internalUpdate((XySeriesInfo)seriesInfo);
    }

    protected void internalUpdate(final XySeriesInfo seriesInfo) {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        final String seriesName = seriesInfo.seriesName;

        // With a null name the tooltip holds only the Y value, for example just 12.5 instead of
        // Price, a line break, then 12.5.
        if (seriesName != null) {
            stringBuilder.append(seriesName);
            stringBuilder.append("\n");
        }

        stringBuilder.append(seriesInfo.getFormattedYValue());

        setText(stringBuilder);
        setSeriesColor(seriesInfo.seriesColor);
    }

    public XySeriesTooltip(final Context context, final XySeriesInfo seriesInfo) {
        super(context, seriesInfo);
    }
}
