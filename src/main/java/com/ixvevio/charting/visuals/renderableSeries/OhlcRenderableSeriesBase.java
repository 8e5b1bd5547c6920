/*
 * Shared base for series that draw open-high-low-close data. It keeps the up stroke style, down
 * stroke style and data-point width as properties that invalidate the element when they change.
 * When the data is updated, it picks the points to draw: either the full visible index range, or,
 * when reduction is required, the union of indices that keep the highest highs and the lowest
 * lows. It then gathers open, high, low and close values at those indices into the render pass
 * data. Later, internalUpdate converts the width fraction into pixels, and drawAsLines paints the
 * candles as lines through an ISeriesDrawingManager, with or without a palette provider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultOhlcSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

/**
 * Subclasses supply an OhlcRenderPassData through the constructor. internalUpdate and
 * internalUpdateRenderPassData both cast to that type.
 */
public abstract class OhlcRenderableSeriesBase extends BaseRenderableSeries {

    protected final SmartProperty strokeUpStyleProperty;
    protected final SmartProperty strokeDownStyleProperty;
    protected final SmartPropertyDouble dataPointWidthProperty;

    /**
     * Scratch buffers that receive the high and low resampler outputs on the reduction path. They
     * are cleared after each merge and disposed in disposeCachedData.
     */
    private final Point2DSeries lowPoints = new Point2DSeries();
    private final Point2DSeries highPoints = new Point2DSeries();

    protected OhlcRenderableSeriesBase(OhlcRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);

        // All three properties are given invalidateElementCallback, so changing a style or the
        // width triggers that callback. The width fraction defaults to 0.8.
        strokeUpStyleProperty = new SmartProperty(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
        strokeDownStyleProperty = new SmartProperty(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
        dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8d);

        // Replaces whatever series info provider the base class installed with the OHLC-specific
        // default.
        ISeriesInfoProvider seriesInfoProvider = new DefaultOhlcSeriesInfoProvider();
        setSeriesInfoProvider(seriesInfoProvider);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The theme defaults go in through setWeakValue, while the public setters below use
        // setStrongValue.
        strokeDownStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeDownStyle());
        strokeUpStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeUpStyle());
    }

    @Override
    protected final void disposeCachedData() {
        super.disposeCachedData();

        // Releases the items held by the resampling scratch buffers on top of the base class's
        // cached data.
        lowPoints.disposeItems();
        highPoints.disposeItems();

    }

    /**
     * Returns scaling of width of data point
     */
    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    @Override
    public final int getSeriesColor() {
        PenStyle strokeStyle = getStrokeUpStyle();
        // The up stroke colour represents the series. White is the fallback when no up style is
        // set.
        return strokeStyle != null ? strokeStyle.getColor() : Color.WHITE;
    }

    /**
     * @param dataPointWidth data point width
     */
    public final void setDataPointWidth(double dataPointWidth) {
        this.dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    @Override
    public final IRange getXRange() {
        IRange xRange = super.getXRange();
        // Widens the base X range using the point count and the width fraction. This dereferences
        // getDataSeries(), so a data series must be attached before this is called.
        DrawingHelper.inflateXRange(xRange, getDataSeries().getCount(), getDataPointWidth());
        return xRange;
    }

    @Override
    protected final void internalUpdate(IAssetManager2D assetManager2D, RenderPassState passState) {
        super.internalUpdate(assetManager2D, passState);

        // Runs after super.internalUpdate and reads xCoords from the current pass data to size the
        // candles.
        OhlcRenderPassData ohlcRenderableSeries = (OhlcRenderPassData)getCurrentRenderPassData();

        ICoordinateCalculator xCoordinateCalculator = ohlcRenderableSeries.getXCoordinateCalculator();
        int xViewportDimension = xCoordinateCalculator.getViewportDimension();

        double dataPointsWhidthPx = DrawingHelper.calculateDataPointsWidthPx(ohlcRenderableSeries.xCoords, xViewportDimension);
        // The pixel width of one candle is the width fraction times the per-point pixel width from
        // DrawingHelper. For example, 0.8 × 10 px gives 8 px.
        ohlcRenderableSeries.dataPointWidthPx = (float) (getDataPointWidth() * dataPointsWhidthPx);
    }

    @Override
    protected final boolean isOfValidType(IDataSeries dataSeries) {
        // This check is what makes the unchecked casts to IOhlcDataSeriesValues in
        // internalUpdateRenderPassData hold.
        return dataSeries instanceof IOhlcDataSeriesValues;
    }

    protected final void drawAsLines(IAssetManager2D context, ISeriesDrawingManager drawingManager, OhlcRenderPassData renderPassData) {
        PenStyle strokeUpStyle = getStrokeUpStyle();
        PenStyle strokeDownStyle = getStrokeDownStyle();
        // Nothing is drawn if either style is missing or if both styles are invisible. If only one
        // style is visible, both pens are still created.
        if (strokeUpStyle == null || strokeDownStyle == null || (!strokeUpStyle.isVisible() && !strokeDownStyle.isVisible())) {
            return;
        }

        IPen2D penUp = context.createPen(strokeUpStyle);
        IPen2D penDown = context.createPen(strokeDownStyle);

        IPaletteProvider paletteProvider = getPaletteProvider();

        // With a palette provider, the per-point colour path is used. Without one, the two fixed
        // pens are handed straight to the drawing manager.
        if (paletteProvider != null) {
            IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
            drawingManager.iterateCandlesticksAsLines(
                    new CandlestickPenColorProvider(
                            context,
                            penUp,
                            penDown,
                            penDown),
                    renderPassData.xCoords,
                    renderPassData.highCoords,
                    renderPassData.lowCoords,
                    renderPassData.openValues,
                    renderPassData.closeValues,
                    strokePaletteProvider);
        } else {
            drawingManager.iterateCandlesticksAsLines(
                    penUp,
                    penDown,
                    renderPassData.xCoords,
                    renderPassData.highCoords,
                    renderPassData.lowCoords,
                    renderPassData.openValues,
                    renderPassData.closeValues);
        }
    }

    public final PenStyle getStrokeDownStyle() {
        return (PenStyle) strokeDownStyleProperty.getValue();
    }

    public final void setStrokeDownStyle(PenStyle value) {
        strokeDownStyleProperty.setStrongValue(value);
    }

    public final PenStyle getStrokeUpStyle() {
        return (PenStyle) strokeUpStyleProperty.getValue();
    }

    public final void setStrokeUpStyle(PenStyle value) {
        strokeUpStyleProperty.setStrongValue(value);
    }

    @Override
    protected void internalUpdateRenderPassData(
            ISeriesRenderPassData renderPassData,
            IDataSeries dataSeries,
            ResamplingMode resamplingMode,
            IPointResamplerFactory pointResamplerFactory
    ) {
        OhlcRenderPassData ohlcRenderPassData = (OhlcRenderPassData) renderPassData;
        IOhlcDataSeriesValues ohlcDataSeriesValues = (IOhlcDataSeriesValues) dataSeries;

        // The resampler is chosen by the series' x and y value types, and the same instance serves
        // both the high and low passes.
        IPointResampler pointsResampler = pointResamplerFactory.get(ohlcDataSeriesValues.getXType(), ohlcDataSeriesValues.getYType());

        IndexRange xPointRange = ohlcRenderPassData.xPointRange;
        ICoordinateCalculator xCoordinateCalculator = ohlcRenderPassData.getXCoordinateCalculator();
        int xViewportDimension = xCoordinateCalculator.getViewportDimension();
        boolean isCategoryCoordinateCalculator = xCoordinateCalculator.isCategoryAxisCalculator();
        double visibleMinX = xCoordinateCalculator.getMinAsDouble();
        double visibleMaxX = xCoordinateCalculator.getMaxAsDouble();

        boolean isEvenlySpacedData = ohlcDataSeriesValues.isDataEvenlySpaced();
        boolean isDataSorted = ohlcDataSeriesValues.isDataSortedAscending();

        // The reduction decision depends on the resampling mode, the visible index range and the
        // viewport size in pixels.
        if (PointResamplerUtil.requiresReduction(resamplingMode, xPointRange, xViewportDimension)) {
            // High values are reduced with Max into highPoints, and the low pass below uses Min
            // into lowPoints. Merging their indices keeps both extremes of each bucket.
            pointsResampler.execute(
                    highPoints,
                    ohlcDataSeriesValues.getXValues(),
                    ohlcDataSeriesValues.getHighValues(),
                    ResamplingMode.Max,
                    xPointRange,
                    isCategoryCoordinateCalculator,
                    isDataSorted,
                    isEvenlySpacedData,
                    xViewportDimension,
                    visibleMinX,
                    visibleMaxX);

            pointsResampler.execute(
                    lowPoints,
                    ohlcDataSeriesValues.getXValues(),
                    ohlcDataSeriesValues.getLowValues(),
                    ResamplingMode.Min,
                    xPointRange,
                    isCategoryCoordinateCalculator,
                    isDataSorted,
                    isEvenlySpacedData,
                    xViewportDimension,
                    visibleMinX,
                    visibleMaxX);

            IntegerValues indices = ohlcRenderPassData.indices;
            // The finally block empties both scratch buffers even if the merge throws, so no
            // indices from this pass remain in them next time.
            try {
                DrawingHelper.mergeIndices(lowPoints.indices, highPoints.indices, indices);
            } finally {
                lowPoints.clear();
                highPoints.clear();
            }

            // On a category axis, x positions are the point indices themselves. For example,
            // merged indices [3, 7, 9] become xValues [3.0, 7.0, 9.0]. Otherwise, the series' real
            // x values are gathered at those indices.
            if (isCategoryCoordinateCalculator) {
                DoubleValues xValues = ohlcRenderPassData.xValues;
                int size = indices.size();
                xValues.setSize(size);
                DrawingHelper.setIntToDouble(indices.getItemsArray(), xValues.getItemsArray(), size);
            } else {
                ohlcDataSeriesValues.getXValues().getDoubleValues(indices, ohlcRenderPassData.xValues);
            }

            // Open, close, low and high are all gathered at the merged indices, so every array in
            // the pass data lines up candle by candle with xValues.
            ohlcDataSeriesValues.getOpenValues().getDoubleValues(indices, ohlcRenderPassData.openValues);
            ohlcDataSeriesValues.getCloseValues().getDoubleValues(indices, ohlcRenderPassData.closeValues);
            ohlcDataSeriesValues.getLowValues().getDoubleValues(indices, ohlcRenderPassData.lowValues);
            ohlcDataSeriesValues.getHighValues().getDoubleValues(indices, ohlcRenderPassData.highValues);

        } else {
            // the resampler writes x and high values straight into the render pass data
            pointsResampler.execute(
                    new Point2DSeries(ohlcRenderPassData.xValues, ohlcRenderPassData.highValues, ohlcRenderPassData.indices),
                    ohlcDataSeriesValues.getXValues(),
                    ohlcDataSeriesValues.getHighValues(),
                    ResamplingMode.None,
                    xPointRange,
                    isCategoryCoordinateCalculator,
                    isDataSorted,
                    isEvenlySpacedData,
                    xViewportDimension,
                    visibleMinX,
                    visibleMaxX);

            IntegerValues indices = ohlcRenderPassData.indices;

            // High is not gathered here because the resampler call above has already filled
            // highValues.
            ohlcDataSeriesValues.getOpenValues().getDoubleValues(indices, ohlcRenderPassData.openValues);
            ohlcDataSeriesValues.getCloseValues().getDoubleValues(indices, ohlcRenderPassData.closeValues);
            ohlcDataSeriesValues.getLowValues().getDoubleValues(indices, ohlcRenderPassData.lowValues);
        }
    }
}
