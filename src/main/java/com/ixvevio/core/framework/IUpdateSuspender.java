package com.ixvevio.core.framework;

/**
 * Holds an ISuspendable suspended until it is closed.
 */
public interface IUpdateSuspender extends IDisposable {
    /**
     * Whether closing the last suspender of the target resumes it (calls its resumeUpdates).
     */
    void setResumeTargetOnClose(boolean resumeTargetOnClose);
}
