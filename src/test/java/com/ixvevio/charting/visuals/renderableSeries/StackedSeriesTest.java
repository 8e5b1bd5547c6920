/*
 * Checks how a vertically stacked column collection sums its series into one Y range: at each x,
 * positive values stack upward from zero and negative values stack downward, apart from each
 * other. The test then checks that percentage mode gives a range exactly 100 wide. The column
 * helper gives each value its index as x, so all three series share the x values 0, 1 and 2.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.data.model.IRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackedSeriesTest
{
    private static StackedColumnRenderableSeries column(Double... yValues)
    {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < yValues.length; i++)
            dataSeries.append((double) i, yValues[i]);

        final StackedColumnRenderableSeries series = new StackedColumnRenderableSeries();
        series.setDataSeries(dataSeries);
        return series;
    }

    @Test
    public void verticallyStackedColumnsRangeOverTheSumsAboveAndBelowZero()
    {
        final VerticallyStackedColumnsCollection collection = new VerticallyStackedColumnsCollection();
        // The three series give these sums at x = 0, 1 and 2: positive sums 6, 5 and 9, negative
        // sums 0, -5 and 0.
        collection.add(column(1d, 5d, 2d));
        collection.add(column(3d, -4d, 6d));
        collection.add(column(2d, -1d, 1d));

        final AxisParams params = new AxisParams();
        params.isXAxis = true;
        params.isHorizontalAxis = true;
        params.viewportDimension = 300;
        // The calculator covers x from 0 to 2, matching the data's x values, and is passed to
        // getYRange.
        final ICoordinateCalculator xCalc = CoordinateCalculatorFactory.create(params, 0, 2);

        // Positive and negative values stack apart: the tallest stack is 2 + 6 + 1 = 9, the
        // deepest -4 + -1 = -5.
        final IRange yRange = collection.getYRange(xCalc, true);
        // The minimum comes from x = 1 only, because the other two x values have no negative
        // values.
        assertEquals(-5d, yRange.getMinAsDouble(), 1e-9);
        assertEquals(9d, yRange.getMaxAsDouble(), 1e-9);

        // As percentages the span is 100.
        collection.setIsOneHundredPercent(true);
        final IRange percentRange = collection.getYRange(xCalc, true);
        // Only the width of the range is asserted, so the test does not fix where the percentage
        // range sits relative to zero.
        assertEquals(100d, percentRange.getMaxAsDouble() - percentRange.getMinAsDouble(), 1e-9);
    }
}
