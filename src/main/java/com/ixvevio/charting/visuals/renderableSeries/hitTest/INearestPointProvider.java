package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Finds the point of the render pass data of the series it is attached to that lies nearest to a
 * hit point, and stores it in a HitTestInfo.
 */
public interface INearestPointProvider extends IAttachable {

    void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius);

    void setNearestHorizontalPointResult(HitTestInfo resultPoint, float hitX, float hitY);
}
