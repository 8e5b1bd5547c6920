/*
 * Pie and donut counterpart of the XY providers, built on PieSeriesInfoProviderBase. It accepts
 * any PieDonutRenderableSeriesBase, wraps the series in a PieSeriesInfo, and always builds a
 * PieSeriesTooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDonutRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;

public class DefaultPieChartSeriesInfoProvider extends PieSeriesInfoProviderBase
{
    @Override
    protected PieSeriesInfo getSeriesInfoInternal()
    {
        // Compiles without a cast, so the PieSeriesInfo constructor accepts the field's declared
        // type.
        return new PieSeriesInfo(renderableSeries);
    }

    @Override
    protected boolean isOfValidType(final IPieRenderableSeries renderableSeries)
    {
        return renderableSeries instanceof PieDonutRenderableSeriesBase;
    }

    @Override
    protected IPieSeriesTooltip getSeriesTooltipInternal(Context context, PieSeriesInfo seriesInfo, Class<?> modifierType)
    {
        // modifierType is ignored here and no CursorTooltipWrapper is applied, unlike the XY-style
        // providers.
        return new PieSeriesTooltip(context, seriesInfo);
    }
}
