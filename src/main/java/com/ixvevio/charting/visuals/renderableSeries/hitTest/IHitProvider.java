package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Decides whether the point that a nearest-point provider found is hit, reading the render pass
 * data of the series it is attached to.
 */
public interface IHitProvider extends IAttachable {

    void update2D(HitTestInfo hitTestInfo);

    void updateVertical(HitTestInfo hitTestInfo);
}
