/*
 * Keeps an observable collection of render-pass data transformations in which add and remove each
 * run under a write lock. getLock exposes that same lock, so code that reads the collection can
 * hold the read side and see no concurrent change.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.core.observable.ObservableCollection;

public class RenderPassDataTransformationCollection extends ObservableCollection {

    private final ReadWriteLock readWriteLock = new ReadWriteLock();

    /**
     * The cast comes before delegating, so an argument that is not a transformation throws
     * ClassCastException before any lock is taken.
     */
    @Override
    public boolean add(Object object) {
        return add((IRenderPassDataTransformation) object);
    }

    public boolean add(IRenderPassDataTransformation renderPassDataTransformation) {
        readWriteLock.writeLock();
        try {
            return super.add(renderPassDataTransformation);
        } finally {
            readWriteLock.writeUnlock();
        }
    }

    public final IReadWriteLock getLock() {
        return readWriteLock;
    }

    @Override
    public final boolean remove(Object object) {
        readWriteLock.writeLock();
        try {
            return super.remove(object);
        } finally {
            readWriteLock.writeUnlock();
        }
    }

}
