/*
 * Fills render pass data for series with one y per x by running a point resampler chosen by the
 * series' x and y types. The resampler writes resampled x, y and source indices straight into the
 * render pass data's own lists, steered by the visible index range, viewport dimension, visible x
 * bounds, category-axis flag and the data's sorted and evenly-spaced flags. isOfValidType admits
 * only XY value series, which is what lets internalUpdateRenderPassData cast its arguments.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

public abstract class XyRenderableSeriesBase
        extends BaseRenderableSeries {
    protected XyRenderableSeriesBase(XyRenderPassData data, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(data, hitProvider, nearestPointProvider);
        // Installs the default XY series info provider once the base constructor has run.
        setSeriesInfoProvider(new DefaultXySeriesInfoProvider());
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData currentRenderPassData,
                                                IDataSeries dataSeries,
                                                ResamplingMode resamplingMode,
                                                IPointResamplerFactory factory) {
        // These casts hold because isOfValidType accepts only XY value series and the constructor
        // takes XyRenderPassData.
        XyRenderPassData renderPassData = (XyRenderPassData) currentRenderPassData;
        IXyDataSeriesValues dataSeriesValues = (IXyDataSeriesValues) dataSeries;
        IPointResampler resampler = factory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());

        // Wraps the render pass data's own x, y and index lists, so the resampler fills them
        // directly without a copy.
        Point2DSeries destination = new Point2DSeries(renderPassData.xValues, renderPassData.yValues, renderPassData.indices);
        // Limits which source indices the resampler reads.
        IndexRange pointInterval = renderPassData.xPointRange;
        ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
        boolean isEvenlySpaced = dataSeriesValues.isDataEvenlySpaced();
        boolean isSorted = dataSeriesValues.isDataSortedAscending();
        boolean isCategory = xCalc.isCategoryAxisCalculator();
        // Viewport dimension and the visible x bounds let the resampler reduce points to what the
        // axis can show.
        int viewportSize = xCalc.getViewportDimension();
        double xMin = xCalc.getMinAsDouble();
        double xMax = xCalc.getMaxAsDouble();

        resampler.execute(destination,
                dataSeriesValues.getXValues(),
                dataSeriesValues.getYValues(),
                resamplingMode,
                pointInterval,
                isCategory,
                isSorted,
                isEvenlySpaced,
                viewportSize,
                xMin,
                xMax);
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        return dataSeries instanceof IXyDataSeriesValues;
    }
}
