/*
 * Base for series that show a high and a low value at each x. Before drawing, the update resamples
 * the visible x/y points into the pass data's x, y and index buffers. It then reads high and low
 * values at those same indices, so all four buffers line up element by element. Subclasses supply
 * the drawing.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

public abstract class HlRenderableSeriesBase extends BaseRenderableSeries {

    protected HlRenderableSeriesBase(HlRenderPassData renderPassData,
                                     IHitProvider hitProvider,
                                     INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries,
                                                ResamplingMode mode, IPointResamplerFactory pointResamplerFactory) {
        HlRenderPassData hlRenderPassData = (HlRenderPassData) renderPassData;
        IHlDataSeriesValues hlDataSeries = (IHlDataSeriesValues) dataSeries;

        // The resampler is picked by the series' x and y value types.
        IPointResampler resampler = pointResamplerFactory.get(hlDataSeries.getXType(), hlDataSeries.getYType());
        // The source wraps the pass data's own buffers, so the resampler's output lands in the
        // render pass data.
        Point2DSeries src = new Point2DSeries(hlRenderPassData.xValues, hlRenderPassData.yValues, hlRenderPassData.indices);
        IndexRange visibleRange = hlRenderPassData.xPointRange;
        ICoordinateCalculator xCalculator = hlRenderPassData.getXCoordinateCalculator();
        boolean isSorted = hlDataSeries.isDataEvenlySpaced();
        boolean isAscending = hlDataSeries.isDataSortedAscending();
        boolean calculatorIsCategory = xCalculator.isCategoryAxisCalculator();

        // The viewport size and the axis's visible minimum and maximum are passed to the resampler
        // together with the visible point range.
        int viewportDim = xCalculator.getViewportDimension();
        double min = xCalculator.getMinAsDouble();
        double max = xCalculator.getMaxAsDouble();

        resampler.execute(src, hlDataSeries.getXValues(), hlDataSeries.getYValues(), mode, visibleRange, calculatorIsCategory, isAscending, isSorted,
                viewportDim, min, max);

        // High and low values are fetched at the resampled indices, so highValues[i] and
        // lowValues[i] belong to xValues[i].
        hlDataSeries.getHighValues().getDoubleValues(hlRenderPassData.indices, hlRenderPassData.highValues);
        hlDataSeries.getLowValues().getDoubleValues(hlRenderPassData.indices, hlRenderPassData.lowValues);
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        // Only high-low data is accepted, and the casts in internalUpdateRenderPassData depend on
        // it.
        return dataSeries instanceof IHlDataSeriesValues;
    }

}
