/*
 * Fills render pass data for series that carry two y values per x, Y and Y1. When reduction is
 * required, Y and Y1 are resampled separately into scratch series, their kept index lists are
 * merged, and x, Y and Y1 are then read at the merged indices so both curves share the same
 * points. Without reduction, X and Y go through the resampler with mode None directly into the
 * render pass lists, and Y1 is read at the indices that Y kept. The two scratch series are reused
 * between updates, cleared after each merge and released in disposeCachedData.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;

public abstract class XyyRenderableSeriesBase
        extends BaseRenderableSeries {
    /**
     * Scratch outputs for resampling Y and Y1 separately; only their index lists are used
     * afterwards.
     */
    private final Point2DSeries resampledYSeries = new Point2DSeries();
    private final Point2DSeries resampledY1Series = new Point2DSeries();

    protected XyyRenderableSeriesBase(XyyRenderPassData data, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(data, hitProvider, nearestPointProvider);
    }

    @Override
    protected final void disposeCachedData() {
        // Releases the two scratch series together with the base class's cached data.
        super.disposeCachedData();
        resampledYSeries.disposeItems();
        resampledY1Series.disposeItems();
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData currentRenderPassData,
                                                IDataSeries dataSeries,
                                                ResamplingMode resamplingMode,
                                                IPointResamplerFactory factory) {
        XyyRenderPassData xyyRenderPassData = (XyyRenderPassData) currentRenderPassData;
        IXyyDataSeriesValues xyyDataSeries = (IXyyDataSeriesValues) dataSeries;
        IPointResampler resampler = factory.get(xyyDataSeries.getXType(), xyyDataSeries.getYType());

        IndexRange pointInterval = xyyRenderPassData.xPointRange;
        ICoordinateCalculator xCalc = xyyRenderPassData.getXCoordinateCalculator();
        int viewportSize = xCalc.getViewportDimension();
        boolean isCategory = xCalc.isCategoryAxisCalculator();
        double xMin = xCalc.getMinAsDouble();
        double xMax = xCalc.getMaxAsDouble();
        boolean dataEvenlySpaced = xyyDataSeries.isDataEvenlySpaced();
        boolean dataSortedAscending = xyyDataSeries.isDataSortedAscending();

        // Reduction runs only when requiresReduction decides so from the mode, the visible index
        // range and the viewport size.
        if (PointResamplerUtil.requiresReduction(resamplingMode, pointInterval, viewportSize)) {
            resampler.execute(this.resampledYSeries,
                    xyyDataSeries.getXValues(),
                    xyyDataSeries.getYValues(),
                    resamplingMode,
                    pointInterval,
                    isCategory,
                    dataSortedAscending,
                    dataEvenlySpaced,
                    viewportSize,
                    xMin,
                    xMax);
            resampler.execute(this.resampledY1Series,
                    xyyDataSeries.getXValues(),
                    xyyDataSeries.getY1Values(),
                    resamplingMode,
                    pointInterval,
                    isCategory,
                    dataSortedAscending,
                    dataEvenlySpaced,
                    viewportSize,
                    xMin,
                    xMax);

            // The merged indices are written into the render pass data's own index list.
            IntegerValues indices = xyyRenderPassData.indices;

            try {
                DrawingHelper.mergeIndices(this.resampledYSeries.indices,
                        this.resampledY1Series.indices,
                        indices);
            } finally {
                resampledYSeries.clear();
                resampledY1Series.clear();
            }

            // On a category axis the x value is the index itself, converted from int to double;
            // index 7 becomes 7.0.
            if (isCategory) {
                DoubleValues xValues = xyyRenderPassData.xValues;
                int size = indices.size();

                xValues.setSize(size);
                DrawingHelper.setIntToDouble(indices.getItemsArray(), xValues.getItemsArray(), size);
            } else {
                // On other axes the real x values are read at the merged indices.
                xyyDataSeries.getXValues().getDoubleValues(indices, xyyRenderPassData.xValues);
            }

            // Y and Y1 are both read at the same indices, so each x has a matching pair.
            xyyDataSeries.getYValues().getDoubleValues(indices, xyyRenderPassData.yValues);
            xyyDataSeries.getY1Values().getDoubleValues(indices, xyyRenderPassData.y1Values);
        } else {
            // The resampler writes straight into the render pass data's x, y and index lists.
            Point2DSeries destination = new Point2DSeries(xyyRenderPassData.xValues,
                    xyyRenderPassData.yValues,
                    xyyRenderPassData.indices);

            // Mode None is passed because requiresReduction found no reduction needed.
            resampler.execute(destination,
                    xyyDataSeries.getXValues(),
                    xyyDataSeries.getYValues(),
                    ResamplingMode.None,
                    pointInterval,
                    isCategory,
                    dataSortedAscending,
                    dataEvenlySpaced,
                    viewportSize,
                    xMin,
                    xMax);

            IntegerValues indices = xyyRenderPassData.indices;

            // Y1 is read at the indices chosen for Y, keeping both values aligned per point.
            xyyDataSeries.getY1Values().getDoubleValues(indices, xyyRenderPassData.y1Values);
        }
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        return dataSeries instanceof IXyyDataSeriesValues;
    }
}
