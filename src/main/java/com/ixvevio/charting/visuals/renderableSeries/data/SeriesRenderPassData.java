/*
 * Base for per-pass series data. onBeginDataUpdate stores the axis calculators and viewport size,
 * and isValidForUpdate fills xPointRange from the data series. onEndDataUpdate records the sort
 * flags, decides validity and, only when valid, lets the subclass compute coordinates through
 * updateCoords. clear and dispose null the calculators, so onBeginDataUpdate must run again before
 * the next onEndDataUpdate, which dereferences them.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.data.model.IndexRange;

public abstract class SeriesRenderPassData extends DisposableBase implements ISeriesRenderPassData
{
    protected final ReadWriteLock lock = new ReadWriteLock();
    protected ICoordinateCalculator xCoordCalc;
    protected ICoordinateCalculator yCoordCalc;
    protected com.ixvevio.core.common.Size viewportSize;
    /**
     * Index range that the data series reports for the x calculator, written by isValidForUpdate.
     */
    public final IndexRange xPointRange = new IndexRange();
    private boolean dataSortedAscending;
    private boolean dataEvenlySpaced;
    private boolean coordinatesSortedAscending;
    private boolean valid;

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }

    @Override
    public void onBeginDataUpdate(final ICoordinateCalculator xCoordinateCalculator, final ICoordinateCalculator yCoordinateCalculator, final com.ixvevio.core.common.Size viewportSize)
    {
        xCoordCalc = xCoordinateCalculator;
        yCoordCalc = yCoordinateCalculator;
        this.viewportSize = viewportSize;
    }

    @Override
    public boolean isValidForUpdate(final IDataSeries dataSeries, final ICoordinateCalculator xCoordinateCalculator, final ICoordinateCalculator yCoordinateCalculator)
    {
        dataSeries.getIndicesXRange(xPointRange, xCoordinateCalculator);
        return xPointRange.getIsDefined();
    }

    @Override
    public void onEndDataUpdate(final boolean dataSortedAscending, final boolean dataEvenlySpaced)
    {
        this.dataSortedAscending = dataSortedAscending;
        this.dataEvenlySpaced = dataEvenlySpaced;
        // Pixel order follows data order only on an unflipped axis, so sorted data on a flipped x
        // axis gives false.
        this.coordinatesSortedAscending = dataSortedAscending && !this.xCoordCalc.hasFlippedCoordinates();

        final int count = pointsCount();

        // Validity needs points and a viewport of more than one pixel on each axis; for example, 5
        // points with a y viewport dimension of 1 stay invalid and no coordinates are computed.
        valid = count > 0 && xCoordCalc.getViewportDimension() > 1 && yCoordCalc.getViewportDimension() > 1;

        if (valid)
        {
            updateCoords(count);
        }
    }

    @Override
    public final boolean isDataSortedAscending()
    {
        return dataSortedAscending;
    }

    @Override
    public final boolean isDataEvenlySpaced()
    {
        return dataEvenlySpaced;
    }

    public final boolean isCoordinatesSortedAscending()
    {
        return coordinatesSortedAscending;
    }

    @Override
    public boolean isValid()
    {
        return valid;
    }

    @Override
    public final boolean isVerticalChart()
    {
        return !xCoordCalc.isHorizontalAxisCalculator();
    }

    @Override
    public final ICoordinateCalculator getXCoordinateCalculator()
    {
        return xCoordCalc;
    }

    @Override
    public final ICoordinateCalculator getYCoordinateCalculator()
    {
        return yCoordCalc;
    }

    @Override
    public final Size getViewportSize()
    {
        return viewportSize;
    }

    public abstract int pointsCount();

    @Override
    public void clear()
    {
        xCoordCalc = null;
        yCoordCalc = null;
        // The viewport size is kept; only the calculators, the point range and the validity flag
        // are reset.
        xPointRange.setMinMax(-1, -1);
        valid = false;
    }

    @Override
    public void dispose()
    {
        xCoordCalc = null;
        yCoordCalc = null;
        xPointRange.setMinMax(-1, -1);
        valid = false;
    }

    /**
     * Called by onEndDataUpdate with the point count, and only when the count is positive and both
     * viewports exceed one pixel.
     */
    protected abstract void updateCoords(final int count);
}
