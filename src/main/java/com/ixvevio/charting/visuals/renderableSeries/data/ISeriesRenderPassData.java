package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;

/**
 * The data of one render pass of a renderable series: the points it resampled from its data
 * series and their coordinates, computed with the axes' coordinate calculators.
 */
public interface ISeriesRenderPassData extends IDisposable {

    IReadWriteLock getLock();

    void onBeginDataUpdate(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize);

    boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator);

    void onEndDataUpdate(boolean dataSortedAscending, boolean dataEvenlySpaced);

    boolean isDataSortedAscending();

    boolean isDataEvenlySpaced();

    boolean isValid();

    boolean isVerticalChart();

    ICoordinateCalculator getXCoordinateCalculator();

    ICoordinateCalculator getYCoordinateCalculator();

    Size getViewportSize();

    void clear();
}
