package com.ixvevio.charting.visuals.renderableSeries.hitTest;

/**
 * A hit test result that can be reset before the next test.
 */
public interface IHitTestInfo {

    void clear();
}
