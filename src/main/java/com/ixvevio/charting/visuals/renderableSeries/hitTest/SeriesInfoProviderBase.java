/*
 * Base for providers that bind to a renderable series and produce its SeriesInfo and tooltip.
 * attachTo looks the series up in a service container and keeps it when the subclass's type check
 * passes. detach clears the series, and isAttached tests whether one is held. Subclasses decide
 * the info type, the tooltip and which series types are accepted.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class SeriesInfoProviderBase implements ISeriesInfoProvider {
    
    protected IRenderableSeries renderableSeries;
    
    /**
     * This needs an attached series because its context is read first. The context is checked with
     * Guard.notNull before the subclass builds the tooltip from it and from a fresh call to
     * getSeriesInfoInternal.
     */
    @Override
    public final ISeriesTooltip getSeriesTooltip(Class modifierType) {
        final Context context = renderableSeries.getContext();
        final SeriesInfo seriesInfo = getSeriesInfoInternal();
        
        Guard.notNull(context, "context");
        
        return getSeriesTooltipInternal(context, seriesInfo, modifierType);
    }
    
    @Override
    public final ISeriesTooltip getSeriesTooltip() {
        // The no-argument form uses TooltipModifier as the modifier type.
        return getSeriesTooltip(TooltipModifier.class);
    }

        
    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        final IRenderableSeries retrivedSeries = services.getService(IRenderableSeries.class);

        // A null lookup result is still passed to isOfValidType, but whatever it returns the
        // provider ends up detached. A rejected non-null series throws.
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
    public final SeriesInfo getSeriesInfo() {
        return getSeriesInfoInternal();
    }
    
    protected abstract SeriesInfo getSeriesInfoInternal();

    protected abstract ISeriesTooltip getSeriesTooltipInternal(Context context, SeriesInfo seriesInfo, Class<?> modifierType);
    
    protected abstract boolean isOfValidType(IRenderableSeries series);

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }
}
