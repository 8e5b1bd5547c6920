package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;

/**
 * A part of an axis that draws: it is attached to the axis services and told when the render
 * surface changes.
 */
public interface IAxisRendererCore extends IAttachable {
    void onRenderSurfaceChanged();
}
