package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.Collection;
import java.util.Objects;

public class AxisCollection extends ObservableCollection<IAxis> {
    /**
     * Kind 0 makes the shared observer apply the primary-axis rules to this collection.
     */
    private final ICollectionObserver collectionObserver = new CollectionChangeObserver(this, 0);

    public AxisCollection() {
        initializeObserver();
    }

    public AxisCollection(Collection<? extends IAxis> items) {
        super(items);
        initializeObserver();
    }

    private void initializeObserver() {
        // Removing before adding keeps the observer registered at most once.
        removeObserver(collectionObserver);
        addObserver(collectionObserver);

        IAxis firstAxis = ListUtil.firstOrDefault(this);
        // A non-empty collection that has no primary axis gets its first axis marked primary.
        if (!hasPrimaryAxis() && firstAxis != null) {
            firstAxis.setIsPrimaryAxis(true);
        }
    }

    public final IAxis getDefault() {
        // An empty collection returns null without a lookup. Otherwise this returns the axis with
        // id "DefaultAxisId", or null when there is none.
        return size() > 0 ? getAxisById("DefaultAxisId", false) : null;
    }

    public IAxis getAxisById(String id) {
        try {
            // singleOrDefault throws when more than one axis matches. The catch rethrows with the
            // duplicated id in the message.
            return ListUtil.singleOrDefault(this, new AxisIdPredicate(id));
        } catch (UnsupportedOperationException e) {
            //We have more than 1 axis with the same id
            String repr = Objects.toString(id);
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in IxveVio", repr, repr));
        }
    }

    public IAxis getAxisById(String id, boolean isThrowExceptionIfNull) {
        IAxis axisById = getAxisById(id);
        // A missing id returns null unless the caller asks for an exception.
        if (isThrowExceptionIfNull && axisById == null) {
            String repr = Objects.toString(id);
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection", repr, repr));
        }
        return axisById;
    }

    protected final IAxis getPrimaryAxis() {
        return ListUtil.firstOrDefault(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    protected final boolean hasPrimaryAxis() {
        return ListUtil.any(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }
}
