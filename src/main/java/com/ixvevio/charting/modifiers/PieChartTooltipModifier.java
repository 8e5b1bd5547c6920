/*
 * Adds a cross behavior on top of the tooltip behavior that the base receives through its
 * constructor, and drives both from the same master touches. Each touch handler first lets the
 * base act, then passes the point to the cross as the start, an update or the end of the gesture.
 * clearAll and detach also reach both behaviors.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.modifiers.behaviors.PieChartCrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;

/**
 * Shows the tooltip of the pie segment under the finger and a cross marking the touch point,
 * drawn with the tooltip point marker paint.
 */
public class PieChartTooltipModifier extends PieChartTooltipModifierBase
{
    /**
     * Initialised from the theme's cross pointer line style on every theme application.
     */
    private final Paint tooltipPointMarkerPaint = new Paint();
    /**
     * Created in the constructor but attached to this modifier only in attachTo.
     */
    private final PieChartCrossDrawableBehavior crossBehavior;

    public PieChartTooltipModifier()
    {
        this(R.layout.ixvevio_default_pie_chart_tooltip_modifier_tooltip_container);
    }

    public PieChartTooltipModifier(@LayoutRes int tooltipLayout)
    {
        super(new PieChartTooltipBehavior(PieChartTooltipModifier.class, tooltipLayout));
        this.crossBehavior = new PieChartCrossDrawableBehavior(PieChartTooltipModifier.class);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // Runs after the base's own theme handling; the same final Paint is reinitialised, so the
        // instance returned by getTooltipPointMarkerPaint stays the same across theme changes.
        themeProvider.getCrossPointerLineStyle().initPaint(tooltipPointMarkerPaint);
    }

    @Override
    public final void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        // The cross binds only after super.attachTo, so the modifier already has its parent
        // surface and theme when the cross attaches to it.
        PieChartModifierBehavior.attachTo(crossBehavior, this, true);
    }

    @Override
    protected final void clearAll()
    {
        super.clearAll();
        crossBehavior.clear();
    }

    @Override
    public final void detach()
    {
        // Reverse of attachTo: the cross detaches while the modifier is still attached, then the
        // base detaches.
        crossBehavior.detach();
        super.detach();
    }

    public final Paint getTooltipPointMarkerPaint()
    {
        return tooltipPointMarkerPaint;
    }

    @Override
    protected final void handleMasterTouchDownEvent(PointF point)
    {
        super.handleMasterTouchDownEvent(point);
        // The slave handlers are not overridden here, so only master touches move the cross.
        crossBehavior.onBeginUpdate(point, true);
    }

    @Override
    protected final void handleMasterTouchMoveEvent(PointF point)
    {
        super.handleMasterTouchMoveEvent(point);
        crossBehavior.onUpdate(point, true);
    }

    @Override
    protected final void handleMasterTouchUpEvent(PointF point)
    {
        super.handleMasterTouchUpEvent(point);
        crossBehavior.onEndUpdate(point, true);
    }
}
