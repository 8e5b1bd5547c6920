package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.ArrayList;

/**
 * Owns the legend's data set and forwards its changes to registered observers, such as
 * IxveVioLegend.
 */
public abstract class LegendItemsAdapter
{
    public final ILegendItemsFactory legendItemsFactory;
    private final ICollectionObserver collectionObserver = new NotifyDataSetChangedObserver(this);
    /**
     * Raw observer list guarded by its own lock. Registering does not check for duplicates, so an
     * observer added twice is notified twice and needs two removals.
     */
    private final ArrayList observers = new ArrayList();

    private ObservableCollection dataSet;

    protected LegendItemsAdapter(ILegendItemsFactory legendItemsFactory) {
        this.legendItemsFactory = legendItemsFactory;
        // Starts with an empty collection, so getDataSet is non-null until null is set explicitly.
        setDataSet(new ObservableCollection());
    }

    public final ObservableCollection getDataSet()
    {
        return this.dataSet;
    }

    public final void notifyDataSetChanged()
    {
        // Observers run while the lock is held, so another thread that registers or unregisters
        // waits until every observer has been notified.
        synchronized (this.observers)
        {
            int count = observers.size();
            for (int i = 0; i < count; i++) {
                ((LegendItemsAdapter$IAdapterDataObserver) observers.get(i)).onDataSetChanged();
            }
        }
    }

    public final void notifyDataSetUpdated()
    {
        synchronized (this.observers)
        {
            int count = observers.size();
            for (int i = 0; i < count; i++)
            {
                ((LegendItemsAdapter$IAdapterDataObserver) this.observers.get(i)).onDataSetUpdated();
            }
        }
    }

    public final void registerAdapterDataObserver(LegendItemsAdapter$IAdapterDataObserver observer)
    {
        synchronized (this.observers) {
            this.observers.add(observer);
        }
    }

    public final void setDataSet(ObservableCollection dataSet)
    {
        if (this.dataSet == dataSet) {
            return;
        }

        if (this.dataSet != null) {
            this.dataSet.removeObserver(collectionObserver);
        }
        this.dataSet = dataSet;
        if (this.dataSet != null) {
            this.dataSet.addObserver(collectionObserver);
        }
        // Observers are notified even when the new data set is null; the legend's runnable then
        // does nothing.
        this.notifyDataSetChanged();
    }

    public final void unregisterAdapterDataObserver(LegendItemsAdapter$IAdapterDataObserver observer)
    {
        synchronized (observers)
        {
            this.observers.remove(observer);
        }
    }
}
