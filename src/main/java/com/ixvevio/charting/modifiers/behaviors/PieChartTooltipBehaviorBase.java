/*
 * Supplies the series filtering and the series-to-tooltip mapping used by pie tooltip behaviors.
 * It holds the observable series collection and a SourceMode. Replacing the collection calls
 * onObservableSeriesDrasticallyChanged, so subclasses can rebuild what they derive from it.
 * isSeriesValid and isHitPointValid decide which series and hit results yield a tooltip.
 */
package com.ixvevio.charting.modifiers.behaviors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipBehaviorBase extends PieChartModifierBehavior implements Func1 {

    private ObservableCollection observableSeries;

    private SourceMode sourceMode = SourceMode.AllVisibleSeries;

    @Override
    public Object func(Object series)
    {
        // Untyped Func1 entry point; it casts the argument to IPieRenderableSeries, so any other
        // type throws ClassCastException.
        return this.func((IPieRenderableSeries) series);
    }

    @Nullable
    public IPieSeriesTooltip func(@NonNull final IPieRenderableSeries series) {
        // The tooltip comes from the series info provider and may be null.
        return series.getSeriesInfoProvider().getSeriesTooltip();
    }

    protected PieChartTooltipBehaviorBase(final Class modifierType) {
        super(modifierType);
    }

    @Nullable
    public final ObservableCollection getObservableSeries() {
        return observableSeries;
    }

    @Nullable
    public final SourceMode getSourceMode() {
        return sourceMode;
    }

    protected boolean isHitPointValid(@NonNull final PieHitTestInfo hitTestInfo) {
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    protected boolean isSeriesValid(@Nullable final IPieRenderableSeries series) {
        // AllSeries accepts hidden series, while AllVisibleSeries accepts only visible ones. Any
        // other mode, including null, rejects every series, and a series without segments is
        // always rejected.
        return series != null
                && (getSourceMode() == SourceMode.AllSeries
                    || series.getIsVisible() && getSourceMode() == SourceMode.AllVisibleSeries)
                && series.hasSegments();
    }

    protected abstract void onObservableSeriesDrasticallyChanged();

    public final void setObservableSeries(@Nullable final ObservableCollection observableSeries) {
        // The check compares identity, so setting the same instance again skips the rebuild, while
        // a distinct collection with equal contents triggers it.
        if (this.observableSeries == observableSeries) {
            return;
        }

        this.observableSeries = observableSeries;
        onObservableSeriesDrasticallyChanged();
    }

    public final void setSourceMode(@Nullable final SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }
}
