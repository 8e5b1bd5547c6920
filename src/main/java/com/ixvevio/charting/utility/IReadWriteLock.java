package com.ixvevio.charting.utility;

/**
 * A lock that many readers may hold at once, or one writer alone.
 */
public interface IReadWriteLock {
    void readLock();

    void readUnlock();

    void writeLock();

    void writeUnlock();
}
