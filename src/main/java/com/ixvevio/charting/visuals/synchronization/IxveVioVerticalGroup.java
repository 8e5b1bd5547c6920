/*
 * Keeps the left and right outer axis areas of several chart surfaces the same width. Adding a
 * surface replaces its layout manager with a synchronizing one whose side strategies report their
 * measured sizes here. The group keeps each strategy's latest size in one map per side, together
 * with the maximum of each map, and the strategies widen to that maximum. After any member lays
 * out, all members are checked and those still at an older width are invalidated, so the widths
 * converge over extra passes.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IxveVioVerticalGroup {
    /**
     * Latest unwidened left size for each member's left strategy; its maximum is kept in
     * leftAreaSize.
     */
    private final HashMap leftSizes;
    /**
     * Read by the left strategies to widen their area and by the layout managers to detect a stale
     * width.
     */
    int leftAreaSize;
    private final ArrayList layoutManagers;
    private final HashMap rightSizes;
    int rightAreaSize;

    public IxveVioVerticalGroup() {
        this.layoutManagers = new ArrayList();
        this.leftSizes = new HashMap();
        this.rightSizes = new HashMap();
    }

    static void setLeftSize(IxveVioVerticalGroup ixveVioVerticalGroup, IxveVioVerticalGroup$LeftSyncStrategy leftSyncStrategy, int i) {
        ixveVioVerticalGroup.leftSizes.put(leftSyncStrategy, i);
        ixveVioVerticalGroup.leftAreaSize = maxValue(ixveVioVerticalGroup.leftSizes);
    }

    static void setRightSize(IxveVioVerticalGroup ixveVioVerticalGroup, IxveVioVerticalGroup$RightSyncStrategy rightSyncStrategy, int i) {
        ixveVioVerticalGroup.rightSizes.put(rightSyncStrategy, i);
        ixveVioVerticalGroup.rightAreaSize = maxValue(ixveVioVerticalGroup.rightSizes);
    }

    /**
     * Starts from 0, so an empty map yields 0 and negative sizes never lower the result.
     */
    private static int maxValue(HashMap hashMap) {
        int i = 0;
        Iterator it = hashMap.values().iterator();
        while (it.hasNext()) {
            i = Math.max(i, (Integer)it.next());
        }
        return i;
    }

    /**
     * Example: A measures left 40 and B measures 60. After B's pass the maximum is 60 while A
     * still holds 40, so only A is invalidated, and it relays out at 60.
     */
    static void invalidateAll(IxveVioVerticalGroup ixveVioVerticalGroup) {
        Iterator it = ixveVioVerticalGroup.layoutManagers.iterator();
        while (it.hasNext()) {
            ((IxveVioVerticalGroup$SyncLayoutManager) it.next()).invalidateIfChanged();
        }
    }

    public void addSurfaceToGroup(IxveVioSurface ixveVioSurface) {
        IxveVioVerticalGroup$LeftSyncStrategy leftSyncStrategy = new IxveVioVerticalGroup$LeftSyncStrategy(this);
        IxveVioVerticalGroup$RightSyncStrategy rightSyncStrategy = new IxveVioVerticalGroup$RightSyncStrategy(this);
        // Requires the surface's current manager to be a DefaultLayoutManager, whose strategies
        // the new manager copies.
        DefaultLayoutManager defaultLayoutManager = (DefaultLayoutManager) Guard.instanceOf(ixveVioSurface.getLayoutManager(), DefaultLayoutManager.class);

        IxveVioVerticalGroup$SyncLayoutManager layoutManager = new IxveVioVerticalGroup$SyncLayoutManager(this, defaultLayoutManager, leftSyncStrategy, rightSyncStrategy);

        // A new member starts at 0, so it cannot raise the maxima before its first measure.
        this.leftSizes.put(leftSyncStrategy, 0);
        this.rightSizes.put(rightSyncStrategy, 0);
        this.layoutManagers.add(layoutManager);
        ixveVioSurface.setLayoutManager(layoutManager);
    }

    public void removeSurfaceFromGroup(IxveVioSurface ixveVioSurface) {
        // Requires the surface to still carry the synchronizing manager installed by
        // addSurfaceToGroup.
        IxveVioVerticalGroup$SyncLayoutManager layoutManager = (IxveVioVerticalGroup$SyncLayoutManager) Guard.instanceOf(ixveVioSurface.getLayoutManager(), IxveVioVerticalGroup$SyncLayoutManager.class);
        this.leftSizes.remove(layoutManager.leftStrategy);
        this.rightSizes.remove(layoutManager.rightStrategy);
        this.layoutManagers.remove(layoutManager);
        ixveVioSurface.setLayoutManager(layoutManager.originalManager);
    }
}
