/*
 * Base for series whose points are keyed by an x column held in a smart list. It maps a visible x
 * window to an index range. On a category axis the window values are treated as indices, sorted
 * data is searched with findIndex, and unsorted data yields every index. The FIFO capacity decides
 * whether the columns are built as a FIFO buffer or as an ordinary list. setFifoCapacity and clear
 * rebuild or empty the columns under the write lock and reset the distribution calculator, which
 * supplies the sortedness and even-spacing flags.
 */
package com.ixvevio.charting.model.dataSeries;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;
import com.ixvevio.data.numerics.SearchMode;

public abstract class XDataSeries extends DataSeries implements IXDataSeriesValues {
    @Override
    public final void getIndicesXRange(@NonNull IndexRange outIndexRange, @NonNull ICoordinateCalculator coordinateCalculator) {
        getIndicesXRange(outIndexRange, coordinateCalculator.getMinAsDouble(), coordinateCalculator.getMaxAsDouble(),
                coordinateCalculator.isCategoryAxisCalculator());
    }

    @Override
    public final IRange getWindowedYRange(ICoordinateCalculator xCoordCalc, boolean dataIsSortedAscending) {
        Guard.notNull(xCoordCalc, "xCoordCalc");

        IndexRange xIndices = new IndexRange();
        getIndicesXRange(xIndices, xCoordCalc.getMinAsDouble(), xCoordCalc.getMaxAsDouble(),
                xCoordCalc.isCategoryAxisCalculator());

        // An undefined index range means no point falls in the window.
        if (xIndices.getIsDefined()) {
            return getWindowedYRange(xIndices, dataIsSortedAscending);
        }
        // With no visible indices, an inverted range, type max to type min, marks that there is no data.
        return RangeFactory.newRange(yType, (Comparable) yMath.getMaxValue(), (Comparable) yMath.getMinValue());
    }

    @Override
    public abstract IRange getWindowedYRange(IndexRange xIndices, boolean dataIsSortedAscending);

    protected void getIndicesXRange(@NonNull IndexRange outIndexRange, double minDataX, double maxDataX,
                                    boolean isCategoryAxis) {
        // An empty column yields min 0, max -1, a range with no indices.
        if (xColumn.isEmpty()) {
            outIndexRange.setMinMax(0, -1);
            return;
        }

        if (isCategoryAxis) {
            // Category coordinates are indices: window 2.3..7.6 over 5 points gives floor 2 and
            // ceil 8, then 8 is clamped to 4.
            outIndexRange.setMinMaxDouble(Math.max(Math.floor(minDataX), 0), Math.min(Math.ceil(maxDataX), xColumn.size() - 1));
        } else {
            SearchMode searchModeMin = SearchMode.RoundDown;
            SearchMode searchModeMax = SearchMode.RoundUp;

            // Stays at -1,-1 unless the window overlaps the data below.
            outIndexRange.setMinMax(-1, -1);

            int size = xColumn.size();

            if (!isDataSortedAscending()) {
                // Without sorted order no search is possible, so every index is treated as
                // visible.
                outIndexRange.setMinMaxDouble(0, size - 1);
            } else {
                if (NumberUtil.isIntegerType(xType)) {
                    // For integer x types, widening outward before fromDouble keeps partly visible
                    // points: window 2.5..7.5 becomes 2..8.
                    minDataX = Math.floor(minDataX);
                    maxDataX = Math.ceil(maxDataX);
                }
                Comparable xDataMin = (Comparable) xMath.fromDouble(minDataX);
                Comparable xDataMax = (Comparable) xMath.fromDouble(maxDataX);

                lock.readLock();
                try {
                    // Size is read again under the read lock because the column may have changed
                    // since the unlocked read.
                    size = xColumn.size();
                    if (size > 0) {
                        Comparable xValueMin = (Comparable) xColumn.get(0);
                        Comparable xValueMax = (Comparable) xColumn.get(size - 1);

                        // The window overlaps the data only if the last x is at least the window
                        // min and the first x is at most the window max.
                        if (xValueMax.compareTo(xDataMin) >= 0 && xValueMin.compareTo(xDataMax) <= 0) {
                            // RoundDown for the min and RoundUp for the max take in the nearest
                            // points just outside the window on each side.
                            outIndexRange.setMinMaxDouble(xColumn.findIndex(xDataMin, searchModeMin),
                                    xColumn.findIndex(xDataMax, searchModeMax));
                        }
                    }
                } finally {
                    lock.readUnlock();
                }
            }
        }

        // Search results are clamped into 0..size-1.
        if (outIndexRange.getIsDefined()) {
            outIndexRange.setMin(Math.max(outIndexRange.getMin(), 0));
            outIndexRange.setMax(Math.min(outIndexRange.getMax(), xColumn.size() - 1));
        }

        // An inverted range has its min reset to 0.
        if (outIndexRange.getMin().compareTo(outIndexRange.getMax()) > 0) {
            outIndexRange.setMin(0);
        }

        IxveVioDebugLogger.instance().writeLine("DataSeries", "IndexRange: Min=%d, Max=%d", outIndexRange.getMin(),
                outIndexRange.getMax());
    }

    protected final IDataDistributionCalculator dataDistributionCalculator;

    private Integer fifoCapacity = null;

    protected ISmartList xColumn;

    protected XDataSeries(
            Class<?> xType,
            Class<?> yType,
            IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType);

        this.dataDistributionCalculator = dataDistributionCalculator;
        // The initial list capacity is 128. setFifoCapacity and clear may later replace this
        // column.
        xColumn = SciListFactory.createSmart(xType, 128);
    }

    @Override
    public abstract DataSeriesType getDataSeriesType();

    @Override
    public int getCount() {
        return xColumn.size();
    }

    @Override
    public final void getIndicesYRange(@NonNull IndexRange xIndices, @NonNull ICoordinateCalculator yCoordCalc) {
        // Every point is treated as relevant on y, whatever the y window is.
        xIndices.setMinMax(0, getCount() - 1);
    }

    @Override
    protected void updateXRange(@NonNull IRange xRange) {
        // Sorted data takes its bounds from the first and last x. An empty column gives an
        // inverted range from type max to type min, and unsorted data is scanned through
        // getMinMax.
        if (isDataSortedAscending()) {
            if (!xColumn.isEmpty()) {
                xRange.setMinMax((Comparable) xColumn.get(0), (Comparable) xColumn.get(xColumn.size() - 1));
            } else {
                xRange.setMinMax((Comparable) xMath.getMaxValue(), (Comparable) xMath.getMinValue());
            }
        } else {
            xColumn.getMinMax(xRange);
        }
    }

    @Override
    public ISmartList getXValues() {
        return xColumn;
    }

    @Override
    public final boolean isDataEvenlySpaced() {
        return dataDistributionCalculator.isDataEvenlySpaced();
    }

    @Override
    public final boolean isDataSortedAscending() {
        return dataDistributionCalculator.isDataSortedAscending();
    }

    @Nullable
    @Override
    public final Integer getFifoCapacity() {
        return fifoCapacity;
    }

    @Override
    public final boolean isFifo() {
        // FIFO mode is defined only by a non-null capacity.
        return fifoCapacity != null;
    }

    @Override
    public final void setFifoCapacity(@Nullable Integer fifoCapacity) {
        lock.writeLock();
        try {
            // Changing the capacity recreates the columns, dropping the stored x values, and
            // unlike clear raises no change event.
            this.fifoCapacity = fifoCapacity;
            if (fifoCapacity != null) {
                initColumnsAsFifo(fifoCapacity);
            } else {
                initColumns();
            }

            dataDistributionCalculator.clear();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public final void clear(boolean isFifoClear) {
        lock.writeLock();
        try {
            // A FIFO clear empties the existing columns. Otherwise the columns are recreated with
            // the current capacity, or as plain lists when it is null.
            if (isFifoClear) {
                clearColumns();
            } else {
                Integer cap = fifoCapacity;
                if(cap != null) {
                    initColumnsAsFifo(cap);
                } else {
                    initColumns();
                }
            }

            onDataSeriesChanged(2);

            dataDistributionCalculator.clear();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * These hooks run under the write lock held by clear and setFifoCapacity.
     */
    protected void clearColumns() {
        xColumn.clear();
    }

    protected void initColumns() {
        xColumn = SciListFactory.createSmart(xType, 128);
    }

    /**
     * The FIFO buffer is created with the given capacity.
     */
    protected void initColumnsAsFifo(int fifoCapacity) {
        xColumn = FifoBufferFactory.createSmart(xType, fifoCapacity);
    }
}
