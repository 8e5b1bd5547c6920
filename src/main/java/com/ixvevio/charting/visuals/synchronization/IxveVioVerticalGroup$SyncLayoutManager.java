/*
 * Layout manager put on each grouped surface. It reuses the original manager's top, bottom and
 * inner strategies but swaps in the synchronizing left and right outer ones. After every layout
 * pass it has the group re-check all members, so any member whose side widths lag the group maxima
 * redoes its layout.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.core.common.Size;

final class IxveVioVerticalGroup$SyncLayoutManager extends DefaultLayoutManager {
    final IxveVioVerticalGroup owner;
    final DefaultLayoutManager originalManager;
    final IxveVioVerticalGroup$LeftSyncStrategy leftStrategy;
    final IxveVioVerticalGroup$RightSyncStrategy rightStrategy;

    public final void invalidateIfChanged() {
        // Compares the widths this surface last applied with the current group maxima, and a
        // mismatch on either side triggers a new layout.
        if (this.leftStrategy.measuredLeftSize != this.owner.leftAreaSize || this.rightStrategy.measuredRightSize != this.owner.rightAreaSize) {
            this.parentSurface.invalidateElement();
        }
    }

    public IxveVioVerticalGroup$SyncLayoutManager(IxveVioVerticalGroup ixveVioVerticalGroup, DefaultLayoutManager defaultLayoutManager, IxveVioVerticalGroup$LeftSyncStrategy leftStrategy, IxveVioVerticalGroup$RightSyncStrategy rightStrategy) {
        super(leftStrategy, rightStrategy, defaultLayoutManager.topOuterAxesLayoutStrategy, defaultLayoutManager.bottomOuterAxesLayoutStrategy, defaultLayoutManager.leftInnerAxesLayoutStrategy, defaultLayoutManager.rightInnerAxesLayoutStrategy, defaultLayoutManager.topInnerAxesLayoutStrategy, defaultLayoutManager.bottomInnerLayoutStrategy);
        this.owner = ixveVioVerticalGroup;
        // Held so that removal from the group can put it back on the surface.
        this.originalManager = defaultLayoutManager;
        this.leftStrategy = leftStrategy;
        this.rightStrategy = rightStrategy;

    }

    @Override
    public final Size onLayoutChart(int w, int h) {
        Size size = super.onLayoutChart(w, h);
        // Runs after this surface's own measure, so the maxima checked here already include its
        // newest sizes.
        IxveVioVerticalGroup.invalidateAll(this.owner);
        return size;
    }
}
