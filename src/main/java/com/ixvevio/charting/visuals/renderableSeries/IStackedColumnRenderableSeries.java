package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

/**
 * A stacked column series, which a horizontally stacked collection places side by side with the
 * other series of its group.
 */
public interface IStackedColumnRenderableSeries extends IStackedRenderableSeries {

    IDataSeries getFirstDataSeries();

    ISeriesRenderPassData getFirstRenderPassData();

    /**
     * Moves each column from the centre of its x to its own slot among the group's columns.
     */
    void shiftColumnCenters(int[] seriesStackIndices, int[] groupIndices, float columnWidth, float columnSpacing);

    void updateColumnPixelWidth(float columnWidth);
}
