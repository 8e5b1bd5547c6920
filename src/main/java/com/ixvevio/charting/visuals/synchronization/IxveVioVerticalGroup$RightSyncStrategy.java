/*
 * Right-side counterpart of the left synchronizing strategy. The base class measures, the group
 * records this surface's raw right size, and the layout state is raised to the group-wide maximum.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.ChartLayoutState;
import com.ixvevio.charting.layoutManagers.RightAlignmentOuterAxisLayoutStrategy;

final class IxveVioVerticalGroup$RightSyncStrategy extends RightAlignmentOuterAxisLayoutStrategy {
    final IxveVioVerticalGroup owner;
    int measuredRightSize;

    IxveVioVerticalGroup$RightSyncStrategy(IxveVioVerticalGroup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void measureAxes(int w, int h, ChartLayoutState chartLayoutState) {
        super.measureAxes(w, h, chartLayoutState);
        IxveVioVerticalGroup.setRightSize(this.owner, this, chartLayoutState.rightOuterAreaSize);
        // Keeps the width actually applied. After layout, the layout manager compares it with the
        // group maximum to decide whether to invalidate.
        this.measuredRightSize = chartLayoutState.rightOuterAreaSize = Math.max(chartLayoutState.rightOuterAreaSize, this.owner.rightAreaSize);
    }
}
