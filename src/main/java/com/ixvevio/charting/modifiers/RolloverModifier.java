/*
 * Rollover tooltip modifier that combines a RolloverBehavior with axis tooltips and owns the paint
 * used for the vertical rollover line, which the theme provider styles.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.RolloverBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ObservableCollection;

/**
 * Shows a vertical line that 'rolls over' the data. Following settings can be customized:
 * <ul>
 *     <li>{@link #getDrawVerticalLine() enable vertical line render}
 *     <li>{@link #getVerticalLinePaint() vertical line paint}
 *  </ul>
 */
public class RolloverModifier extends TooltipModifierWithAxisLabelsBase
{
    private final Paint verticalLinePaint = new Paint();
    private boolean drawVerticalLine = true;

    public RolloverModifier()
    {
        // Both behaviors receive RolloverModifier.class as their modifier type.
        this(new RolloverBehavior(RolloverModifier.class), new AxisTooltipsBehavior(RolloverModifier.class));
    }

    /**
     * Lets subclasses supply their own behavior instances in place of the defaults.
     */
    protected RolloverModifier(RolloverBehavior behavior, AxisTooltipsBehaviorBase axisTooltipsBehavior)
    {
        super(behavior, axisTooltipsBehavior);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        // The theme's rollover line style is written into the same Paint instance, after the base
        // class has applied its own theme settings.
        themeProvider.getRolloverLineStyle().initPaint(verticalLinePaint);
    }

    public final boolean getDrawVerticalLine()
    {
        return drawVerticalLine;
    }

    public final void setDrawVerticalLine(boolean drawVerticalLine)
    {
        if (this.drawVerticalLine != drawVerticalLine)
        {
            this.drawVerticalLine = drawVerticalLine;
        }
    }

    public final Paint getVerticalLinePaint()
    {
        // Returns the modifier's own Paint, so changes made by the caller affect the line drawn.
        return verticalLinePaint;
    }

    @Override
    protected final ObservableCollection<IAxis> getYAxesWithOverlays()
    {
        return null;
    }
}
