/*
 * Mutable payload for one change to an observable list: the Action taken, the removed or replaced
 * items with their start index, and the added items with their start index. Fields are
 * package-private so ObservableCollection fills them directly and then calls clear to reset them
 * for the next event. An index of -1 marks one that the event does not use.
 */
package com.ixvevio.core.observable;

import com.ixvevio.core.framework.ICleanable;

import java.util.ArrayList;
import java.util.List;

public final class CollectionChangedEventArgs<T> implements ICleanable
{

    public static enum Action
    {
        Add,
        Remove,
        Replace,
        Reset,
    }

    /**
     * Items removed by Remove, Reset or Replace; getOldItems returns this live list, not a copy.
     */
    private final ArrayList oldItems;

    private final ArrayList newItems;

    Action action;

    /**
     * Start position of removed or replaced items, or -1 when the event has none.
     */
    int oldIndex;

    /**
     * Position where the first added item now sits, or -1 when nothing was added.
     */
    int newIndex;

    public CollectionChangedEventArgs()
    {
        this.oldItems = new ArrayList();
        this.newItems = new ArrayList();

        this.oldIndex = -1;
        this.newIndex = -1;
    }

    @Override
    public void clear()
    {
        oldItems.clear();
        newItems.clear();

        action = null;
        newIndex = -1;
        oldIndex = -1;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        CollectionChangedEventArgs that = (CollectionChangedEventArgs) obj;

        // Equal only when action, both indices and both item lists match element by element.
        return oldIndex == that.oldIndex && newIndex == that.newIndex && oldItems.equals(that.oldItems) && newItems.equals(that.newItems) && action == that.action;

    }

    @Override
    public final int hashCode()
    {
        int result = oldItems.hashCode();
        result = 31 * result + newItems.hashCode();
        result = 31 * result + action.hashCode();
        result = 31 * result + oldIndex;
        result = 31 * result + newIndex;
        return result;
    }

    public final Action getAction()
    {
        return action;
    }

    public final int getNewIndex()
    {
        return newIndex;
    }

    public final List getNewItems()
    {
        return newItems;
    }

    public final int getOldIndex()
    {
        return oldIndex;
    }

    public final List getOldItems()
    {
        return oldItems;
    }

    @Override
    public final String toString()
    {
        return "CollectionChangedEventArgs{" + "oldItems=" + oldItems + ", newItems=" + newItems + ", action=" + action + ", oldIndex=" + oldIndex + ", newIndex=" + newIndex + '}';

    }
}
