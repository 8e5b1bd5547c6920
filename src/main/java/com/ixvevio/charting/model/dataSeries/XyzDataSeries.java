/*
 * Holds a chart data series made of three columns, x, y and z, that stay aligned by index. The x
 * column is inherited as xColumn, and the y and z lists live here. Each public mutator takes the
 * inherited write lock and changes the affected columns at the same index. It then calls
 * onDataSeriesChanged(1) and, when x changed, reports the change to the data distribution
 * calculator. Y-only and z-only updates skip the calculator because x is left as it was. The
 * column storage can be rebuilt as growable lists or as capacity-bounded FIFO buffers, and the
 * windowed y range is read under the read lock.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;

/**
 * Adds y and z columns next to the inherited x column. Callers must pass the same number of values
 * to each column, because removeAt, removeRange and the index-based updates treat one index as one
 * point across all three.
 */
public class XyzDataSeries extends XDataSeries implements IXyzDataSeries {
    /**
     * Element class for the z column. It is kept so that initColumns and initColumnsAsFifo can
     * create new z storage of the same type.
     */
    protected final Class zType;

    /**
     * Not final because initColumns and initColumnsAsFifo replace both lists.
     */
    private ISciList yValues;
    private ISciList zValues;

    public XyzDataSeries(final Class xType,
                         final Class yType,
                         final Class zType,
                         final IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        this.zType = zType;

        // Starts both lists with the initial size of 128 that initColumns also uses.
        yValues = SciListFactory.create(yType, 128);
        zValues = SciListFactory.create(zType, 128);
    }

    public XyzDataSeries(final Class xType,
                         final Class yType,
                         final Class zType) {
        // Falls back to a DefaultDataDistributionCalculator when no calculator is supplied.
        this(xType, yType, zType, new DefaultDataDistributionCalculator());
    }

    public void append(final Comparable xValue, final Comparable yValue, final Comparable zValue) {
        lock.writeLock();
        try {
            // Adds to x, then y, then z, so the new point gets the same index in every column.
            xColumn.add(xValue);
            yValues.add(yValue);
            zValues.add(zValue);

            onDataSeriesChanged(1);

            // Receives the whole x column, the new value and the unsorted-data setting, so it can
            // judge how the distribution flags change after one value is appended.
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(final IValues xValues, final IValues yValues, final IValues zValues) {
        lock.writeLock();
        try {
            // Read before the x addRange so the calculator knows where the new block begins. For
            // example, with 10 existing points and 3 appended, prevSize is 10 and the new x values
            // sit at indices 10 to 12.
            final int prevSize = xColumn.size();
            xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.zValues.addRange(zValues);
            onDataSeriesChanged(1);

            // Only the x values are passed, because the distribution flags depend on x alone.
            dataDistributionCalculator.onAppendValues(xColumn, prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(final Comparable[] xArray, final Comparable[] yArray, final Comparable[] zArray) {
        lock.writeLock();
        try {
            final int prevSize = xColumn.size();
            // Array overload that follows the same order and bookkeeping as the IValues append.
            xColumn.addRange(xArray);
            this.yValues.addRange(yArray);
            this.zValues.addRange(zArray);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, prevSize, xArray, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(final Iterable xValues, final Iterable yValues, final Iterable zValues) {
        lock.writeLock();
        try {
            // Iterable overload; prevSize again marks the start of the appended x block.
            final int prevSize = xColumn.size();
            xColumn.addRange(xValues);
            this.yValues.addRange(yValues);
            this.zValues.addRange(zValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * The base class clears x, and this override clears y and z so all three columns end up empty
     * together.
     */
    @Override
    protected void clearColumns() {
        super.clearColumns();
        yValues.clear();
        zValues.clear();
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Xyz;
    }

    /**
     * Returns true only when none of the three columns is empty.
     */
    @Override
    public boolean getHasValues() {
        return xColumn.size() > 0 && yValues.size() > 0 && zValues.size() > 0;
    }

    @Override
    public IRange getWindowedYRange(final IndexRange xIndexRange, final boolean increaseRange) {
        // Clamps a negative window start to 0. The upper bound is made exclusive (max + 1) and
        // capped at getCount(). For example, an index range 5..20 on a 12-point series gives
        // xIndexMin 5 and xIndexMax min(21, 12) = 12.
        final int xIndexMin = (int) Math.max(xIndexRange.getMin(), 0);
        final int xIndexMax = (int) Math.min(xIndexRange.getMax() + 1, getCount());

        // Creates an empty range of the y element type for the list call below to fill.
        final IRange rangeY = RangeFactory.newRange(yType);

        lock.readLock();
        try {
            // When increaseRange is set, getMinMaxPositive is used instead of getMinMax; both scan
            // only the y values in [xIndexMin, xIndexMax).
            if (increaseRange) {
                yValues.getMinMaxPositive(xIndexMin, xIndexMax, rangeY);
            } else {
                yValues.getMinMax(xIndexMin, xIndexMax, rangeY);
            }
        } finally {
            lock.readUnlock();
        }

        return rangeY;
    }

    /**
     * Returns the live list field itself, so callers see later changes.
     */
    @Override
    public ISciList getYValues() {
        return yValues;
    }

    public final Class getZType() {
        return zType;
    }

    /**
     * Also the live list; reads from it are outside this class's locking.
     */
    @Override
    public ISciList getZValues() {
        return zValues;
    }

    /**
     * Discards the current y and z contents and starts new growable lists of 128, matching the
     * constructor.
     */
    @Override
    protected void initColumns() {
        super.initColumns();
        yValues = SciListFactory.create(this.yType, 128);
        zValues = SciListFactory.create(this.zType, 128);
    }

    /**
     * Passes the same capacity to the x, y and z buffers so the three columns are built with equal
     * limits.
     */
    @Override
    protected void initColumnsAsFifo(final int capacity) {
        super.initColumnsAsFifo(capacity);
        yValues = FifoBufferFactory.create(this.yType, capacity);
        zValues = FifoBufferFactory.create(this.zType, capacity);
    }

    /**
     * Inserts at the same index in all three columns, so points already at or after that index
     * shift up together.
     */
    public void insert(final int index, final Comparable xValue, final Comparable yValue, final Comparable zValue) {
        lock.writeLock();
        try {
            xColumn.add(index, xValue);
            yValues.add(index, yValue);
            zValues.add(index, zValue);
            onDataSeriesChanged(1);

            // Gets the insert position as well as the value, so the calculator can check against
            // neighbours at that index.
            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(final int destinationIndex, final IValues xValues, final IValues yValues, final IValues zValues) {
        lock.writeLock();
        try {
            // Reads the size before and after the x insert to learn how many values went in. For
            // example, size 10 with 4 values inserted at index 2 gives valuesSize 14, and the
            // calculator receives destinationIndex 2 and count 4.
            final int prevSize = xColumn.size();
            xColumn.addRange(destinationIndex, xValues);
            final int valuesSize = xColumn.size();
            // Y and z are inserted at the same destinationIndex so the new points line up with
            // their x values.
            this.yValues.addRange(destinationIndex, yValues);
            this.zValues.addRange(destinationIndex, zValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, destinationIndex, valuesSize - prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(final int destinationIndex, final Comparable[] xArray, final Comparable[] yArray, final Comparable[] zArray) {
        lock.writeLock();
        try {
            // Array overload; the inserted count is derived from the x column's growth, as in the
            // IValues version.
            final int prevSize = xColumn.size();
            xColumn.addRange(destinationIndex, xArray);
            final int valuesSize = xColumn.size();
            this.yValues.addRange(destinationIndex, yArray);
            this.zValues.addRange(destinationIndex, zArray);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, destinationIndex, valuesSize - prevSize, xArray, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(final int destinationIndex, final Iterable xValues, final Iterable yValues, final Iterable zValues) {
        lock.writeLock();
        try {
            // Iterable overload; the count comes from the size difference because an Iterable has
            // no size of its own.
            final int prevSize = xColumn.size();
            xColumn.addRange(destinationIndex, xValues);
            final int valuesSize = xColumn.size();
            this.yValues.addRange(destinationIndex, yValues);
            this.zValues.addRange(destinationIndex, zValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, destinationIndex, valuesSize - prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes the same index from all three columns to keep them aligned.
     */
    public void removeAt(final int index) {
        lock.writeLock();
        try {
            xColumn.remove(index);
            yValues.remove(index);
            zValues.remove(index);

            onDataSeriesChanged(1);

            // Gets no index or value; the calculator is only told that values were removed.
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    public void removeRange(final int startIndex, final int count) {
        lock.writeLock();
        try {
            // Removes count elements starting at startIndex from each column in turn.
            xColumn.removeRange(startIndex, count);
            yValues.removeRange(startIndex, count);
            zValues.removeRange(startIndex, count);

            onDataSeriesChanged(1);

            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Changes x only, leaving y and z as they are. The calculator is told because a new x value
     * can change the ordering around that index.
     */
    public void updateXAt(final int index, final Comparable xValue) {
        lock.writeLock();
        try {
            xColumn.set(index, xValue);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites a whole point. Only the x value goes to the calculator.
     */
    public void updateXyzAt(final int index, final Comparable xValue, final Comparable yValue, final Comparable zValue) {
        lock.writeLock();
        try {
            xColumn.set(index, xValue);
            yValues.set(index, yValue);
            zValues.set(index, zValue);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * No calculator call, because x is not changed.
     */
    public void updateYAt(final int index, final Comparable yValue) {
        lock.writeLock();
        try {
            yValues.set(index, yValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Takes the minimum and maximum over the whole y list into rangeY. No lock is taken in this
     * method.
     */
    @Override
    protected void updateYRange(final IRange rangeY) {
        yValues.getMinMax(rangeY);
    }

    /**
     * No calculator call, because only z changes.
     */
    public void updateZAt(final int index, final Comparable zValue) {
        lock.writeLock();
        try {
            zValues.set(index, zValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXAt(final int destinationIndex, final Iterable xValues) {
        lock.writeLock();
        try {
            // valuesSize - prevSize is how much setRange grew the x column. If it only overwrites
            // existing slots, for example 3 values at index 2 of a 10-point series, the size stays
            // 10 and 0 is passed.
            final int prevSize = xColumn.size();
            xColumn.setRange(destinationIndex, xValues);
            final int valuesSize = xColumn.size();

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, destinationIndex, valuesSize - prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXAt(final int destinationIndex, final IValues xValues) {
        lock.writeLock();
        try {
            final int prevSize = xColumn.size();
            // IValues overload of the x-only range update, with the same growth bookkeeping.
            xColumn.setRange(destinationIndex, xValues);
            final int valuesSize = xColumn.size();

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, destinationIndex, valuesSize - prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXAt(final int destinationIndex, final Comparable[] xArray) {
        lock.writeLock();
        try {
            final int prevSize = xColumn.size();
            // Array overload; y and z are left as they are, as in the other x-only overloads.
            xColumn.setRange(destinationIndex, xArray);
            final int valuesSize = xColumn.size();

            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, destinationIndex, valuesSize - prevSize, xArray, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXyzAt(final int destinationIndex,
                                 final IValues xValues,
                                 final IValues yValues,
                                 final IValues zValues) {
        lock.writeLock();
        try {
            // The size difference is measured on x before y and z are written, so the calculator
            // gets x's growth.
            final int prevSize = xColumn.size();
            xColumn.setRange(destinationIndex, xValues);
            final int valuesSize = xColumn.size();

            // Y and z start at the same destinationIndex as x, so the replaced points stay
            // aligned.
            this.yValues.setRange(destinationIndex, yValues);
            this.zValues.setRange(destinationIndex, zValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, destinationIndex, valuesSize - prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXyzAt(final int destinationIndex,
                                 final Comparable[] xArray,
                                 final Comparable[] yArray,
                                 final Comparable[] zArray) {
        lock.writeLock();
        try {
            // Array overload of the full-point range update.
            final int prevSize = xColumn.size();
            xColumn.setRange(destinationIndex, xArray);
            final int valuesSize = xColumn.size();

            this.yValues.setRange(destinationIndex, yArray);
            this.zValues.setRange(destinationIndex, zArray);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, destinationIndex, valuesSize - prevSize, xArray, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeXyzAt(final int destinationIndex,
                                 final Iterable xValues,
                                 final Iterable yValues,
                                 final Iterable zValues) {
        lock.writeLock();
        try {
            // Iterable overload; the growth is again taken from the x column only.
            final int prevSize = xColumn.size();
            xColumn.setRange(destinationIndex, xValues);
            final int valuesSize = xColumn.size();

            this.yValues.setRange(destinationIndex, yValues);
            this.zValues.setRange(destinationIndex, zValues);
            onDataSeriesChanged(1);

            dataDistributionCalculator.onUpdateValues(xColumn, destinationIndex, valuesSize - prevSize, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Y-only range overwrite; the calculator is not involved because x is unchanged.
     */
    public void updateRangeYAt(final int destinationIndex, final IValues yValues) {
        lock.writeLock();
        try {
            this.yValues.setRange(destinationIndex, yValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of the y-only range update.
     */
    public void updateRangeYAt(final int destinationIndex, final Comparable[] yArray) {
        lock.writeLock();
        try {
            this.yValues.setRange(destinationIndex, yArray);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Iterable overload of the y-only range update.
     */
    public void updateRangeYAt(final int destinationIndex, final Iterable yValues) {
        lock.writeLock();
        try {
            this.yValues.setRange(destinationIndex, yValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Z-only range overwrite, handled the same way as the y-only versions.
     */
    public void updateRangeZAt(final int destinationIndex, final IValues zValues) {
        lock.writeLock();
        try {
            this.zValues.setRange(destinationIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of the z-only range update.
     */
    public void updateRangeZAt(final int destinationIndex, final Comparable[] zArray) {
        lock.writeLock();
        try {
            this.zValues.setRange(destinationIndex, zArray);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Iterable overload of the z-only range update.
     */
    public void updateRangeZAt(final int destinationIndex, final Iterable zValues) {
        lock.writeLock();
        try {
            this.zValues.setRange(destinationIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
}
