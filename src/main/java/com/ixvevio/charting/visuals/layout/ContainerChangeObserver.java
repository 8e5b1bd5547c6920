package com.ixvevio.charting.visuals.layout;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

/**
 * Mirrors a container's list of child views into the view group: views removed from the list are
 * removed from the group, views added are added to it with the layout params they carry.
 */
final class ContainerChangeObserver implements ICollectionObserver {
    private final ViewGroup container;

    ContainerChangeObserver(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
        final List oldItems = args.getOldItems();
        for (int i = 0, size = oldItems.size(); i < size; i++) {
            container.removeView((View) oldItems.get(i));
        }

        final List newItems = args.getNewItems();
        for (int i = 0, size = newItems.size(); i < size; i++) {
            final View view = (View) newItems.get(i);
            // A view still held by another parent is moved here.
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null && parent != container) {
                parent.removeView(view);
            }
            if (view.getParent() == null) {
                container.addView(view);
            }
        }
    }
}
