/*
 * Connects any XyRenderableSeriesBase subclass to hit testing. Each accepted series gets an
 * XySeriesInfo, and every modifier receives an XySeriesTooltip built on it. The generic override
 * narrows the info and delegates to the typed overload. That overload wraps the tooltip in
 * CursorTooltipWrapper only for the exact CursorModifier class.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip;

public class DefaultXySeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected XySeriesInfo getSeriesInfoInternal()
    {
        // The cast matches isOfValidType; a series of another type would throw ClassCastException.
        return new XySeriesInfo((XyRenderableSeriesBase) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof XyRenderableSeriesBase;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Narrows the generic info to XySeriesInfo and delegates to the overload below.
        return getSeriesTooltipInternal(context, (XySeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, XySeriesInfo seriesInfo, Class<?> modifierType)
    {
        ISeriesTooltip  tooltip;
        tooltip = new XySeriesTooltip(context, seriesInfo);
        // Exact class identity decides the wrapping, so CursorModifier subclasses get the bare
        // tooltip.
        return (modifierType == CursorModifier.class ? new CursorTooltipWrapper(tooltip) : tooltip);
    }
}
