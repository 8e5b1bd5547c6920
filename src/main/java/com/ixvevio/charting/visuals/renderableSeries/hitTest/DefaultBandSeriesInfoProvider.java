/*
 * Connects band series to the hit-test and tooltip machinery. It accepts only
 * FastBandRenderableSeries, builds a BandSeriesInfo for the provider's series, and picks a tooltip
 * according to the modifier class that asks for it. The generic tooltip override casts the info to
 * BandSeriesInfo and hands off to the typed overload.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.BandSeriesRolloverTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.BandSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultBandSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected BandSeriesInfo getSeriesInfoInternal()
    {
        // The cast matches the type that isOfValidType accepts; any other series type would throw
        // ClassCastException here.
        return new BandSeriesInfo((FastBandRenderableSeries) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastBandRenderableSeries;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        return getSeriesTooltipInternal(context, (BandSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, BandSeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Classes are compared with ==, so a subclass of RolloverModifier or CursorModifier does
        // not match and takes the plain BandSeriesTooltip path without a wrapper.
        if (modifierType == RolloverModifier.class)
        {
            return new BandSeriesRolloverTooltip(context, seriesInfo);

        }
        else
        {
            final ISeriesTooltip tooltip = new BandSeriesTooltip(context, seriesInfo);
            // Only the exact CursorModifier class gets the wrapper; any other modifier type, null
            // included, gets the bare tooltip.
            return (modifierType == CursorModifier.class) ? new CursorTooltipWrapper(tooltip) : tooltip;
        }
    }
}
