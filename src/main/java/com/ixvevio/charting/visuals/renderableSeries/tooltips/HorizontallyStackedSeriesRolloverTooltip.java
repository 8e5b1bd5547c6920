/*
 * Wraps one stacked-series tooltip per stacked series and shows only the one whose series was hit
 * by the latest rollover hit test. update() first lets the base class refresh every child tooltip,
 * then picks hitTooltip. Every drawing, layout, styling and placement call is forwarded to that
 * single tooltip. Each forwarding call does nothing while hitTooltip is null, which is the case
 * before the first matching update and after clear().
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class HorizontallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase
{
    public HorizontallyStackedSeriesRolloverTooltip(final StackedSeriesInfo info)
    {
        super(info);
    }

    /**
     * Builds the child tooltip for one stacked series by asking that series' info provider for the
     * tooltip registered for RolloverModifier.class, so children get rollover-specific tooltips.
     */
    @Override
    public ISeriesTooltip func(final IStackedRenderableSeries series)
    {
        return series.getSeriesInfoProvider().getSeriesTooltip(RolloverModifier.class);
    }

    /**
     * The child chosen by the last update() that found a match; it stays set across updates where
     * no child matches, until clear() resets it.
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

    @Override
    public void onDrawTooltipOverlay(final Canvas canvas)
    {
        if (hitTooltip != null)
        {
            hitTooltip.onDrawTooltipOverlay(canvas);
        }
    }

    /**
     * Removes every child from the container before adding back only the hit one, so at most one
     * child of this group remains placed there after the call.
     */
    @Override
    public void placeInto(final IViewContainer container)
    {
        for (int i = 0, size = tooltips.size(); i < size; i++)
        {
            ((ISeriesTooltip) tooltips.get(i)).removeFrom(container);
        }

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

    /**
     * The base update must run first, since it refreshes each child's SeriesInfo and isHit flag
     * that the loop below reads.
     */
    @Override
    public final void update(final HitTestInfo hitTestInfo, final boolean isForced)
    {
        super.update(hitTestInfo, isForced);

        for (int i = 0, size = tooltips.size(); i < size; i++)
        {
            final ISeriesTooltip tooltip = (ISeriesTooltip) tooltips.get(i);

            // A child qualifies only if its own hit test succeeded and the series reported as hit
            // is the one it tooltips; for example, if children A and B both report isHit but
            // hitRenderableSeries is B's series, B is chosen.
            if (tooltip.getSeriesInfo().isHit && tooltip.containsHitRenderableSeries(hitTestInfo.hitRenderableSeries))
            {
                hitTooltip = tooltip;
                // Stops at the first match, so with several qualifying children the one earliest
                // in the collection wins.
                break;
            }
        }
    }

    @Override
    public void updateTooltip(final Action2 action, final PointF point)
    {
        if (hitTooltip != null)
        {
            hitTooltip.updateTooltip(action, point);
        }
    }
}
