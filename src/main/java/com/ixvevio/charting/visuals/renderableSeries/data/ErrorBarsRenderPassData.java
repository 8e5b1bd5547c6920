/*
 * Computes error bar bounds for each point. highValues and lowValues arrive as error amounts and
 * are turned in place into absolute bounds around the y or x value, depending on errorDirection.
 * They are then mapped to pixel coordinates by the matching calculator. clear and dispose restore
 * vertical direction and both-sided mode, while errorType is kept.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

public class ErrorBarsRenderPassData extends HlRenderPassData
{
    public float dataPointWidthPx;
    public ErrorDirection errorDirection;
    public ErrorMode errorMode;
    public ErrorType errorType;

    @Override
    public final void clear()
    {
        super.clear();

        this.dataPointWidthPx = Float.NaN;
        this.errorDirection = ErrorDirection.Vertical;
        this.errorMode = ErrorMode.Both;
    }

    @Override
    public final void dispose()
    {
        super.dispose();

        this.dataPointWidthPx = Float.NaN;
        this.errorDirection = ErrorDirection.Vertical;
        this.errorMode = ErrorMode.Both;
    }

    @Override
    protected void updateHighLowCoords(final int count, final ICoordinateCalculator yCoordCalc)
    {
        final ICoordinateCalculator coordCalculator;
        // Vertical bars offset the y values and map through the y calculator; horizontal bars
        // offset the x values and use the x calculator.
        if (errorDirection == ErrorDirection.Vertical)
        {
            coordCalculator = this.yCoordCalc;

            // update the error values
            applyErrorOffsets(highValues.getItemsArray(), yValues.getItemsArray(), count, false);
            // Low bounds pass negate so the error is subtracted: a value of 10 with an error of 2
            // gives a high of 12 and a low of 8.
            applyErrorOffsets(lowValues.getItemsArray(), yValues.getItemsArray(), count, true);
        }
        else
        {
            coordCalculator = xCoordCalc;

            applyErrorOffsets(highValues.getItemsArray(), xValues.getItemsArray(), count, false);
            applyErrorOffsets(lowValues.getItemsArray(), xValues.getItemsArray(), count, true);
        }

        // Both value lists were overwritten in place, so from here on they hold bounds rather than
        // error amounts.
        highCoords.setSize(count);
        coordCalculator.getCoordinates(highValues.getItemsArray(), highCoords.getItemsArray(), count);

        lowCoords.setSize(count);
        coordCalculator.getCoordinates(lowValues.getItemsArray(), lowCoords.getItemsArray(), count);
    }

    private void applyErrorOffsets(final double[] errors, final double[] values, final int count, final boolean negate)
    {
        final boolean isRelative = errorType == ErrorType.Relative;
        final double factor = negate ? -1.0 : 1.0;

        for (int i = 0; i < count; i++)
        {
            final double value = values[i];
            double error = errors[i];
            if (isRelative)
            {
                // Relative errors are fractions of the value: 0.1 on a value of 10 becomes an
                // offset of 1, giving bounds of 11 and 9.
                error *= value;
            }

            errors[i] = error * factor + value;
        }
    }
}
