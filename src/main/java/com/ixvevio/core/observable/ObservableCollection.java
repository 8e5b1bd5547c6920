/*
 * ArrayList that reports each mutation to registered observers through one reused
 * CollectionChangedEventArgs. Each mutator changes the list (removeRange and clear first capture
 * the items leaving it), fills the shared args, calls notifyObservers, and clears the args in a
 * finally block. Observers see the list already in its new state and must copy what they need from
 * the args before returning. The observer list is guarded by this object's lock; the contents are
 * not.
 */
package com.ixvevio.core.observable;

import androidx.annotation.NonNull;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ObservableCollection<T> extends ArrayList<T>
{
	private final ArrayList observers;
	/**
	 * One args instance serves every event. An observer that changes this collection from its
	 * callback refills and then clears this same object.
	 */
	private final CollectionChangedEventArgs changeArgs;
			
	public ObservableCollection()
	{
		this.observers = new ArrayList();
		this.changeArgs = new CollectionChangedEventArgs();
	}
	
	public ObservableCollection(int capacity)
	{
		super(capacity);
		
		this.observers = new ArrayList();
		this.changeArgs = new CollectionChangedEventArgs();
	}
	
	public ObservableCollection(Collection collection)
	{
		super(collection);
		
		this.observers = new ArrayList();
		this.changeArgs = new CollectionChangedEventArgs();
	}
	
	@Override
	public void add(int location, Object object)
	{
		super.add(location, (T) object);
		
		notifyAddedItem(location, object);
	}

	@Override
	public boolean add(Object object)
	{
		// Read before adding, so it is the index the new item lands at: with 3 items it is 3.
		int location = size();
		
		super.add((T) object);
		
		notifyAddedItem(location, object);
		
		return true;
	}

	@Override
	public boolean addAll(int location, @NonNull Collection collection)
	{
		boolean result = super.addAll(location, collection);
		
		// ArrayList.addAll returns false for an empty collection, so no event is raised for it.
		if(result)
		{
			notifyAddedItems(location, collection);
		}
		
		return result;
	}

	@Override
	public boolean addAll(@NonNull Collection collection)
	{
		// Captured before the append, so the event's newIndex is where the first added item lands.
		int location = this.size();
		boolean result = super.addAll(collection);
		
		if(result)
		{
			notifyAddedItems(location, collection);
		}
		
		return result;
	}

	@Override
	public T remove(int location)
	{
		T result = super.remove(location);		
		
		try
		{
			changeArgs.action = CollectionChangedEventArgs.Action.Remove;
			changeArgs.oldIndex = location;
			
			changeArgs.getOldItems().add(result);

			notifyObservers(changeArgs);
		}		
		finally
		{
			changeArgs.clear();
		}
		
		return result;
	}

	@Override
	public boolean remove(Object object)
	{
        // Removes only the first equal element, reported as a single Remove event through
        // remove(int).
        int indexOf = indexOf(object);
        if(indexOf >= 0)
        {
            remove(indexOf);

            return true;
        }

		return false;
	}
	
	@Override
	protected void removeRange(int fromIndex, int toIndex)
	{
		try
		{
            changeArgs.action = CollectionChangedEventArgs.Action.Remove;
            changeArgs.oldIndex = fromIndex;
			
			List oldItems = changeArgs.getOldItems();					
			
			// Items are read before super.removeRange, since afterwards get would return the
			// shifted elements.
			for (int i = fromIndex; i < toIndex; i++)
			{
				oldItems.add(get(i));
			}
			
			super.removeRange(fromIndex, toIndex);
			
			notifyObservers(changeArgs);
		}		
		finally
		{
			changeArgs.clear();
		}
	}

	@Override
	public boolean removeAll(Collection collection) {
		HashSet toItems = new HashSet(collection);
		boolean modified = false;
		
		// Walks backwards, removing each match through remove(Object). That call removes the first
		// equal element and fires its own Remove event, so there is one event per removed element
		// rather than a batch.
		for (int i = size()-1; i >=0; i--)
        {
            Object oldItem = get(i);
            if(toItems.contains(oldItem))
            {
                modified |= remove(oldItem);
            }
		}
		
		return modified;
	}

	@Override
	public boolean retainAll(Collection collection) {
		HashSet toItems = new HashSet(collection);
		boolean modified = false;
		
		for (int i = size()-1; i >=0; i--)
        {
            Object oldItem = get(i);

            if(!toItems.contains(oldItem))
            {
                modified |= remove(oldItem);
            }
		}
		
		return modified;
	}
	
	@Override
	public void clear()
	{
		try
		{
			changeArgs.action = CollectionChangedEventArgs.Action.Reset;
			
			// Reset carries the full prior contents as old items; they are copied before
			// super.clear empties the list.
			changeArgs.getOldItems().addAll(this);
			
			super.clear();
			
			notifyObservers(changeArgs);
		}		
		finally
		{
			changeArgs.clear();
		}
	}
	
	@Override
	public T set(int location, Object object)
	{
		T result = super.set(location, (T) object);		
		
		try
		{
			changeArgs.action = CollectionChangedEventArgs.Action.Replace;
			// Replace sets only oldIndex. newIndex stays -1, and each list holds exactly one item.
			changeArgs.oldIndex = location;
			
			changeArgs.getOldItems().add(result);
			changeArgs.getNewItems().add(object);
			
			notifyObservers(changeArgs);
		}
		finally
		{
			changeArgs.clear();
		}
		
		return result;
	}
	
	private void notifyAddedItem(int location, Object object)
	{
		try
		{
			changeArgs.action = CollectionChangedEventArgs.Action.Add;
			changeArgs.newIndex = location;
			
			changeArgs.getNewItems().add(object);
			
			notifyObservers(changeArgs);
		}
		finally
		{
			changeArgs.clear();
		}
	}
	
	private void notifyAddedItems(int location, Collection collection)
	{
		try
		{
			changeArgs.action = CollectionChangedEventArgs.Action.Add;
			changeArgs.newIndex = location;			
			changeArgs.getNewItems().addAll(collection);
			
			notifyObservers(changeArgs);
		}
		finally
		{
			changeArgs.clear();
		}
	}
	
	private void notifyObservers(CollectionChangedEventArgs eventArgs)
	{
        ICollectionObserver[] arr;
        int size;

        // Observers are copied under the lock and called outside it, so one may register or
        // unregister others during a callback without affecting this delivery.
        synchronized (this)
        {
            size = observers.size();
            arr = new ICollectionObserver[size];
            observers.toArray(arr);
        }

        for(int i = 0; i < size; i++)
        {
            try
            {
                arr[i].onCollectionChanged(this, eventArgs);
            }
            catch (Exception e)
            {
                // An observer that throws is logged, and delivery of this event stops; later
                // observers are not called.
                IxveVioDebugLogger.instance().handleException(e);
                break;
            }
        }
	}
	
	public final void addObserver(ICollectionObserver observer)
	{
		if(observer == null)
		{
			throw new NullPointerException("observer == null");
		}
	
		synchronized (this)
		{
			// Duplicate registrations are ignored, so each observer receives every event once.
			if(!observers.contains(observer))
            {
                observers.add(observer);
            }
		}
	}
	
	public final synchronized void removeObserver(ICollectionObserver observer)
	{
		observers.remove(observer);
	}
}
