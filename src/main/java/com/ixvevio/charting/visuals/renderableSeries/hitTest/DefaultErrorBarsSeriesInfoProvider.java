/*
 * Connects error bar series to hit testing. Only FastErrorBarsRenderableSeries are accepted, and
 * each gets an ErrorBarsSeriesInfo. Every modifier gets an HlSeriesTooltip built on that info,
 * which compiles because ErrorBarsSeriesInfo extends HlSeriesInfo. The tooltip is wrapped in
 * CursorTooltipWrapper only when the requesting class is exactly CursorModifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.HlSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected ErrorBarsSeriesInfo getSeriesInfoInternal()
    {
        // The cast matches isOfValidType; a series of another type would throw ClassCastException
        // here.
        return new ErrorBarsSeriesInfo((FastErrorBarsRenderableSeries) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastErrorBarsRenderableSeries;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Narrows the info to the error bars type and delegates to the typed overload below.
        return getSeriesTooltipInternal(context, (ErrorBarsSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, ErrorBarsSeriesInfo seriesInfo, Class<?> modifierType)
    {
        final ISeriesTooltip tooltip =  new HlSeriesTooltip(context, seriesInfo);
        return (modifierType == CursorModifier.class ? new CursorTooltipWrapper(tooltip) : tooltip);
    }
}
