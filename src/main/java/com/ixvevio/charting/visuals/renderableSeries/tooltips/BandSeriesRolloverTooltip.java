/*
 * Shows a band series rollover as two tooltips, one for the y line and one for the y1 line, both
 * built on the same BandSeriesInfo and differing only in their colour selector. Styling,
 * lifecycle, update and layout calls go to both children in the same order. Positioning and
 * overlay drawing anchor the y tooltip at xyCoordinate and the y1 tooltip at xy1Coordinate. The
 * attached flag belongs to this composite and is set only after both children have attached.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class BandSeriesRolloverTooltip implements ISeriesTooltip
{
    /**
     * Both children were given this same object, so changes to it show in both.
     */
    private final BandSeriesInfo seriesInfo;

    private final BandSeriesTooltip yTooltip;
    private final BandSeriesTooltip y1Tooltip;
    private boolean attached;

    public BandSeriesRolloverTooltip(Context context, BandSeriesInfo seriesInfo)
    {
        this.seriesInfo = seriesInfo;
        // The selector is the only difference between the two children: it decides which line's
        // colour each one shows.
        this.yTooltip = new BandSeriesTooltip(context, seriesInfo, BandSeriesTooltip.Y_SERIES_COLOR_SELECTOR);
        this.y1Tooltip = new BandSeriesTooltip(context, seriesInfo, BandSeriesTooltip.Y1_SERIES_COLOR_SELECTOR);
    }

    // region common interfaces

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        yTooltip.applyThemeProvider(themeProvider);
        y1Tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public void setTooltipBackgroundColor(@ColorInt int color)
    {
        yTooltip.setTooltipBackgroundColor(color);
        y1Tooltip.setTooltipBackgroundColor(color);
    }

    @Override
    public void setTooltipStroke(@ColorInt int color)
    {
        yTooltip.setTooltipStroke(color);
        y1Tooltip.setTooltipStroke(color);
    }

    @Override
    public void setTooltipTextColor(@ColorInt int color)
    {
        yTooltip.setTooltipTextColor(color);
        y1Tooltip.setTooltipTextColor(color);
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        yTooltip.attachTo(services);
        y1Tooltip.attachTo(services);
        attached = true;
    }


    @Override
    public void detach()
    {
        yTooltip.detach();
        y1Tooltip.detach();
        attached = false;
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries renderableSeries)
    {
        // Identity comparison, so only the exact series instance counts as a hit.
        return getRenderableSeries() == renderableSeries;
    }

    //endregion

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return seriesInfo.getRenderableSeries();
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return seriesInfo;
    }

    @Override
    public void update(HitTestInfo input, boolean shouldDrawRolloverHLines)
    {
        // Both children get the same hit-test result and format their text from the shared info.
        yTooltip.update(input, shouldDrawRolloverHLines);
        y1Tooltip.update(input, shouldDrawRolloverHLines);
    }

    @Override
    public final void clear()
    {
        // Clearing once is enough, because both children hold this same info object.
        seriesInfo.clear();
    }

    @Override
    public void invalidate()
    {
        yTooltip.invalidate();
        y1Tooltip.invalidate();
    }

    @Override
    public void updateTooltip(Action2 updatePositionAction, PointF containerSize)
    {
        // The position action runs once per child, each with its own anchor point.
        updatePositionAction.execute(yTooltip, seriesInfo.xyCoordinate);
        updatePositionAction.execute(y1Tooltip, seriesInfo.xy1Coordinate);
    }

    @Override
    public void requestLayout()
    {
        yTooltip.requestLayout();
        y1Tooltip.requestLayout();
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas)
    {
        // Each overlay is drawn at its own line's point in that line's colour: seriesColor for y
        // and y1SeriesColor for y1.
        yTooltip.onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
        y1Tooltip.onDrawTooltipOverlay(canvas, seriesInfo.xy1Coordinate, seriesInfo.y1SeriesColor);
    }


    @Override
    public void placeInto(IViewContainer viewContainer)
    {
        yTooltip.placeInto(viewContainer);
        y1Tooltip.placeInto(viewContainer);
    }

    @Override
    public void removeFrom(IViewContainer viewContainer)
    {
        yTooltip.removeFrom(viewContainer);
        y1Tooltip.removeFrom(viewContainer);
    }
}
