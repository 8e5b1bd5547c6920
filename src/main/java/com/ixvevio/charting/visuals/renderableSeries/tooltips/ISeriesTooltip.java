package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

/**
 * A tooltip that shows the hit test result of one cartesian series, styled by the surface's
 * theme.
 */
public interface ISeriesTooltip extends ISeriesTooltipBase, IThemeable
{
    IRenderableSeries getRenderableSeries();

    SeriesInfo getSeriesInfo();

    /**
     * Tells whether this tooltip shows the given series, itself or one of the series it holds.
     */
    boolean containsHitRenderableSeries(IRenderableSeries renderableSeries);

    void update(HitTestInfo hitTestInfo, boolean isForced);

    void clear();
}
