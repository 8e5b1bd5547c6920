package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.List;

/**
 * Serves two owners. Kind 0 keeps a single primary axis in an AxisCollection, and any other kind
 * attaches or detaches modifiers of a ChartModifierCollectionBase. The owner must match the kind,
 * or the casts fail.
 */
final class CollectionChangeObserver implements ICollectionObserver {
    final ObservableCollection owner;
    public final int kind;

    public CollectionChangeObserver(ObservableCollection owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
        switch (kind) {
            case 0: {
                final List newList = args.getNewItems();

                IAxis newPrimaryAxis = null;
                // A newly added axis that is already marked primary wins over the existing primary
                // axis.
                if (newList != null) {
                    newPrimaryAxis = (IAxis) ListUtil.firstOrDefault(newList, Predicates.PRIMARY_AXIS_PREDICATE);
                }

                if (newPrimaryAxis == null) {
                    newPrimaryAxis = ((AxisCollection) owner).getPrimaryAxis();
                    if (newPrimaryAxis == null) {
                        // With no primary axis anywhere, the first axis is promoted. The result
                        // stays null when the collection is empty.
                        newPrimaryAxis = (IAxis) ListUtil.firstOrDefault(sender);
                        if (newPrimaryAxis != null) {
                            newPrimaryAxis.setIsPrimaryAxis(true);
                        }
                    }
                }

                // Every other axis loses the flag, so at most one axis stays primary.
                for (IAxis axis : (Iterable<IAxis>) sender) {
                    if (axis != newPrimaryAxis) {
                        axis.setIsPrimaryAxis(false);
                    }
                }
                break;
            }
            default: {
                List<IChartModifierBase> oldList = args.getOldItems();
                List<IChartModifierBase> newList = args.getNewItems();

                // Removed modifiers are detached even when the collection itself is not attached.
                if (oldList != null) {
                    ((ChartModifierCollectionBase) owner).detachModifiers(oldList);
                }
                // Added modifiers attach only while the collection is attached. Otherwise attachTo
                // attaches them later.
                if (newList != null && ((ChartModifierCollectionBase) owner).attached) {
                    ((ChartModifierCollectionBase) owner).attachModifiers(newList);
                }
            }
        }
    }
}
