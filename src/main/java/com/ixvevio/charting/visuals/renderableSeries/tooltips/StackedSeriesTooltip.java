/*
 * Groups one tooltip per stacked series and forwards layout, styling and placement to the single
 * child whose series was hit. Children come from each series' default tooltip. Unlike the rollover
 * variant, this tooltip draws no overlay and ignores updateTooltip, so only placement,
 * invalidation and colour calls reach the chosen child. Forwarding calls do nothing until an
 * update has found a hit child.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class StackedSeriesTooltip extends StackedSeriesTooltipBase
{
    public StackedSeriesTooltip(final StackedSeriesInfo info)
    {
        super(info);
    }

    @Override
    public ISeriesTooltip func(final IStackedRenderableSeries series)
    {
        // Uses the no-argument tooltip lookup on the series' info provider, unlike the rollover
        // variant, which requests the tooltip for a specific modifier class.
        return series.getSeriesInfoProvider().getSeriesTooltip();
    }

    /**
     * Set by update() to the first matching child and kept through updates that find no match;
     * only clear() resets it to null.
     */
    private ISeriesTooltip hitTooltip;

    @Override
    public final void clear()
    {
        super.clear();

        hitTooltip = null;
    }

    @Override
    public void invalidate()
    {
        if (hitTooltip != null)
        {
            hitTooltip.invalidate();
        }
    }

    /**
     * Intentionally draws nothing, so no marker circle appears for stacked series through this
     * tooltip.
     */
    @Override
    public void onDrawTooltipOverlay(final Canvas canvas)
    {
    }

    @Override
    public void placeInto(final IViewContainer container)
    {
        // Only the hit child is added, and other children are not removed here.
        if (hitTooltip != null)
        {
            hitTooltip.placeInto(container);
        }
    }

    @Override
    public void removeFrom(final IViewContainer container)
    {
        if (hitTooltip != null)
        {
            hitTooltip.removeFrom(container);
        }
    }

    @Override
    public void requestLayout()
    {
        if (hitTooltip != null)
        {
            hitTooltip.requestLayout();
        }
    }

    @Override
    public void setTooltipBackgroundColor(@ColorInt final int color)
    {
        if (hitTooltip != null)
        {
            hitTooltip.setTooltipBackgroundColor(color);
        }
    }

    @Override
    public void setTooltipStroke(@ColorInt final int color)
    {
        if (hitTooltip != null)
        {
            hitTooltip.setTooltipStroke(color);
        }
    }

    @Override
    public void setTooltipTextColor(@ColorInt final int color)
    {
        if (hitTooltip != null)
        {
            hitTooltip.setTooltipTextColor(color);
        }
    }

    @Override
    public final void update(final HitTestInfo hitTestInfo, final boolean isForced)
    {
        // Runs the base update first so each child's isHit flag and info are current before
        // selection.
        super.update(hitTestInfo, isForced);

        for (int i = 0, size = tooltips.size(); i < size; i++)
        {
            final ISeriesTooltip tooltip = (ISeriesTooltip) tooltips.get(i);

            // A child is chosen only when its own hit test succeeded and it covers the series
            // reported as hit by the test.
            if (tooltip.getSeriesInfo().isHit && tooltip.containsHitRenderableSeries(hitTestInfo.hitRenderableSeries))
            {
                hitTooltip = tooltip;
                // The first qualifying child in collection order wins when several match.
                break;
            }
        }
    }

    @Override
    public void updateTooltip(Action2 modifier, PointF point)
    {
    }
}
