/*
 * Connects uniform heatmap series to hit testing. Only FastUniformHeatmapRenderableSeries are
 * accepted, and each gets a UniformHeatmapSeriesInfo. Every modifier receives a
 * UniformHeatmapSeriesTooltip. The generic override narrows the info and delegates to the typed
 * overload, which adds a CursorTooltipWrapper only when the requesting class is exactly
 * CursorModifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.UniformHeatmapSeriesTooltip;

public class DefaultUniformHeatmapSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected UniformHeatmapSeriesInfo getSeriesInfoInternal()
    {
        // The cast matches isOfValidType; a series of another type would throw ClassCastException.
        return new UniformHeatmapSeriesInfo((FastUniformHeatmapRenderableSeries) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastUniformHeatmapRenderableSeries;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Narrows the generic info to the heatmap type before the tooltip is chosen.
        return getSeriesTooltipInternal(context, (UniformHeatmapSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, UniformHeatmapSeriesInfo seriesInfo, Class<?> modifierType)
    {
        ISeriesTooltip  tooltip;
        tooltip =  new UniformHeatmapSeriesTooltip(context, seriesInfo);
        // Identity comparison: CursorModifier subclasses and a null type get the bare tooltip.
        return (modifierType == CursorModifier.class ? new CursorTooltipWrapper(tooltip) : tooltip);
    }
}
