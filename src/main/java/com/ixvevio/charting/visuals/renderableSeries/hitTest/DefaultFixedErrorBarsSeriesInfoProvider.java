/*
 * Connects fixed error bar series to hit testing. It accepts only
 * FastFixedErrorBarsRenderableSeries, builds a FixedErrorBarsSeriesInfo for the provider's series,
 * and gives every modifier a FixedErrorBarSeriesTooltip. The generic override casts the info and
 * delegates to the typed overload. That overload adds a CursorTooltipWrapper only when the
 * modifier class is exactly CursorModifier.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.CursorTooltipWrapper;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.FixedErrorBarSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public class DefaultFixedErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase
{
    @Override
    protected FixedErrorBarsSeriesInfo getSeriesInfoInternal()
    {
        // The cast relies on the same type that isOfValidType checks; another series type would
        // throw ClassCastException.
        return new FixedErrorBarsSeriesInfo((FastFixedErrorBarsRenderableSeries) renderableSeries);
    }

    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof FastFixedErrorBarsRenderableSeries;
    }

    @Override
    protected ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType)
    {
        // Narrows the generic info to the fixed error bars type before choosing the tooltip.
        return getSeriesTooltipInternal(context, (FixedErrorBarsSeriesInfo) seriesInfo, modifierType);
    }

    protected ISeriesTooltip getSeriesTooltipInternal(Context context, FixedErrorBarsSeriesInfo seriesInfo, Class<?> modifierType)
    {
        ISeriesTooltip tooltip = new FixedErrorBarSeriesTooltip(context, seriesInfo);

        // The == comparison means subclasses of CursorModifier, and a null modifier type, get the
        // unwrapped tooltip.
        return (modifierType == CursorModifier.class ? new CursorTooltipWrapper(tooltip) : tooltip);
    }
}
