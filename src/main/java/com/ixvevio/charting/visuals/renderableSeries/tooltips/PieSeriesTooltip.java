package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;

/**
 * Tooltip for a pie or donut segment: its title and value, in the segment's colour.
 */
public class PieSeriesTooltip extends PieSeriesTooltipBase
{
    public PieSeriesTooltip(final Context context, final PieSeriesInfo seriesInfo)
    {
        super(context, seriesInfo);
    }

    @Override
    protected void internalUpdate(final PieSeriesInfo seriesInfo)
    {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // A null title is skipped, so the text is only the value.
        if (seriesInfo.segmentTitle != null)
        {
            stringBuilder.append(seriesInfo.segmentTitle);
            stringBuilder.append("\n");
        }

        if (seriesInfo.segmentValue != null)
        {
            stringBuilder.append(String.valueOf(seriesInfo.segmentValue));
        }

        setText(stringBuilder);
        setSegmentColor(seriesInfo.segmentColor);
    }
}
