/*
 * Abstract base for chart data series that holds the x and y types with their math helpers and
 * cached ranges, a read-write lock, a name and a list of observers. Subclasses store the values
 * and implement the abstract queries. They fill the cached ranges through updateXRange and
 * updateYRange, which getXRange and getYRange call under the read lock before returning the same
 * range objects. Changes are announced through onDataSeriesChanged, which calls every registered
 * observer in registration order.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class DataSeries implements IDataSeries {

    public static final int          DEFAULT_SIZE        = 128;

    protected static final String    TAG                 = "DataSeries";

    /**
     * Guarded by observersLock rather than the data lock, so registering an observer never waits
     * on readers or writers of the series values.
     */
    private final List               observers           = new ArrayList();
    private boolean                  acceptsUnsortedData = false;

    protected final Class            xType;
    protected final Class            yType;

    protected final IMath            xMath;
    protected final IMath            yMath;

    private final IRange             xRange;
    private final IRange             yRange;

    private String                   seriesName;

    protected final IReadWriteLock   lock                = new ReadWriteLock();

    private final Object             observersLock       = new Object();

    public final void clear() {
        clear(true);
    }

    /**
     * The math helpers and the two ranges are built once from the element types and remain the
     * same objects for the life of the series.
     */
    protected DataSeries(Class xType, Class yType) {
        this.xType = xType;
        this.yType = yType;

        this.xMath = GenericMathFactory.create(xType);
        this.yMath = GenericMathFactory.create(yType);

        this.xRange = RangeFactory.newRange(xType);
        this.yRange = RangeFactory.newRange(yType);
    }

    @Override
    public final void addObserver(IDataSeriesObserver observer) {
        Guard.notNull(observer, "observer");

        synchronized (observersLock) {
            // Adding an observer that is already registered does nothing, so each observer is
            // called at most once per change.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public abstract void clear(boolean notify);

    public final boolean getAcceptsUnsortedData() {
        return acceptsUnsortedData;
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract DataSeriesType getDataSeriesType();

    public abstract Integer getFifoCapacity();

    @Override
    public boolean getHasValues() {
        return getCount() > 0;
    }

    @Override
    public abstract void getIndicesXRange(IndexRange indexRange, ICoordinateCalculator xCoordinateCalculator);

    @Override
    public abstract void getIndicesYRange(IndexRange indexRange, ICoordinateCalculator yCoordinateCalculator);

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public final String getSeriesName() {
        return seriesName;
    }

    @Override
    public abstract IRange getWindowedYRange(ICoordinateCalculator xCoordinateCalculator, boolean previousIfEmpty);

    public abstract IRange getWindowedYRange(IndexRange indexRange, boolean previousIfEmpty);

    @Override
    public final IMath getXMath() {
        return xMath;
    }

    public Comparable getXMax() {
        return getXRange().getMax();
    }

    public Comparable getXMin() {
        return getXRange().getMin();
    }

    /**
     * Refreshes the cached range in place and returns it, so every call hands back the same IRange
     * instance, and a caller holding it sees it change on the next refresh by any caller.
     */
    @Override
    public final IRange getXRange() {
        lock.readLock();
        try {
            updateXRange(xRange);
        } finally {
            lock.readUnlock();
        }

        return xRange;
    }

    @Override
    public final Class getXType() {
        return xType;
    }

    @Override
    public final IMath getYMath() {
        return yMath;
    }

    public Comparable getYMax() {
        return getYRange().getMax();
    }

    public Comparable getYMin() {
        return getYRange().getMin();
    }

    @Override
    public final IRange getYRange() {
        lock.readLock();
        try {
            updateYRange(yRange);
        } finally {
            lock.readUnlock();
        }

        return yRange;
    }

    @Override
    public final Class getYType() {
        return yType;
    }

    @Override
    public abstract boolean isDataEvenlySpaced();

    @Override
    public abstract boolean isDataSortedAscending();

    public abstract boolean isFifo();

    /**
     * Observers run synchronously on the mutating thread while observersLock is held, so add and
     * remove calls from other threads wait until every observer has returned.
     */
    protected final void onDataSeriesChanged(int invalidationFlags) {
        synchronized (observersLock) {
            int observersLength = observers.size();

            if (observersLength > 0) {
                for (int index = 0; index < observersLength; index++) {
                    ((IDataSeriesObserver) observers.get(index)).onDataSeriesChanged();
                }
            }
        }
    }

    @Override
    public final void removeObserver(IDataSeriesObserver observer) {
        synchronized (observersLock) {
            observers.remove(observer);
        }
    }

    /**
     * Only stored here; the subclasses in this package pass the flag to their data distribution
     * calculator on each append or insert.
     */
    public final void setAcceptsUnsortedData(boolean acceptsUnsortedData) {
        this.acceptsUnsortedData = acceptsUnsortedData;
    }

    public abstract void setFifoCapacity(Integer value);

    public final void setSeriesName(String seriesName) {
        // Objects.equals handles null on either side, so setting the same name again, including
        // null twice, sends no notification.
        if (Objects.equals(this.seriesName, seriesName))
            return;

        this.seriesName = seriesName;
        this.onDataSeriesChanged(1);
    }

    /**
     * Called with the read lock held; the implementation must set the bounds of the supplied range
     * from the current data rather than make a new one, because getXRange returns the cached
     * instance.
     */
    protected abstract void updateXRange(IRange xRange);

    protected abstract void updateYRange(IRange yRange);
}
