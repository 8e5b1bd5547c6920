package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Series info that is refreshed from the hit test result of its renderable series.
 */
public interface IHitTestInfoUpdatable {

    void clear();

    void update(HitTestInfo hitTestInfo, boolean isInHitTest);

    IRenderableSeries getRenderableSeries();
}
