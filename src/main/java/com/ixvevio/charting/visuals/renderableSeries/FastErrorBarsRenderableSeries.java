/*
 * Draws error bars whose extents come from the low and high values of a high-low data series,
 * along either the vertical or the horizontal axis. internalUpdateRenderPassData copies the error
 * mode, direction and type onto the ErrorBarsRenderPassData. internalUpdate then uses that stored
 * direction to pick the index axis, sets the bar width in pixels and stores half of one point
 * spacing in data units. getXRange and getYRange pad the ranges with that half width across the
 * index axis; for horizontal errors, x is also extended by the largest low and high values.
 * internalDraw creates a low and a high pen and hands them with the pass data to
 * DrawingHelper.drawErrorBars.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultErrorBarsSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ErrorBarsHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastErrorBarsRenderableSeries extends HlRenderableSeriesBase
{

    /**
     * The low and high pens are separate properties, each built from the base strokeStyleProperty;
     * internalDraw requires both to be non-null.
     */
    protected final SmartProperty strokeLowStyleProperty = new SmartProperty(strokeStyleProperty, invalidateElementCallback);
    protected final SmartProperty strokeHighStyleProperty = new SmartProperty(strokeStyleProperty, invalidateElementCallback);
    /**
     * Defaults are vertical bars, ErrorMode.Both, relative errors, and a width of 0.8 of the point
     * spacing.
     */
    protected final SmartProperty errorDirectionProperty = new SmartProperty(invalidateElementCallback, ErrorDirection.Vertical);
    protected final SmartProperty errorModeProperty = new SmartProperty(invalidateElementCallback, ErrorMode.Both);
    protected final SmartProperty errorTypeProperty = new SmartProperty(invalidateElementCallback, ErrorType.Relative);
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    /**
     * Half of one point spacing in data units along the index axis. internalUpdate writes it and
     * the range getters read it. It stays 0 until the first update, so ranges asked for earlier
     * get no padding.
     */
    private double halfDataPointWidth;

    public FastErrorBarsRenderableSeries()
    {
        this(new ErrorBarsRenderPassData(), new ErrorBarsHitProvider(), new NearestHorizontalPointProvider());
    }

    protected FastErrorBarsRenderableSeries(ErrorBarsRenderPassData emptyRenderPassData, 
                                            IHitProvider hitProvider,
                                            INearestPointProvider nearestPointProvider)
    {
        super(emptyRenderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new DefaultErrorBarsSeriesInfoProvider());
    }

    /**
     * Moves value by the error in the direction of the error's sign. Relative: offset = |error
     * times value|, so value 50 with error -0.1 gives 45. Absolute: offset = |error|, so 50 with 2
     * gives 52. An error of 0 leaves the value unchanged, since signum(0) is 0. With relative
     * errors the direction follows the error sign even for negative values: -50 with 0.1 gives
     * -45.
     */
    private double applyError(double value, double error)
    {
        ErrorType errorType = getErrorType();
        final boolean isRelative = (errorType == ErrorType.Relative);
        double absError = Math.abs(error);
        double errorOffset = isRelative ? Math.abs(error * value) : absError;
        return value + errorOffset * Math.signum(error);
    }

    /**
     * Fraction of the pixel spacing between points used as the bar width; 0.8 with a 10 px spacing
     * gives 8 px.
     */
    public final double getDataPointWidth()
    {
        return dataPointWidthProperty.getValue();
    }

    public final ErrorDirection getErrorDirection()
    {
        return (ErrorDirection) errorDirectionProperty.getValue();
    }

    public final ErrorMode getErrorMode()
    {
        return (ErrorMode) errorModeProperty.getValue();
    }

    public final ErrorType getErrorType()
    {
        return (ErrorType) errorTypeProperty.getValue();
    }

    public final PenStyle getStrokeHighStyle()
    {
        return (PenStyle) strokeHighStyleProperty.getValue();
    }

    public final PenStyle getStrokeLowStyle()
    {
        return (PenStyle) strokeLowStyleProperty.getValue();
    }

    @Override
    public final IRange getXRange()
    {
        // The range object returned by the base class is changed in place and returned.
        final IRange xRange = super.getXRange();
        if (getErrorDirection() == ErrorDirection.Horizontal)
        {
            // The pass data is empty before the first pass and then holds positions, not errors:
            // the largest errors of the data series grow the extremes, as fixed errors do.
            final IHlDataSeriesValues dataSeries = (IHlDataSeriesValues) getDataSeries();
            // The data series must implement IHlDataSeriesValues, otherwise the cast fails. Both
            // bounds use getMaximum: the largest low value is applied with a negated sign to the
            // minimum, and the largest high value is applied to the maximum.
            final double minValue = ComparableUtil.toDouble(dataSeries.getLowValues().getMaximum());
            final double maxValue = ComparableUtil.toDouble(dataSeries.getHighValues().getMaximum());

            xRange.setMinMaxDouble(applyError(xRange.getMinAsDouble(), -minValue), applyError(xRange.getMaxAsDouble(), maxValue));
        }
        else
        {
            // Any non-horizontal direction treats x as the index axis and pads each side by half a
            // point spacing.
            xRange.setMinMaxDouble(xRange.getMinAsDouble() - halfDataPointWidth, xRange.getMaxAsDouble() + halfDataPointWidth);
        }
        return xRange;
    }

    @Override
    public final IRange getYRange(ICoordinateCalculator pixelCalculator, boolean isFullRange)
    {
        final IRange yRange = super.getYRange(pixelCalculator, isFullRange);
        // For horizontal errors y is the index axis and gets the same padding; for vertical errors
        // the base range is returned unchanged.
        if (getErrorDirection() != ErrorDirection.Vertical)
            yRange.setMinMaxDouble(yRange.getMinAsDouble() - halfDataPointWidth, yRange.getMaxAsDouble() + halfDataPointWidth);

        return yRange;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager,
                                ISeriesRenderPassData renderPassData)
    {
        final float opacity = getOpacity();
        // Returns before beginDraw, so no begin/end pair is issued when nothing would be drawn.
        if (opacity == 0)
            return;

        final PenStyle strokeHighStyle = getStrokeHighStyle();
        final PenStyle strokeLowStyle = getStrokeLowStyle();
        // Drawing goes ahead if at least one of the two styles is visible, but both must be
        // non-null because both pens are always created.
        if ((strokeHighStyle == null) || (strokeLowStyle == null) ||
                (!strokeHighStyle.isVisible() && !strokeLowStyle.isVisible()))
            return;

        final ErrorBarsRenderPassData data = (ErrorBarsRenderPassData) renderPassData;
        final IPen2D penHigh = assetManager.createPen(strokeHighStyle, opacity);
        final IPen2D penLow = assetManager.createPen(strokeLowStyle, opacity);
        final ISeriesDrawingManager manager = getServices().getService(ISeriesDrawingManager.class);

        manager.beginDraw(renderContext, data);
        // The pens are passed low first, then high.
        DrawingHelper.drawErrorBars(data, manager, penLow, penHigh);
        manager.endDraw();
    }

    @Override
    protected final void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState)
    {
        super.internalUpdate(assetManager, renderPassState);

        final ErrorBarsRenderPassData data = (ErrorBarsRenderPassData) this.getCurrentRenderPassData();
        final ICoordinateCalculator indexAxis;
        final FloatValues indexValues;
        // Reads the direction stored on the pass data by internalUpdateRenderPassData, not the
        // property, so horizontal bars use y as the index axis only after the pass data has been
        // refreshed.
        if (data.errorDirection == ErrorDirection.Horizontal)
        {
            indexAxis = data.getYCoordinateCalculator();
            indexValues = data.yCoords;
        }
        else
        {
            indexAxis = data.getXCoordinateCalculator();
            indexValues = data.xCoords;
        }
        final float dataAtZero = 0f;
        final float pointDelta = DrawingHelper.calculatePointDelta(indexValues, indexAxis.getViewportDimension());
        // Bar width in pixels is the data point width times pointDelta.
        data.dataPointWidthPx = (float) (getDataPointWidth() * pointDelta);

        // Converts one point spacing to data units by mapping the pixel positions pointDelta and 0
        // back through the index axis. For example, if 0 px maps to 100 and 20 px maps to 104,
        // halfDataPointWidth is 2. The full spacing is used, not scaled by getDataPointWidth.
        final double dataAtWidth = indexAxis.getDataValue(pointDelta);
        final double dataZero = indexAxis.getDataValue(dataAtZero);
        halfDataPointWidth = Math.abs(dataAtWidth - dataZero) / 2;
    }

    @Override
    protected final void internalUpdateRenderPassData(ISeriesRenderPassData currentRenderPassData, IDataSeries dataSeries,
                                                      ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory)
    {
        super.internalUpdateRenderPassData(currentRenderPassData, dataSeries, resamplingMode, pointResamplerFactory);

        final ErrorBarsRenderPassData data = (ErrorBarsRenderPassData) this.getCurrentRenderPassData();

        // Copied after the base fill, so the internalUpdate that follows sees this pass's
        // direction.
        data.errorMode = getErrorMode();
        data.errorDirection = getErrorDirection();
        data.errorType = getErrorType();
    }

    public final void setDataPointWidth(double dataPointWidth)
    {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    public final void setErrorDirection(ErrorDirection errorDirection)
    {
        errorDirectionProperty.setStrongValue(errorDirection);
    }

    public final void setErrorMode(ErrorMode errorMode)
    {
        errorModeProperty.setStrongValue(errorMode);
    }

    public final void setErrorType(ErrorType errorType)
    {
        errorTypeProperty.setStrongValue(errorType);
    }

    /**
     * Sets the high error bar stroke
     *
     * @param strokeStyle the new value
     */
    public final void setStrokeHighStyle(PenStyle strokeStyle)
    {
        strokeHighStyleProperty.setStrongValue(strokeStyle);
    }

    /**
     * Sets the low error bar  stroke
     *
     * @param strokeStyle the new value
     */
    public final void setStrokeLowStyle(PenStyle strokeStyle)
    {
        strokeLowStyleProperty.setStrongValue(strokeStyle);
    }

}
