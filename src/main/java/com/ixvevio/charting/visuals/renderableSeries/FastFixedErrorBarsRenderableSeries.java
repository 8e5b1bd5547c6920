/*
 * Draws error bars of one fixed size around an x-y series. Each point uses the same errorHigh and
 * errorLow, read as a fraction of the value (relative) or as a plain amount (absolute).
 * internalUpdateRenderPassData copies mode, direction, type and both errors onto a
 * FixedErrorBarsRenderPassData. internalUpdate then picks the index axis from the stored
 * direction, sets the bar width in pixels and keeps half a point spacing in data units. getXRange
 * and getYRange extend the error axis by the fixed errors through applyError and pad the other
 * axis by that half spacing. internalDraw passes a low and a high pen with the pass data to
 * DrawingHelper.drawErrorBars.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.FixedErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultFixedErrorBarsSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ErrorBarsHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastFixedErrorBarsRenderableSeries extends XyRenderableSeriesBase
{
    /**
     * Separate low and high pens, each built from the base strokeStyleProperty; both must be
     * non-null for anything to be drawn.
     */
    protected final SmartProperty strokeLowStyleProperty = new SmartProperty(strokeStyleProperty, invalidateElementCallback);
    protected final SmartProperty strokeHighStyleProperty = new SmartProperty(strokeStyleProperty, invalidateElementCallback);
    protected final SmartProperty errorDirectionProperty = new SmartProperty(invalidateElementCallback, ErrorDirection.Vertical);
    protected final SmartProperty errorModeProperty = new SmartProperty(invalidateElementCallback, ErrorMode.Both);
    /**
     * Defaults are a width of 0.8 of the point spacing and relative errors, with vertical bars in
     * ErrorMode.Both set above.
     */
    protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);
    protected final SmartProperty errorTypeProperty = new SmartProperty(invalidateElementCallback, ErrorType.Relative);

    /**
     * The fixed error sizes are created in the constructor with a default of 0.1 each and hold
     * boxed Double values, which the getters unbox.
     */
    protected final SmartProperty errorHighProperty;
    protected final SmartProperty errorLowProperty;

    /**
     * Half of one point spacing in data units on the index axis, written by internalUpdate and
     * read by the range getters; it is 0 until the first update.
     */
    private double halfDataPointWidth;

    public FastFixedErrorBarsRenderableSeries()
    {
        this(new FixedErrorBarsRenderPassData(), new ErrorBarsHitProvider(), new NearestHorizontalPointProvider());
    }

    /**
     * Subclasses must pass a FixedErrorBarsRenderPassData, since internalUpdateRenderPassData
     * casts the current pass data to that type even though this parameter is typed more widely.
     */
    protected FastFixedErrorBarsRenderableSeries(ErrorBarsRenderPassData emptyRenderPassData,
                                                 IHitProvider hitProvider,
                                                 INearestPointProvider nearestPointProvider)
    {
        super(emptyRenderPassData, hitProvider, nearestPointProvider);
        errorHighProperty = new SmartProperty(invalidateElementCallback, 0.1d);
        errorLowProperty = new SmartProperty(invalidateElementCallback, 0.1d);
        setSeriesInfoProvider(new DefaultFixedErrorBarsSeriesInfoProvider());
    }

    /**
     * The offset is |error times value| when relative and |error| otherwise, and it is added with
     * the error's sign. For example, value 10 with error -0.1 gives 9 if relative and 9.9 if
     * absolute. A zero error leaves the value as is.
     */
    private double applyError(double value, double error)
    {
        ErrorType errorType = getErrorType();
        final boolean isRelative = (errorType == ErrorType.Relative);
        double absError = Math.abs(error);
        double errorOffset = isRelative ? Math.abs(error * value) : absError;

        return value + errorOffset * Math.signum(error);
    }

    public final double getDataPointWidth()
    {
        return dataPointWidthProperty.getValue();
    }

    public final ErrorDirection getErrorDirection()
    {
        return (ErrorDirection) errorDirectionProperty.getValue();
    }

    public final double getErrorHigh()
    {
        return (Double) errorHighProperty.getValue();
    }

    public final double getErrorLow()
    {
        return (Double) errorLowProperty.getValue();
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
        final IRange xRange = super.getXRange();
        if (getErrorDirection() == ErrorDirection.Horizontal)
        {
            // The minimum gets applyError with -errorLow and the maximum with errorHigh. With both
            // errors at 0.1 on the range 10..20, relative gives 9..22 and absolute gives
            // 9.9..20.1.
            xRange.setMinMaxDouble(applyError(xRange.getMinAsDouble(), -getErrorLow()),
                    applyError(xRange.getMaxAsDouble(), getErrorHigh()));

        } else
        {
            // Otherwise x is the index axis and is padded by half a point spacing on each side.
            xRange.setMinMaxDouble(xRange.getMinAsDouble() - halfDataPointWidth,
                    xRange.getMaxAsDouble() + halfDataPointWidth);
        }
        return xRange;
    }

    @Override
    public final IRange getYRange(ICoordinateCalculator indexAxisCalculator, boolean isFullRange)
    {
        final IRange yRange = super.getYRange(indexAxisCalculator, isFullRange);
        if (getErrorDirection() == ErrorDirection.Vertical)
        {
            // Vertical errors are applied to the y range the same way the horizontal case treats
            // x.
            yRange.setMinMaxDouble(applyError(yRange.getMinAsDouble(), -getErrorLow()),
                    applyError(yRange.getMaxAsDouble(), getErrorHigh()));
        } else
        {
            // Otherwise y is the index axis and gets the half-spacing padding.
            yRange.setMinMaxDouble(yRange.getMinAsDouble() - halfDataPointWidth, yRange.getMaxAsDouble() + halfDataPointWidth);
        }
        return yRange;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager,
                                ISeriesRenderPassData renderPassData)
    {
        final float opacity = getOpacity();
        if (opacity == 0)
        {
            // Returns before beginDraw, so nothing is begun when the series is fully transparent.
            return;
        }
        final PenStyle strokeHighStyle = getStrokeHighStyle();
        final PenStyle strokeLowStyle = getStrokeLowStyle();
        // At least one style must be visible, and both must be non-null because both pens are
        // created.
        if ((strokeHighStyle == null) || (strokeLowStyle == null) ||
                (!strokeHighStyle.isVisible() && !strokeLowStyle.isVisible()))
        {
            return;
        }

        // Draws from getCurrentRenderPassData; the renderPassData argument is not read.
        final ErrorBarsRenderPassData data = (ErrorBarsRenderPassData) this.getCurrentRenderPassData();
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
        // Uses the direction stored on the pass data, so it reflects the last
        // internalUpdateRenderPassData; horizontal bars take y as the index axis.
        if (data.errorDirection == ErrorDirection.Horizontal)
        {
            indexAxis = data.getYCoordinateCalculator();
            indexValues = data.yCoords;
        } else
        {
            indexAxis = data.getXCoordinateCalculator();
            indexValues = data.xCoords;
        }
        final float dataAtZero = 0f;
        final float pointDelta = DrawingHelper.calculatePointDelta(indexValues, indexAxis.getViewportDimension());
        // Bar width in pixels is the data point width times pointDelta, e.g. 0.8 times 25 px gives
        // 20 px.
        data.dataPointWidthPx = (float) (getDataPointWidth() * pointDelta);

        // Maps pixel positions pointDelta and 0 back to data values; their difference halved is
        // the padding. For example, 0 px at 5 and 25 px at 6 gives 0.5.
        final double dataAtWidth = indexAxis.getDataValue(pointDelta);
        final double dataZero = indexAxis.getDataValue(dataAtZero);
        halfDataPointWidth = Math.abs(dataAtWidth - dataZero) / 2;
    }

    @Override
    protected final void internalUpdateRenderPassData(ISeriesRenderPassData currentRenderPassData, IDataSeries dataSeries,
                                                      ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory)
    {
        super.internalUpdateRenderPassData(currentRenderPassData, dataSeries, resamplingMode, pointResamplerFactory);

        final FixedErrorBarsRenderPassData data = (FixedErrorBarsRenderPassData) this.getCurrentRenderPassData();

        // All five settings, including both fixed errors, are copied after the base fill, so the
        // pass data carries the values this pass is drawn with.
        data.errorMode = getErrorMode();
        data.errorDirection = getErrorDirection();
        data.errorType = getErrorType();
        data.errorHigh = getErrorHigh();
        data.errorLow = getErrorLow();
    }

    public final void setDataPointWidth(double dataPointWidth)
    {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    public final void setErrorDirection(ErrorDirection errorDirection)
    {
        errorDirectionProperty.setStrongValue(errorDirection);
    }

    public final void setErrorHigh(double errorHigh)
    {
        // A negative value reverses the direction in which applyError moves the range maximum,
        // since the offset takes the error's sign.
        errorHighProperty.setStrongValue(errorHigh);
    }

    public final void setErrorLow(double errorLow)
    {
        // errorLow is applied negated to the range minimum, so a positive value extends it and a
        // negative one narrows it.
        errorLowProperty.setStrongValue(errorLow);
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
     * @param strokeStyle value to set
     */
    public final void setStrokeHighStyle(PenStyle strokeStyle)
    {
        strokeHighStyleProperty.setStrongValue(strokeStyle);
    }

    /**
     * Sets the low error bar  stroke
     *
     * @param strokeStyle value to set
     */
    public final void setStrokeLowStyle(PenStyle strokeStyle)
    {
        strokeLowStyleProperty.setStrongValue(strokeStyle);
    }
}
