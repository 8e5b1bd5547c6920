package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.ObservableCollection;

/**
 * The segments of a pie or donut series.
 */
public class PieSegmentCollection extends ObservableCollection<IPieSegment> {
    public PieSegmentCollection() {
    }
}
