/*
 * Lets stacked chart surfaces share one left axis width. Each measure reports this surface's own
 * left area size to the group, then widens the size to the largest one any group member has
 * reported.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.ChartLayoutState;
import com.ixvevio.charting.layoutManagers.LeftAlignmentOuterAxisLayoutStrategy;

final class IxveVioVerticalGroup$LeftSyncStrategy extends LeftAlignmentOuterAxisLayoutStrategy {
    final IxveVioVerticalGroup owner;
    int measuredLeftSize;

    IxveVioVerticalGroup$LeftSyncStrategy(IxveVioVerticalGroup ixveVioVerticalGroup) {
        super();
        this.owner = ixveVioVerticalGroup;
    }

    @Override
    public final void measureAxes(int w, int h, ChartLayoutState chartLayoutState) {
        super.measureAxes(w, h, chartLayoutState);
        // Reports the base-class size before widening, so the group maximum can drop again when
        // the widest surface later measures smaller.
        IxveVioVerticalGroup.setLeftSize(this.owner, this, chartLayoutState.leftOuterAreaSize);
        this.measuredLeftSize = chartLayoutState.leftOuterAreaSize = Math.max(chartLayoutState.leftOuterAreaSize, this.owner.leftAreaSize);
    }
}
