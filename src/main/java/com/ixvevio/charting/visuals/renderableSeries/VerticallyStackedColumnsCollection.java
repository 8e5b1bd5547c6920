package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * A VerticallyStackedColumnsCollection is a {@link StackedSeriesCollectionBase} which allows to stack several {@link IStackedColumnRenderableSeries}.
 *
 * The first series in the collection is used to calculate the column width on the X axis.
 */
public class VerticallyStackedColumnsCollection extends VerticallyStackedSeriesCollection implements IStackedColumnRenderableSeries {

    /**
     * The default width is 0.8 in X axis units.
     */
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    /**
     * Get or sets the Data Point Width, in X Axis Units
     */
    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    @Override
    public IDataSeries getFirstDataSeries() {
        // The first child is cast to StackedColumnRenderableSeries. An empty collection returns
        // null.
        return this.size() > 0 ? ((StackedColumnRenderableSeries) this.get(0)).getDataSeries() : null;
    }

    @Override
    public ISeriesRenderPassData getFirstRenderPassData() {
        return this.size() > 0 ? ((StackedColumnRenderableSeries) this.get(0)).getCurrentRenderPassData() : null;
    }

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        StackedColumnRenderPassData mFirstRenderPassData = null;

        if (this.size() > 0) {
            mFirstRenderPassData = (StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(0)).getCurrentRenderPassData();
        }

        // With no first child, or no render pass data yet, the column widths are left unchanged.
        if (mFirstRenderPassData != null) {
            // The pixel width is getDataPointWidth() × xScale, cast to float. For example, 0.8 ×
            // 50 = 40. The first child's X coordinates set the scale for every column.
            double xScale = DrawingHelper.calculateXScale(mFirstRenderPassData.xCoords, this.getXAxis().getAxisViewportDimension());
            // updates width of columns drawn in onDraw
            this.updateColumnPixelWidth((float) (this.getDataPointWidth() * xScale));
        }
    }

    /**
     * Get or sets the Data Point Width, in X Axis Units
     * @param value The new DataPointWidth
     */
    public final void setDataPointWidth(double value) {
        this.dataPointWidthProperty.setStrongValue(value);
    }

    @Override
    public void shiftColumnCenters(int[] xCoordinates, int[] yCoordinates, float pixelShift, float pixelWidth) {
        // Every child receives the same shift and width, so stacked segments share one column
        // outline.
        for (int iSeries = 0; iSeries < this.size(); iSeries++) {
            ((IStackedColumnRenderableSeries) this.get(iSeries)).shiftColumnCenters(xCoordinates, yCoordinates, pixelShift, pixelWidth);
        }
    }

    @Override
    public void updateColumnPixelWidth(float pixelWidth) {
        // Every child gets the same pixel width, so the segments of one stack stay equally wide.
        for (int iSeries = 0; iSeries < this.size(); iSeries++) {
            ((IStackedColumnRenderableSeries) this.get(iSeries)).updateColumnPixelWidth(pixelWidth);
        }
    }

    @Override
    protected final void updateXValuesPositions(int[] newXCoords) {
        // Every child, not only the first, receives the same new X coordinates. A child without
        // render pass data would fail on the call below.
        for (int iSeries = 0; iSeries < this.size(); iSeries++) {
            StackedColumnRenderPassData firstRenderPassData = (StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(iSeries)).getCurrentRenderPassData();
            firstRenderPassData.updateXValuesPositions(newXCoords);
        }
    }
}
