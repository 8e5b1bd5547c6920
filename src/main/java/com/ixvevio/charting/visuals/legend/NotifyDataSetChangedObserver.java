/*
 * Bridges collection events to the adapter. Any change to the observed data set becomes a full
 * data-set-changed notification, whatever kind the event reports. Legends therefore resize and
 * rebind all rows instead of patching single entries.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

final class NotifyDataSetChangedObserver implements ICollectionObserver {
    final LegendItemsAdapter adapter;

    NotifyDataSetChangedObserver(LegendItemsAdapter legendItemsAdapter) {
        this.adapter = legendItemsAdapter;
    }

    @Override // com.ixvevio.core.observable.ICollectionObserver
    public final void onCollectionChanged(ObservableCollection observableCollection, CollectionChangedEventArgs collectionChangedEventArgs) {
        this.adapter.notifyDataSetChanged();
    }
}
