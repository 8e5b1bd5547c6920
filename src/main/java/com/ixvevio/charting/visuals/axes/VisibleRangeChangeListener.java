package com.ixvevio.charting.visuals.axes;

import com.ixvevio.data.model.IRange;

/**
 * Told when the visible range of an axis changes, with the old and new ranges and whether an
 * animation drives the change.
 */
public interface VisibleRangeChangeListener {
    void onVisibleRangeChanged(IAxisCore axis, IRange oldRange, IRange newRange, boolean isAnimating);
}
