package com.ixvevio.charting.visuals.axes;

/**
 * Told when the data range behind an axis changes.
 */
public interface DataRangeChangeListener {
    void onDataRangeChanged(IAxisCore axis);
}
