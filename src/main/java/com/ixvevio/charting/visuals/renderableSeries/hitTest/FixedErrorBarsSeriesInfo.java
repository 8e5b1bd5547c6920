/*
 * Hit-test result for a fixed error bar series, whose data series holds only X and Y. Its high and
 * low values are derived on each update from the series' error settings rather than read from the
 * data. update runs the base XY update, then takes X and Y at dataSeriesIndex and computes both
 * bounds through the series' Y IMath. It also sets the point's pixel position from the current
 * render pass at pointSeriesIndex. The two getters format the bounds with the Y cursor formatter.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.data.numerics.math.IMath;

public class FixedErrorBarsSeriesInfo extends XySeriesInfo
{
    /**
     * Derived by update from the Y value and the error settings, and held in the series' own Y
     * type.
     */
    public Comparable lowValue;
    public Comparable highValue;

    public FixedErrorBarsSeriesInfo(final FastFixedErrorBarsRenderableSeries renderableSeries)
    {
        super(renderableSeries);
    }

    public final CharSequence getFormattedHighValue()
    {
        return formatYCursorValue(highValue);
    }

    public final CharSequence getFormattedLowValue()
    {
        return formatYCursorValue(lowValue);
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, final boolean isVertical)
    {
        super.update(hitTestInfo, isVertical);

        final IXyDataSeriesValues dataSeries = (IXyDataSeriesValues) renderableSeries.getDataSeries();

        if (dataSeries != null)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);

            double errorHigh = ((FastFixedErrorBarsRenderableSeries) renderableSeries).getErrorHigh();
            double errorLow = ((FastFixedErrorBarsRenderableSeries) renderableSeries).getErrorLow();
            ErrorType type = ((FastFixedErrorBarsRenderableSeries) renderableSeries).getErrorType();

            int index = dataSeriesIndex;
            final IMath yMath = dataSeries.getYMath();
            // This local shadows the yValue field; the field is assigned from it further down.
            Comparable yValue = (Comparable) dataSeries.getYValues().get(index);
            final double dataAsDouble = yMath.toDouble(yValue);

            // Relative error scales with the value; absolute error is used as is. High is added to
            // the value and low taken from it, as the bars are drawn. Y=50 with relative 0.1 gives 55
            // and 45; absolute high -2 gives 48.
            double high = type == ErrorType.Relative ? Math.abs(errorHigh * dataAsDouble) : Math.abs(errorHigh);
            // Math.abs keeps the size positive and signum restores the configured direction, so a
            // negative Y still gets its high bound above it. For example, Y=-50 with relative 0.1
            // gives a size of 5, a high of -45 and a low of -55. A zero error gives a signum of 0,
            // so that bound equals the value.
            double high2 = dataAsDouble + Math.signum(errorHigh) * high;
            double low = type == ErrorType.Relative ? Math.abs(errorLow * dataAsDouble) : Math.abs(errorLow);
            double low2 = dataAsDouble - Math.signum(errorLow) * low;

            this.yValue = yValue;
            // Both bounds are converted back through the same IMath that produced the double, so
            // they share the series' Y type.
            this.highValue = (Comparable) yMath.fromDouble(high2);
            this.lowValue = (Comparable) yMath.fromDouble(low2);

            final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData)
                    renderableSeries.getCurrentRenderPassData();

            // A vertical chart swaps the axes on screen, so the Y pixel becomes the horizontal
            // coordinate.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex),
                        renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
            }

        }
    }
}
