/*
 * Fills render pass data for series that carry a z value per point. X and Y are resampled into the
 * render pass lists as for plain XY series, and z is then looked up at the indices the resampler
 * kept, so each drawn point keeps its own z. isOfValidType admits only XYZ value series, which the
 * casts rely on.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyzDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXyzSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

public abstract class XyzRenderableSeriesBase
        extends BaseRenderableSeries {
    protected XyzRenderableSeriesBase(XyzRenderPassData data, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(data, hitProvider, nearestPointProvider);
        // Installs the default XYZ series info provider once the base constructor has run.
        setSeriesInfoProvider(new DefaultXyzSeriesInfoProvider());
    }

    @Override
    protected void internalUpdateRenderPassData(ISeriesRenderPassData currentRenderPassData,
                                                IDataSeries dataSeries,
                                                ResamplingMode resamplingMode,
                                                IPointResamplerFactory factory) {
        XyzRenderPassData renderPassData = (XyzRenderPassData) currentRenderPassData;
        IXyzDataSeriesValues dataSeriesValues = (IXyzDataSeriesValues) dataSeries;
        // The resampler is chosen by the x and y types only; z is not resampled but looked up
        // afterwards.
        IPointResampler resampler = factory.get(dataSeriesValues.getXType(), dataSeriesValues.getYType());

        // Wraps the render pass data's own lists, so the resampler fills them directly.
        Point2DSeries destination = new Point2DSeries(renderPassData.xValues, renderPassData.yValues, renderPassData.indices);
        IndexRange pointInterval = renderPassData.xPointRange;
        ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
        boolean isEvenlySpaced = dataSeriesValues.isDataEvenlySpaced();
        boolean isSorted = dataSeriesValues.isDataSortedAscending();
        boolean isCategory = xCalc.isCategoryAxisCalculator();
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

        ISciList zValues = dataSeriesValues.getZValues();
        DoubleValues renderZValues = renderPassData.zValues;

        // z is fetched at the kept indices in order; with kept indices 2, 5 and 9, renderZValues
        // holds z[2], z[5] and z[9].
        zValues.getDoubleValues(destination.indices, renderZValues);
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        return dataSeries instanceof IXyzDataSeriesValues;
    }
}
