/*
 * Keeps released ICleanable objects for reuse, handing one back from the free list before asking a
 * factory for a new one; every member that touches the free list locks on the same object.
 */
package com.ixvevio.core.utility.objectPooling;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.framework.ICleanable;

import java.util.LinkedList;

public final class ObjectPool
{
    private final Object lock = new Object();

	private final LinkedList freeItems;
	private final Factory factory;

	private int createdCount;

	public ObjectPool(Factory factory)
	{
		this.factory = factory;
        this.freeItems = new LinkedList();
	}

	public final ICleanable get()
	{
		return get(this.factory);
	}

    public final ICleanable get(Factory factory) {
        synchronized (lock) {
            if (freeItems.size() > 0) return (ICleanable) freeItems.remove();

            // Counts only factory creations, so size reports how many objects the pool has ever
            // made, not how many are free.
            createdCount++;

            return (ICleanable) factory.create();
        }
    }

	public final boolean isEmpty()
	{
		synchronized (lock) {
			return freeItems.isEmpty();
		}
	}

	public final void put(ICleanable item)
	{
        item.clear();

        synchronized (lock) {
            freeItems.add(item);
        }
	}

	public final int size()
	{
		return createdCount;
	}
}
