/*
 * Drives a pie tooltip behavior from the modifier's lifecycle and touch input. attachTo hooks the
 * behavior to the modifier and the surface's series, and detach undoes this in reverse order. Each
 * master or slave touch phase goes to the matching behavior call: master touches are flagged as
 * accurate and slave touches as not. Source mode and show-tooltip state live in smart properties
 * whose listeners write into this same behavior.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.PieChartModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehaviorBase;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;

/**
 * Base for pie modifiers that show segment tooltips at the touch point through a tooltip
 * behavior. The source mode and the show-tooltip flag are passed on to the behavior when they
 * change (through SeriesPredicateAndTooltipPropertyListener).
 */
public abstract class PieChartTooltipModifierBase extends PieChartMasterSlaveTouchModifierBase
{
    /**
     * Shared with SeriesPredicateAndTooltipPropertyListener, which writes the source mode and the
     * enabled state into it.
     */
    final PieChartTooltipBehaviorBase tooltipBehavior;

    /**
     * Defaults to AllVisibleSeries. Its listener forwards each new value to the behavior whether
     * or not the modifier is attached.
     */
    private final SmartProperty sourceModeProperty = new SmartProperty(new SeriesPredicateAndTooltipPropertyListener(this), SourceMode.AllVisibleSeries);
    /**
     * Defaults to true. A change made while detached is only stored, and it takes effect when
     * attachTo passes the current value.
     */
    private final SmartPropertyBoolean showTooltipProperty = new SmartPropertyBoolean(new SeriesPredicateAndTooltipPropertyListener(this), true);

    protected PieChartTooltipModifierBase(PieChartTooltipBehaviorBase tooltipBehavior)
    {
        this.tooltipBehavior = tooltipBehavior;
        // Pushes the initial source mode, so the behavior starts in step with the property before
        // any setter is called.
        tooltipBehavior.setSourceMode(getSourceMode());
    }

    /**
     * The behavior attaches after the modifier, enabled as the show-tooltip flag says, and follows
     * the surface's series.
     */
    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        // The enabled state is read from the flag here because flag changes made while detached
        // never reached the behavior.
        PieChartModifierBehavior.attachTo(tooltipBehavior, this, getShowTooltip());
        tooltipBehavior.setObservableSeries(getParentSurface().getRenderableSeries());
    }

    @Override
    public void detach()
    {
        // Series are released before the behavior detaches, and the behavior detaches before the
        // modifier does: the reverse of attachTo.
        tooltipBehavior.setObservableSeries(null);
        tooltipBehavior.detach();
        super.detach();
    }

    @Override
    protected void clearAll()
    {
        tooltipBehavior.clear();
    }

    public final boolean getShowTooltip()
    {
        return showTooltipProperty.getValue();
    }

    public final SourceMode getSourceMode()
    {
        return (SourceMode) sourceModeProperty.getValue();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        // Master touches are passed as accurate updates. The slave handlers below pass their
        // points as inaccurate ones.
        tooltipBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        tooltipBehavior.onUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
        tooltipBehavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF point)
    {
        tooltipBehavior.onBeginUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF point)
    {
        tooltipBehavior.onUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF point)
    {
        tooltipBehavior.onEndUpdate(point, false);
    }

    /**
     * A replaced series collection is followed at once while attached.
     */
    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface)
    {
        super.onPieRenderableSeriesDrasticallyChanged(surface);
        if (isAttached())
        {
            tooltipBehavior.setObservableSeries(surface.getRenderableSeries());
        }
    }

    public final void setShowTooltip(boolean showTooltip)
    {
        showTooltipProperty.setStrongValue(showTooltip);
    }

    public final void setSourceMode(SourceMode sourceMode)
    {
        sourceModeProperty.setStrongValue(sourceMode);
    }
}
