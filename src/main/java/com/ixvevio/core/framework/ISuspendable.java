package com.ixvevio.core.framework;

/**
 * An element whose updates can be suspended. Each suspendUpdates call hands out an UpdateSuspender;
 * when the last one is closed, resumeUpdates is called with it.
 */
public interface ISuspendable {
    IUpdateSuspender suspendUpdates();

    void resumeUpdates(IUpdateSuspender suspender);

    void decrementSuspend();
}
