package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

/**
 * Pie series info that is refreshed from the hit test result of its pie or donut series.
 */
public interface IPieHitTestInfoUpdatable {

    void clear();

    void update(PieHitTestInfo hitTestInfo);

    IPieRenderableSeries getRenderableSeries();
}
