package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

/**
 * Reports any collection change, whatever its kind, as a full data-set change, so rows are resized
 * and all rebound.
 */
final class LegendItemsAdapter$1 implements ICollectionObserver {
    final LegendItemsAdapter adapter;

    LegendItemsAdapter$1(LegendItemsAdapter legendItemsAdapter) {
        this.adapter = legendItemsAdapter;
    }

    @Override // com.ixvevio.core.observable.ICollectionObserver
    public final void onCollectionChanged(ObservableCollection observableCollection, CollectionChangedEventArgs collectionChangedEventArgs) {
        this.adapter.notifyDataSetChanged();
    }
}
