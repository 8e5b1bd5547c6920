package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Called after a pie segment changes, or after its selection changes.
 */
public interface PieSegmentChangeListener {

    void onPieSegmentChanged(IPieSegment segment);
}
