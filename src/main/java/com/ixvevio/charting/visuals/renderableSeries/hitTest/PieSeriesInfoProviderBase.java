/*
 * Base for providers that bind to a pie renderable series and build its series info and tooltip.
 * attachTo pulls the series from a service container and keeps it only if the subclass accepts its
 * type. detach drops the series, and isAttached reports whether one is held. Subclasses supply the
 * info object, the tooltip and the type check.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieSeriesInfoProviderBase implements IPieSeriesInfoProvider {
    
    protected IPieRenderableSeries renderableSeries;
    
    /**
     * The series must be attached first, since its context is read here. The info object from the
     * subclass and the checked context are then handed to getSeriesTooltipInternal.
     */
    public final IPieSeriesTooltip getSeriesTooltip(Class modifierType) {
        final Context context = renderableSeries.getContext();
        final PieSeriesInfo seriesInfo = getSeriesInfoInternal();
        
        Guard.notNull(context, "context");
        
        return getSeriesTooltipInternal(context, seriesInfo, modifierType);
    }
    
    @Override
    public final IPieSeriesTooltip getSeriesTooltip() {
        return getSeriesTooltip(PieChartTooltipModifier.class);
    }
        
    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        final IPieRenderableSeries retrivedSeries = services.getService(IPieRenderableSeries.class);

        // There are three outcomes. An accepted series is stored, a rejected non-null one throws
        // with a message naming both classes, and a null one leaves the provider detached.
        if (isOfValidType(retrivedSeries)) {
            this.renderableSeries = retrivedSeries;
        } else if (retrivedSeries != null) {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", retrivedSeries.getClass().getSimpleName(), getClass().getSimpleName()));
        } else {
            this.renderableSeries = null;
        }
    }

    @Override
    public void detach() {
        this.renderableSeries = null;
    }

    @Override
    public final PieSeriesInfo getSeriesInfo() {
        return getSeriesInfoInternal();
    }
    
    protected abstract PieSeriesInfo getSeriesInfoInternal();

    protected abstract IPieSeriesTooltip getSeriesTooltipInternal(Context context, PieSeriesInfo pieSeriesInfo, Class<?> modifierType);
    
    protected abstract boolean isOfValidType(IPieRenderableSeries series);

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }
}
