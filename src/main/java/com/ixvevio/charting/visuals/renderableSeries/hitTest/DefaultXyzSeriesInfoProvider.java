/*
 * Connects any XyzRenderableSeriesBase subclass to hit testing. Each accepted series gets an
 * XyzSeriesInfo, and every modifier receives an XyzSeriesTooltip. The generic override narrows the
 * info and delegates to the typed overload. That overload wraps the tooltip in
 * CursorTooltipWrapper only when the modifier class is exactly CursorModifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyzRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XyzSeriesTooltip;

public class DefaultXyzSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected XyzSeriesInfo getSeriesInfoInternal()
    {
        // The cast matches isOfValidType; a series of another type would throw ClassCastException.
        return new XyzSeriesInfo((XyzRenderableSeriesBase) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof XyzRenderableSeriesBase;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Narrows the generic info to XyzSeriesInfo before choosing the tooltip.
        return getSeriesTooltipInternal(context, (XyzSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, XyzSeriesInfo seriesInfo, Class<?> modifierType)
    {
        ISeriesTooltip  tooltip;
        tooltip = new XyzSeriesTooltip(context, seriesInfo);
        // Identity comparison: CursorModifier subclasses and a null type get the bare tooltip.
        return (modifierType == CursorModifier.class ? new CursorTooltipWrapper(tooltip) : tooltip);
    }
}
