/*
 * Base for tooltip behaviors, holding the observed series collection, a source mode filter
 * (default all visible series) and an interpolation flag. func maps a series to its tooltip
 * through the series info provider, keyed by the modifier type. Assigning a different series
 * collection calls the abstract hook so subclasses can rebind.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipBehaviorBase extends ModifierBehavior implements Func1<IRenderableSeries, ISeriesTooltip> {
    private ObservableCollection observableSeries;
    private boolean useInterpolation;
    private SourceMode sourceMode = SourceMode.AllVisibleSeries;

    protected TooltipBehaviorBase(Class modifierType) {
        super(modifierType);
    }

    @Override
    public ISeriesTooltip func(IRenderableSeries renderableSeries) {
        return renderableSeries.getSeriesInfoProvider().getSeriesTooltip(modifierType);
    }

    public final ObservableCollection getObservableSeries() {
        return observableSeries;
    }

    public final SourceMode getSourceMode() {
        return sourceMode;
    }

    public final boolean getUseInterpolation() {
        return useInterpolation;
    }

    protected boolean isHitPointValid(HitTestInfo hitTestInfo) {
        // A hit counts only when the info is not empty, reports a hit, and lies within data
        // bounds.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit && hitTestInfo.isWithinDataBounds;
    }

    /**
     * Null is rejected; otherwise the series must match the source mode and have a data series.
     */
    protected boolean isSeriesValid(IRenderableSeries rs) {
        if (rs != null) {
            final SourceMode sourceMode = getSourceMode();
            // Visibility is checked only for AllVisibleSeries, so a hidden but selected series
            // passes under SelectedSeries.
            return (   sourceMode == SourceMode.AllSeries
                    || (rs.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries)
                    || (rs.getIsSelected() && sourceMode == SourceMode.SelectedSeries)
                    || (!rs.getIsSelected() && sourceMode == SourceMode.UnselectedSeries))
                    && rs.hasDataSeries();
        } else {
            return false;
        }
    }

    protected abstract void onObservableSeriesDrasticallyChanged();

    public final void setObservableSeries(ObservableCollection observableSeries) {
        // Assigning the same reference returns early, so the hook never fires for it.
        if (this.observableSeries == observableSeries) return;

        this.observableSeries = observableSeries;

        onObservableSeriesDrasticallyChanged();
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }

    public final void setUseInterpolation(boolean useInterpolation) {
        this.useInterpolation = useInterpolation;
    }
}
