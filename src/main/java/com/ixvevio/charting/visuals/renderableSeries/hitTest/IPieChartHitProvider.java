package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Finds the segment of a pie or donut series under a hit point.
 */
public interface IPieChartHitProvider extends IAttachable {

    void update(PieHitTestInfo resultPoint, float hitX, float hitY);
}
