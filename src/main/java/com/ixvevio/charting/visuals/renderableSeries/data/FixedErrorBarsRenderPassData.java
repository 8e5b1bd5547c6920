/*
 * Error bars whose offsets come from the fixed fields errorHigh and errorLow rather than per-point
 * amounts. The value lists are sized to count and filled with bounds, then mapped by the
 * calculator that errorDirection selects.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

public class FixedErrorBarsRenderPassData extends ErrorBarsRenderPassData
{
    public double errorHigh;
    public double errorLow;

    @Override
    protected final void updateHighLowCoords(final int count, final ICoordinateCalculator yCoordCalc)
    {
        highValues.setSize(count);
        lowValues.setSize(count);
        final ICoordinateCalculator coordCalculator;

        if (errorDirection == ErrorDirection.Vertical)
        {
            coordCalculator = this.yCoordCalc;

            // update the error values
            applyFixedErrors(highValues.getItemsArray(), yValues.getItemsArray(), count, this.errorHigh);
            // Passing the low error negated puts its bound below the value: a value of 10 with
            // errorHigh 2 and errorLow 3 gives 12 and 7.
            applyFixedErrors(lowValues.getItemsArray(), yValues.getItemsArray(), count, -this.errorLow);
        }
        else
        {
            coordCalculator = this.xCoordCalc;

            applyFixedErrors(highValues.getItemsArray(), xValues.getItemsArray(), count, this.errorHigh);
            applyFixedErrors(lowValues.getItemsArray(), xValues.getItemsArray(), count, -this.errorLow);
        }

        highCoords.setSize(count);
        coordCalculator.getCoordinates(highValues.getItemsArray(), highCoords.getItemsArray(), count);

        lowCoords.setSize(count);
        coordCalculator.getCoordinates(lowValues.getItemsArray(), lowCoords.getItemsArray(), count);
    }

    private void applyFixedErrors(final double[] errors, final double[] values, final int count, final double factor)
    {
        final boolean isRelative = errorType == ErrorType.Relative;
        double error = Math.abs(factor);

        for (int i = 0; i < count; i++)
        {
            if (isRelative)
            {
                // In relative mode the offset is recomputed for each point as a positive fraction
                // of the value, so with a factor of 0.1 a value of -10 still gets an offset of 1.
                error = Math.abs(values[i] * factor);
            }

            // Only the sign of factor picks the side, and a zero factor puts the bound on the
            // value itself.
            errors[i] = Math.signum(factor) * error + values[i];
        }
    }
}
