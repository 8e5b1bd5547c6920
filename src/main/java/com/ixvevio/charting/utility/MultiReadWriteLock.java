package com.ixvevio.charting.utility;

import java.util.List;

/**
 * Takes and releases every lock of a live list as one: locks in list order, unlocks in reverse
 * order, so two callers never hold parts of the set against each other.
 */
public class MultiReadWriteLock implements IReadWriteLock {
    private final List<IReadWriteLock> locks;

    public MultiReadWriteLock(List<IReadWriteLock> locks) {
        this.locks = locks;
    }

    @Override
    public final void readLock() {
        for (int i = 0, size = locks.size(); i < size; i++) {
            locks.get(i).readLock();
        }
    }

    @Override
    public final void readUnlock() {
        for (int i = locks.size() - 1; i >= 0; i--) {
            locks.get(i).readUnlock();
        }
    }

    @Override
    public final void writeLock() {
        for (int i = 0, size = locks.size(); i < size; i++) {
            locks.get(i).writeLock();
        }
    }

    @Override
    public final void writeUnlock() {
        for (int i = locks.size() - 1; i >= 0; i--) {
            locks.get(i).writeUnlock();
        }
    }
}
