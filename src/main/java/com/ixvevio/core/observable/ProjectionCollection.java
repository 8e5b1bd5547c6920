/*
 * Read-only list that mirrors an ObservableCollection, holding projectionFunc applied to each
 * source element at the same position. setSourceCollection loads the projected snapshot and then
 * subscribes. onCollectionChanged replays each source event through the ObservableCollection super
 * methods, which in turn notify this list's own observers. Every public mutator is overridden to
 * throw, so only those internal super calls change the contents.
 */
package com.ixvevio.core.observable;

import androidx.annotation.NonNull;

import com.ixvevio.core.common.Func1;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.Collection;
import java.util.List;

public final class ProjectionCollection<TSource, TResult> extends ObservableCollection<TResult> implements ICollectionObserver<TSource>
{
    private final Func1 projectionFunc;
    /**
     * May be null, in which case the list stays empty and nothing is observed.
     */
    private ObservableCollection sourceCollection;

    public ProjectionCollection(Func1 projectionFunc)
    {
        // Checked by Guard.notNull so that a projection always exists before any source is
        // attached.
        Guard.notNull(projectionFunc, "projectionFunc");

        this.projectionFunc = projectionFunc;
    }

    public ProjectionCollection(ObservableCollection sourceCollection, Func1 projectionFunc)
    {
        this(projectionFunc);
        setSourceCollection(sourceCollection);
    }

    @Override
    public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args)
    {
        switch (args.getAction())
        {
            case Add:
                // New source items are projected and inserted at the source's newIndex, keeping
                // positions aligned with the source.
                List runs3 = ListUtil.select(args.getNewItems(), projectionFunc);
                super.addAll(args.getNewIndex(), runs3);

                break;
            case Remove:
                int oldIndex = args.getOldIndex();
                // The removed run's length is the number of old items, so remove(int) and
                // removeRange on the source both become one range removal starting at oldIndex.
                super.removeRange(oldIndex, oldIndex + args.getOldItems().size());

                break;
            case Replace:
                // Only the first new item is projected, because ObservableCollection.set reports
                // exactly one item.
                super.set(args.getOldIndex(), projectionFunc.func(args.getNewItems().get(0)));
                break;
            case Reset:
                // Reset from the source empties this list, raising its own Reset for downstream
                // observers.
                super.clear();
                break;
            default:
                break;
        }
    }

    public final ObservableCollection getSourceCollection()
    {
        return sourceCollection;
    }

    public final void setSourceCollection(ObservableCollection sourceCollection)
    {
        // Reassigning the same source does nothing, so the list is not cleared and rebuilt.
        if(this.sourceCollection == sourceCollection)
        {
            return;
        }

        if(this.sourceCollection != null)
        {
            // Unsubscribes before clearing, so the old source can no longer change this list.
            this.sourceCollection.removeObserver(this);
            super.clear();
        }

        this.sourceCollection = sourceCollection;

        if(this.sourceCollection != null)
        {
            // The projected snapshot is added before subscribing, so later source events apply to
            // a list that already matches the source.
            super.addAll(ListUtil.select(sourceCollection, projectionFunc));
            this.sourceCollection.addObserver(this);
        }
    }

    @Override
    public final void clear()
    {
        // Outside callers cannot clear the list; internal updates go through super.clear instead.
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public final boolean remove(Object object)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public final TResult remove(int location)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    protected final void removeRange(int i, int i1)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public void add(int location, Object object)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean add(Object object)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean addAll(int location, @NonNull Collection collection)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public boolean addAll(@NonNull Collection collection)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public final boolean removeAll(Collection collection)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public final boolean retainAll(Collection collection)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public TResult set(int i, Object o)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
}
