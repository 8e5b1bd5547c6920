/*
 * Series info for a stacked collection. It copies only the data index and the hit and bounds flags
 * from a hit test, without calling update(), so the color and name stay unchanged.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;

public class StackedSeriesInfo extends SeriesInfo {

    public StackedSeriesInfo(StackedSeriesCollectionBase renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public final void update(HitTestInfo hittest, boolean isInHitTest) {
        this.dataSeriesIndex = hittest.dataSeriesIndex;
        this.isHit = hittest.isHit;
        this.isWithinDataBounds = hittest.isWithinDataBounds;
    }
}
