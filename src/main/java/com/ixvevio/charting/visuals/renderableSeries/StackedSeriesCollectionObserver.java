/*
 * Handles two jobs for a stacked series collection, chosen by the integer passed in. As a Func1,
 * mode 0 maps a child to its data series lock and any other mode maps it to its render pass data
 * lock; the collection's lock projections use these mappings. As a collection observer, it
 * detaches removed children and strips the owner's listeners from them. It attaches added children
 * to the owner's services and gives them those listeners, all while the parent surface's updates
 * are suspended.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Iterator;
import java.util.List;

final class StackedSeriesCollectionObserver implements Func1<IStackedRenderableSeries, IReadWriteLock>, ICollectionObserver<IStackedRenderableSeries> {

    final StackedSeriesCollectionBase owner;
    private final int classId;

    public StackedSeriesCollectionObserver(StackedSeriesCollectionBase owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final IReadWriteLock func(IStackedRenderableSeries series) {
        // Only mode 0 selects the data series lock, so modes 1 and 2 both return the render pass
        // data lock.
        switch (classId) {
            case 0: {
                return series.getDataSeriesLock();
            }
            default: {
                return series.getRenderPassDataLock();
            }
        }
    }

    @Override
    public final void onCollectionChanged(ObservableCollection<IStackedRenderableSeries> sender, CollectionChangedEventArgs<IStackedRenderableSeries> e) throws Exception {
        List<IStackedRenderableSeries> oldItems = e.getOldItems();
        List<IStackedRenderableSeries> newItems = e.getNewItems();
        ISuspendable parentSurface = owner.getParentSurface();

        // Changes made before the owner is attached are ignored here; the owner's attachTo
        // attaches all existing children.
        if(parentSurface  == null) {
            return;
        }

        // Suspending the surface groups all detaches and attaches into one update, and
        // try-with-resources resumes it even if a child throws.
        try (IUpdateSuspender ignored = parentSurface.suspendUpdates()) {
            for (Iterator<IStackedRenderableSeries> it = oldItems.iterator(); it.hasNext(); ) {
                IRenderableSeries series = it.next();
                // Listeners are removed before detach, under the same list locks the owner uses
                // when it adds or removes listeners.
                synchronized (owner.isVisibleChangeListeners) { for (int index = 0, length = owner.isVisibleChangeListeners.size(); index < length; ++index) series.removeIsVisibleChangeListener(owner.isVisibleChangeListeners.get(index)); }
                synchronized (owner.isSelectedChangeListeners) { for (int index = 0, length = owner.isSelectedChangeListeners.size(); index < length; ++index) series.removeIsSelectedChangeListener(owner.isSelectedChangeListeners.get(index)); }

                series.detach();
            }
            for (IRenderableSeries series : newItems) {
                // Added children attach to the owner's container, as they do in the owner's
                // attachTo, and only then get the listeners.
                series.attachTo(owner.services);
                synchronized (owner.isVisibleChangeListeners) { for (int index = 0, length = owner.isVisibleChangeListeners.size(); index < length; ++index) series.addIsVisibleChangeListener(owner.isVisibleChangeListeners.get(index)); }
                synchronized (owner.isSelectedChangeListeners) { for (int index = 0, length = owner.isSelectedChangeListeners.size(); index < length; ++index) series.addIsSelectedChangeListener(owner.isSelectedChangeListeners.get(index)); }
            }
            owner.invalidateElement();
        }
    }
}
