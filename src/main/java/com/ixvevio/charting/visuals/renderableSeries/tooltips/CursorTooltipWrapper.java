/*
 * Decorates another series tooltip for cursor use. Every ISeriesTooltip call is forwarded to the
 * wrapped tooltip. After each update it sets a transparent background and stroke, and takes the
 * text colour from the tooltip container's background via getInvertedColor. The container is
 * looked up in attachTo and cleared in detach. update dereferences it, so update must run only
 * while attached.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.drawing.utility.PointUtil;

public class CursorTooltipWrapper implements ISeriesTooltip
{
    private final ISeriesTooltip wrappedTooltip;

    private ITooltipContainer tooltipContainer;

    public CursorTooltipWrapper(@NonNull ISeriesTooltip wrappedTooltip)
    {
        this.wrappedTooltip = wrappedTooltip;
    }

    //region common interfaces

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        wrappedTooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public final boolean isAttached()
    {
        return wrappedTooltip.isAttached();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        wrappedTooltip.attachTo(services);
        // The container is taken from the same services the wrapped tooltip attached to.
        tooltipContainer = services.getService(ITooltipContainer.class);
    }

    @Override
    public void detach()
    {
        // The container reference is dropped before the wrapped tooltip detaches.
        tooltipContainer = null;
        wrappedTooltip.detach();
    }

    @Override
    public final boolean containsHitRenderableSeries(IRenderableSeries renderableSeries)
    {
        return wrappedTooltip.containsHitRenderableSeries(renderableSeries);
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return wrappedTooltip.getRenderableSeries();
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return wrappedTooltip.getSeriesInfo();
    }

    @Override
    public final void update(HitTestInfo input, boolean shouldDrawRolloverHLines)
    {
        // The restyling comes after the wrapped update, so these colours are the last ones applied
        // for each update.
        wrappedTooltip.update(input, shouldDrawRolloverHLines);

        wrappedTooltip.setTooltipBackgroundColor(Color.TRANSPARENT);
        wrappedTooltip.setTooltipStroke(Color.TRANSPARENT);
        // The text colour follows the container's current background, read again on every update.
        wrappedTooltip.setTooltipTextColor(PointUtil.getInvertedColor(tooltipContainer.getTooltipContainerBackgroundColor()));
    }

    @Override
    public final void clear()
    {
        wrappedTooltip.clear();
    }

    @Override
    public final void invalidate()
    {
        wrappedTooltip.invalidate();
    }

    @Override
    public final void updateTooltip(Action2 updatePositionAction, PointF seriesViewRect)
    {
        wrappedTooltip.updateTooltip(updatePositionAction, seriesViewRect);
    }

    @Override
    public final void requestLayout()
    {
        wrappedTooltip.requestLayout();
    }

    @Override
    public final void onDrawTooltipOverlay(Canvas canvas)
    {
        wrappedTooltip.onDrawTooltipOverlay(canvas);
    }

    /**
     * These setters forward directly, but the next update overwrites the background, stroke and
     * text colours again.
     */
    @Override
    public void setTooltipBackgroundColor(int color)
    {
        wrappedTooltip.setTooltipBackgroundColor(color);
    }

    @Override
    public void setTooltipStroke(int color)
    {
        wrappedTooltip.setTooltipStroke(color);
    }

    @Override
    public void setTooltipTextColor(int color)
    {
        wrappedTooltip.setTooltipTextColor(color);
    }

    @Override
    public final void placeInto(IViewContainer viewContainer)
    {
        wrappedTooltip.placeInto(viewContainer);
    }

    @Override
    public final void removeFrom(IViewContainer viewContainer)
    {
        wrappedTooltip.removeFrom(viewContainer);
    }

    //endregion
}
