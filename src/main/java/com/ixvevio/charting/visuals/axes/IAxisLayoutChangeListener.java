package com.ixvevio.charting.visuals.axes;

/**
 * Told when the axis orientation, alignment, title placement or margins change.
 */
public interface IAxisLayoutChangeListener {
    void onAxisLayoutChanged();
}
