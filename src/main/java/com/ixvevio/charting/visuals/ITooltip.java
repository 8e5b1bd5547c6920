package com.ixvevio.charting.visuals;

import android.graphics.Canvas;

import com.ixvevio.core.framework.IViewContainer;

/**
 * A tooltip view that a modifier places into a container and removes from it again.
 */
public interface ITooltip {
    /**
     * Draws what the tooltip marks on the chart beneath it, such as the hit point.
     */
    void onDrawTooltipOverlay(Canvas canvas);

    void placeInto(IViewContainer container);

    void removeFrom(IViewContainer container);
}
