/*
 * Combines the rollover tooltips of several vertically stacked series into one tooltip object by
 * holding a list of per-series tooltips and forwarding every tooltip operation to each of them.
 * func supplies the element type of that list by taking a stacked series and returning the tooltip
 * from that series' info provider. Each override runs the same loop over the inherited tooltips
 * list in list order, so placement, styling, updates and drawing reach the children in one
 * consistent sequence.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class VerticallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase<ISeriesTooltip> {

    /**
     * Reads the tooltip from the series' own info provider rather than creating one here, so each
     * child is whatever tooltip that series is set up to show.
     */
    @Override
    public ISeriesTooltip func(IStackedRenderableSeries rs) {
        return rs.getSeriesInfoProvider().getSeriesTooltip();
    }

    public VerticallyStackedSeriesRolloverTooltip(StackedSeriesInfo stackedSeriesInfo) {
        super(stackedSeriesInfo);
    }

    @Override
    public void invalidate() {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).invalidate();
        }
    }

    @Override
    public void onDrawTooltipOverlay(final Canvas canvas) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).onDrawTooltipOverlay(canvas);
        }
    }

    @Override
    public void placeInto(final IViewContainer viewContainer) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).placeInto(viewContainer);
        }
    }

    @Override
    public void removeFrom(final IViewContainer viewContainer) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).removeFrom(viewContainer);
        }
    }

    @Override
    public void requestLayout() {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).requestLayout();
        }
    }

    @Override
    public void setTooltipBackgroundColor(final int color) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).setTooltipBackgroundColor(color);
        }
    }

    @Override
    public void setTooltipStroke(final int color) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).setTooltipStroke(color);
        }
    }

    @Override
    public void setTooltipTextColor(final int color) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).setTooltipTextColor(color);
        }
    }

    /**
     * Every child receives the identical callback and point, and nothing here offsets one child
     * from another.
     */
    @Override
    public void updateTooltip(final Action2 getSeriesInfo, final PointF tooltipPoint) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).updateTooltip(getSeriesInfo, tooltipPoint);
        }
    }
}
