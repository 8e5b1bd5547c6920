/*
 * Connects OHLC series to hit testing. Any subclass of OhlcRenderableSeriesBase is accepted and
 * gets an OhlcSeriesInfo, and every modifier receives an OhlcSeriesTooltip. The generic tooltip
 * override narrows the info to OhlcSeriesInfo and delegates to the typed overload. That overload
 * wraps the tooltip in CursorTooltipWrapper only for the exact CursorModifier class.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.OhlcSeriesTooltip;

public class DefaultOhlcSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected OhlcSeriesInfo getSeriesInfoInternal()
    {
        // The cast matches isOfValidType; a series of another type would throw ClassCastException.
        return new OhlcSeriesInfo((OhlcRenderableSeriesBase) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof OhlcRenderableSeriesBase;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        return getSeriesTooltipInternal(context, (OhlcSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, OhlcSeriesInfo seriesInfo, Class<?> modifierType)
    {
        ISeriesTooltip  tooltip;
        tooltip = new OhlcSeriesTooltip(context, seriesInfo);
        // Exact class identity decides the wrapping, so CursorModifier subclasses get the bare
        // tooltip.
        return (modifierType == CursorModifier.class ? new CursorTooltipWrapper(tooltip) : tooltip);
    }
}
