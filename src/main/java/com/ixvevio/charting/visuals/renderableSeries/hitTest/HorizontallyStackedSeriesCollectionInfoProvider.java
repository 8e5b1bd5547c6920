/*
 * Picks the tooltip for a horizontally stacked series from the type of modifier that asks for it.
 * The series info must be a StackedSeriesInfo, because it is cast without a check.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.StackedSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.HorizontallyStackedSeriesRolloverTooltip;

/**
 * Supplies series info and tooltips for horizontally stacked series collections.
 */
public class HorizontallyStackedSeriesCollectionInfoProvider extends StackedSeriesCollectionInfoProviderBase
{
    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Any other SeriesInfo type throws ClassCastException here.
        final StackedSeriesInfo stackedSeriesInfo = (StackedSeriesInfo) seriesInfo;

        // Rollover gets the stacked rollover tooltip; every other modifier gets StackedSeriesTooltip,
        // wrapped for the cursor modifier.
        if (modifierType == RolloverModifier.class)
        {
            return new HorizontallyStackedSeriesRolloverTooltip(stackedSeriesInfo);
        }

        final ISeriesTooltip tooltip = new StackedSeriesTooltip(stackedSeriesInfo);
        // Classes are compared with ==, so only CursorModifier itself gets the wrapper. A subclass
        // of CursorModifier or RolloverModifier falls through to the plain StackedSeriesTooltip.
        return (modifierType == CursorModifier.class) ? new CursorTooltipWrapper(tooltip) : tooltip;
    }
}
