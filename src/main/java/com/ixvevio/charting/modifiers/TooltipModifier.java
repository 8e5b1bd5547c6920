/*
 * Adds a cross-drawing behavior to the tooltip and axis-label inspection of its base, using a
 * given or default tooltip layout. The cross follows master touches only. Each master down, move
 * and up goes first to the base and then to the cross, while slave touches reach only the base's
 * behaviors. The cross attaches after the base's behaviors and detaches before them.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.CrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;

/**
 * Shows the tooltip of every series hit at the touch point, the axis labels there, and a cross
 * marking the point, drawn with the tooltip point marker paint.
 */
public class TooltipModifier extends TooltipModifierWithAxisLabelsBase
{
    /**
     * Initialised from the theme's cross pointer line style on every theme application.
     */
    private final Paint tooltipPointMarkerPaint = new Paint();
    private final CrossDrawableBehavior crossBehavior;

    public TooltipModifier()
    {
        // Uses the library's default tooltip container layout.
        this(R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public TooltipModifier(@LayoutRes int tooltipLayout)
    {
        super(new TooltipBehavior(TooltipModifier.class, tooltipLayout), new AxisTooltipsBehavior(TooltipModifier.class));
        this.crossBehavior = new CrossDrawableBehavior(TooltipModifier.class);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);
        // The paint is set up again on every theme application, after the base has themed its own
        // behaviors.
        themeProvider.getCrossPointerLineStyle().initPaint(tooltipPointMarkerPaint);
        crossBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public final void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        // The cross is always enabled, whatever the base's settings.
        ModifierBehavior.attachTo(crossBehavior, this, true);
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
        // The cross detaches while the modifier and its base behaviors are still attached.
        crossBehavior.detach();
        super.detach();
    }

    /**
     * Returns the field itself, so a caller's edits persist until the next theme application
     * resets it.
     */
    public final Paint getTooltipPointMarkerPaint()
    {
        return tooltipPointMarkerPaint;
    }

    @Override
    protected final void handleMasterTouchDownEvent(PointF point)
    {
        super.handleMasterTouchDownEvent(point);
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
