package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;

/**
 * Base for inspection modifiers that show series tooltips and, on the axes, labels at the touch
 * point. Master touches reach both behaviors as accurate updates; slave touches, from a linked
 * modifier, as inaccurate ones, so only the X axis labels follow them.
 */
public abstract class TooltipModifierWithAxisLabelsBase extends MasterSlaveTouchModifierBase
{
    protected final TooltipBehaviorBase tooltipBehavior;
    protected final AxisTooltipsBehaviorBase axisTooltipsBehavior;

    protected TooltipModifierWithAxisLabelsBase(TooltipBehaviorBase tooltipBehavior, AxisTooltipsBehaviorBase axisTooltipsBehavior)
    {
        this.tooltipBehavior = tooltipBehavior;
        this.axisTooltipsBehavior = axisTooltipsBehavior;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        tooltipBehavior.applyThemeProvider(themeProvider);
        axisTooltipsBehavior.applyThemeProvider(themeProvider);
    }

    /**
     * The behaviors attach after the modifier, then follow the surface's series and axes.
     */
    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);

        ModifierBehavior.attachTo(tooltipBehavior, this, true);
        ModifierBehavior.attachTo(axisTooltipsBehavior, this, true);

        final IIxveVioSurface surface = getParentSurface();
        tooltipBehavior.setObservableSeries(surface.getRenderableSeries());
        axisTooltipsBehavior.setObservableXAxes(surface.getXAxes());
        axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
    }

    /**
     * Reverse of attachTo: the behaviors let go of the surface's collections and detach while the
     * modifier is still attached.
     */
    @Override
    public void detach()
    {
        tooltipBehavior.setObservableSeries(null);
        axisTooltipsBehavior.setObservableXAxes(null);
        axisTooltipsBehavior.setObservableYAxes(null);

        tooltipBehavior.detach();
        axisTooltipsBehavior.detach();
        super.detach();
    }

    @Override
    protected void clearAll()
    {
        tooltipBehavior.clear();
        axisTooltipsBehavior.clear();
    }

    /**
     * The Y axes whose labels follow the touch. Defaults to all the surface's Y axes; a subclass
     * returns null to show no Y axis labels.
     */
    protected ObservableCollection<IAxis> getYAxesWithOverlays()
    {
        return getParentSurface().getYAxes();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        tooltipBehavior.onBeginUpdate(point, true);
        axisTooltipsBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        tooltipBehavior.onUpdate(point, true);
        axisTooltipsBehavior.onUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
        tooltipBehavior.onEndUpdate(point, true);
        axisTooltipsBehavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF point)
    {
        tooltipBehavior.onBeginUpdate(point, false);
        axisTooltipsBehavior.onBeginUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF point)
    {
        tooltipBehavior.onUpdate(point, false);
        axisTooltipsBehavior.onUpdate(point, false);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF point)
    {
        tooltipBehavior.onEndUpdate(point, false);
        axisTooltipsBehavior.onEndUpdate(point, false);
    }

    /**
     * A replaced series or axis collection is followed at once while attached.
     */
    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        super.onRenderableSeriesDrasticallyChanged(parentSurface);
        if (isAttached())
        {
            tooltipBehavior.setObservableSeries(parentSurface.getRenderableSeries());
        }
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        super.onXAxesDrasticallyChanged(parentSurface);
        if (isAttached())
        {
            axisTooltipsBehavior.setObservableXAxes(parentSurface.getXAxes());
        }
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface parentSurface)
    {
        super.onYAxesDrasticallyChanged(parentSurface);
        if (isAttached())
        {
            axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
        }
    }
}
