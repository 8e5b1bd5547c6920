/*
 * Counts how many suspenders are open for each suspendable target, in one static map shared by all
 * instances under one lock. Creating a suspender raises the target's count. Disposing one lowers
 * the count and calls the target's decrementSuspend. When the count reaches zero, the entry is
 * dropped and, unless turned off, the target's resumeUpdates is called.
 */
package com.ixvevio.core.framework;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.HashMap;

public final class UpdateSuspender extends DisposableBase implements IUpdateSuspender {
    private static final Object lock = new Object();
    private static final HashMap suspendCounts = new HashMap();
    private final ISuspendable suspendable;
    private boolean resumeTargetOnClose;

    public UpdateSuspender(ISuspendable iSuspender) {
        this.suspendable = iSuspender;
        this.resumeTargetOnClose = true;
        synchronized (this.lock) {
            if (!this.suspendCounts.containsKey(iSuspender)) {
                this.suspendCounts.put(iSuspender, 0);
            }
            // Example: two suspenders on one target give a count of 2. Disposing the first leaves
            // 1 with no resume, and disposing the second reaches 0 and resumes.
            this.suspendCounts.put(iSuspender, (Integer) this.suspendCounts.get(iSuspender) + 1);
        }
    }

    public static boolean getIsSuspended(ISuspendable iSuspender) {
        synchronized (lock) {
            Integer num = (Integer) suspendCounts.get(iSuspender);
            boolean isSuspended = false;
            if (num == null) {
                return false;
            }
            if (num != 0) {
                isSuspended = true;
            }
            return isSuspended;
        }
    }

    public static void using(ISuspendable iSuspender, Runnable runnable) {
        // The suspender comes from the target and closes when the block ends. Exceptions from run
        // or close are passed to the debug logger's handler and not rethrown.
        try (IUpdateSuspender suspendUpdates = iSuspender.suspendUpdates()) {
            runnable.run();
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void dispose() {
        synchronized (lock) {
            // Called on every dispose, not only the last one, and like resumeUpdates it runs while
            // the shared lock is held.
            this.suspendable.decrementSuspend();
            ISuspendable iSuspender = this.suspendable;
            int intValue = (Integer) suspendCounts.get(iSuspender) - 1;
            suspendCounts.put(iSuspender, intValue);
            if (intValue == 0) {
                // Removing the entry lets getIsSuspended report false through its missing-key
                // path.
                suspendCounts.remove(this.suspendable);
                if (this.resumeTargetOnClose) {
                    this.suspendable.resumeUpdates(this);
                }
            }
        }
    }

    public final boolean getResumeTargetOnClose() {
        return this.resumeTargetOnClose;
    }

    public boolean isSuspended() {
        return getIsSuspended(this.suspendable);
    }

    @Override
    public final void setResumeTargetOnClose(boolean resumeTargetOnClose) {
        this.resumeTargetOnClose = resumeTargetOnClose;
    }
}
