package com.ixvevio.charting.visuals.axes.rangeAnimators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/**
 * Moves an axis' visible range to a target range over a duration.
 */
public interface IVisibleRangeAnimator extends IAttachable {
    void animate(IRange toRange, long duration);

    void cancelAnimation();

    boolean isAnimating();
}
