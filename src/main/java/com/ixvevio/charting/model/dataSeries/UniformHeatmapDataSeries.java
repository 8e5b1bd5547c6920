/*
 * Holds a grid of z values on an evenly spaced x/y lattice described only by a start and a step
 * per axis, so x and y values are computed rather than stored. The z values sit in one flat buffer
 * of xSize*ySize cells in row-major order, sized once in the constructor, and getXIndex, getYIndex
 * and getZIndex convert between flat and grid indices. Visible-index queries turn a coordinate
 * calculator's min and max into clamped cell indices using start and step as doubles. Setters and
 * z updates raise onDataSeriesChanged. The z updates do so while holding the write lock, and
 * clearing and FIFO capacity are rejected.
 */
package com.ixvevio.charting.model.dataSeries;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.GenericMathFactory;
import com.ixvevio.data.numerics.math.IMath;

import java.util.List;

public class UniformHeatmapDataSeries extends DataSeries implements IUniformHeatmapDataSeries {
    @Override
    public IRange getWindowedYRange(IndexRange xIndices, boolean dataIsSortedAscending) {
        // The x window is ignored: every column spans all rows, so both overloads return a new
        // range copied from the full y range.
        IRange yRange = getYRange();
        return RangeFactory.newRange(yType, yRange.getMin(), yRange.getMax());
    }

    @Override
    public IRange getWindowedYRange(ICoordinateCalculator xCoordCalc, boolean dataIsSortedAscending) {
        IRange yRange = getYRange();
        return RangeFactory.newRange(yType, yRange.getMin(), yRange.getMax());
    }

    @Override
    public void clear(boolean isFifoClear) {
        // Clearing is rejected because the z buffer keeps the fixed size set in the constructor.
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    protected final Class<?> zType;

    protected final int xSize;
    protected final int ySize;
    protected final int count;

    /**
     * Start and step are kept as Comparable values of the axis type and converted through xMath or
     * yMath for arithmetic.
     */
    private Comparable startX;
    private Comparable startY;
    private Comparable stepX;
    private Comparable stepY;
    protected final IMath zMath;
    private final ISciList zValues;

    public UniformHeatmapDataSeries(@NonNull Class<?> xType, @NonNull Class<?> yType, @NonNull Class<?> zType,
                                    int xSize, int ySize) {
        super(xType, yType);

        // Default lattice: start at the type's zero and step by inc of zero, until the setters
        // change them.
        startX = (Comparable) xMath.getZeroValue();
        stepX = (Comparable) xMath.inc(startX);

        startY = (Comparable) yMath.getZeroValue();
        stepY = (Comparable) yMath.inc(startY);

        this.zType = zType;
        this.zMath = GenericMathFactory.create(zType);
        this.xSize = xSize;
        this.ySize = ySize;

        // This is int multiplication, so a product above Integer.MAX_VALUE wraps around.
        this.count = xSize*ySize;
        // setSize right after creation makes every index from 0 to count-1 addressable before any
        // z value is written.
        this.zValues = FifoBufferFactory.create(zType, this.count);
        this.zValues.setSize(count);
    }

    @Override
    public final DataSeriesType getDataSeriesType() {
        return DataSeriesType.Heatmap;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    protected void updateXRange(@NonNull IRange xRange) {
        // The upper end is the value at index xSize, one step past the last cell, so the range
        // covers the whole last cell: start 0, step 2, xSize 5 gives [0, 10].
        xRange.setMinMax(startX, getXValueAt(xSize));
    }

    @Override
    protected void updateYRange(@NonNull IRange yRange) {
        yRange.setMinMax(startY, getYValueAt(ySize));
    }

    @Override
    public final Comparable getStartX() {
        return startX;
    }

    @Override
    public final Comparable getStepX() {
        return stepX;
    }

    @Override
    public final Comparable getStartY() {
        return startY;
    }

    @Override
    public Comparable getStepY() {
        return stepY;
    }

    @Override
    public final int getXSize() {
        return xSize;
    }

    @Override
    public final int getYSize() {
        return ySize;
    }

    @Override
    public void getIndicesXRange(@NonNull IndexRange outIndexRange, @NonNull ICoordinateCalculator coordinateCalculator) {
        double startDX = xMath.toDouble(startX);
        double stepDX = xMath.toDouble(stepX);

        double minDataX = coordinateCalculator.getMinAsDouble();
        double maxDataX = coordinateCalculator.getMaxAsDouble();

        // Floor on the min and ceil on the max keep partly visible cells: start 0, step 2, visible
        // 3..7 gives floor(1.5)=1 and ceil(3.5)=4, then each end is clamped on one side only, to
        // at least 0 and at most xSize-1.
        int xRawMinIndex = (int) Math.floor((minDataX - startDX) / stepDX);
        int xRawMaxIndex = (int) Math.ceil((maxDataX - startDX) / stepDX);
        xRawMinIndex = Math.max(0, xRawMinIndex);
        xRawMaxIndex = Math.min(xSize - 1, xRawMaxIndex);

        outIndexRange.setMinMax(xRawMinIndex, xRawMaxIndex);
    }

    @Override
    public void getIndicesYRange(@NonNull IndexRange outIndexRange, @NonNull ICoordinateCalculator coordinateCalculator) {
        double startDY = yMath.toDouble(startY);
        double stepDY = yMath.toDouble(stepY);

        double minDataY = coordinateCalculator.getMinAsDouble();
        double maxDataY = coordinateCalculator.getMaxAsDouble();

        // Same mapping as for x, using the y start, the y step and ySize.
        int yRawMinIndex = (int) Math.floor((minDataY - startDY) / stepDY);
        int yRawMaxIndex = (int) Math.ceil((maxDataY - startDY) / stepDY);
        yRawMinIndex = Math.max(0, yRawMinIndex);
        yRawMaxIndex = Math.min(ySize - 1, yRawMaxIndex);

        outIndexRange.setMinMax(yRawMinIndex, yRawMaxIndex);
    }

    @Override
    public final int getXIndex(int i) {
        // Column of flat index i: with xSize 4, i=9 gives x 1 and, from getYIndex, y 2.
        return i % xSize;
    }

    @Override
    public final int getYIndex(int i) {
        return i / xSize;
    }

    @Override
    public Comparable getXValueAt(int i) {
        // Value is start + i*step: start 10, step 0.5, i 4 gives 12.
        Comparable mult = (Comparable) xMath.mult(i, stepX);
        return (Comparable) xMath.add(this.startX, mult);
    }

    @Override
    public Comparable getYValueAt(int i) {
        Comparable mult = (Comparable) yMath.mult(i, stepY);
        return (Comparable) yMath.add(this.startY, mult);
    }

    public final int getZIndex(int xIndex, int yIndex) {
        // Row-major: xSize 4, (x 3, y 2) maps to 11.
        return yIndex * xSize + xIndex;
    }

    @Override
    public Comparable getZValueAt(int xIndex, int yIndex) {
        return (Comparable) zValues.get(getZIndex(xIndex, yIndex));
    }

    @Override
    public final boolean isDataEvenlySpaced() {
        return true;
    }

    @Override
    public final boolean isDataSortedAscending() {
        return true;
    }

    /**
     * Returns the buffer itself, so writes through it bypass the lock and the change notification.
     */
    @Override
    public final ISciList getZValues() {
        return zValues;
    }

    @Override
    public final Integer getFifoCapacity() {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    @Override
    public final boolean isFifo() {
        return false;
    }

    @Override
    public final void setFifoCapacity(@Nullable Integer fifoCapacity) {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    public final void setStartX(@NonNull Comparable startX) {
        // An equal value returns early so no change event is raised. The new start is not
        // range-checked.
        if (xMath.compare(this.startX, startX) == 0) return;
        this.startX = startX;
        onDataSeriesChanged(1);
    }

    public final void setStartY(@NonNull Comparable startY) {
        if (yMath.compare(this.startY, startY) == 0) return;
        this.startY = startY;
        onDataSeriesChanged(1);
    }

    public final void setStepX(@NonNull Comparable stepX) {
        // The equality test runs before the Guard, so passing the current step never throws. Any
        // new step must compare greater than zero.
        if (this.xMath.compare(this.stepX, stepX) == 0) return;

        Guard.isTrue(xMath.compare(stepX, xMath.getZeroValue()) > 0, "StepX should be greater than 0");

        this.stepX = stepX;
        onDataSeriesChanged(1);
    }

    public final void setStepY(@NonNull Comparable stepY) {
        if (this.yMath.compare(this.stepY,stepY) == 0) return;

        Guard.isTrue(yMath.compare(stepY, yMath.getZeroValue()) > 0, "StepY should be greater than 0");

        this.stepY = stepY;
        onDataSeriesChanged(1);
    }

    public void updateZValues(IValues zValues) {
        // The write lock is held around both the write and the notification and is released in
        // finally even if setRange throws.
        lock.writeLock();
        try {
            // Values are written from flat index 0 onward in row-major order, so a full-grid array
            // fills row 0 first.
            this.zValues.setRange(0, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeZAt(int xIndex, int yIndex, IValues zValues) {
        lock.writeLock();
        try {
            // Writing starts at the flattened index, so values run past the row end into the next
            // row: xSize 4, start (2,1) with 3 values fills (2,1), (3,1), (0,2).
            int zIndex = getZIndex(xIndex, yIndex);
            this.zValues.setRange(zIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateZValues(List zValues) {
        lock.writeLock();
        try {
            this.zValues.setRange(0, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeZAt(int xIndex, int yIndex, List zValues) {
        lock.writeLock();
        try {
            int zIndex = getZIndex(xIndex, yIndex);
            this.zValues.setRange(zIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateZValues(Comparable[] zValues) {
        lock.writeLock();
        try {
            this.zValues.setRange(0, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateRangeZAt(int xIndex, int yIndex, Comparable[] zValues) {
        lock.writeLock();
        try {
            int zIndex = getZIndex(xIndex, yIndex);
            this.zValues.setRange(zIndex, zValues);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateZAt(int xIndex, int yIndex, Comparable zValue) {
        lock.writeLock();
        try {
            // Replaces a single cell and still raises a change event.
            int zIndex = getZIndex(xIndex, yIndex);
            this.zValues.set(zIndex, zValue);
            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }
}
