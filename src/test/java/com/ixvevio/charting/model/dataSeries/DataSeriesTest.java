/*
 * Exercises the data series types on their own, without any view. Each test appends, inserts,
 * updates or removes points, then checks counts, stored values and the x and y ranges that the
 * series derive from those points. Further tests cover a first-in-first-out capacity, the evenly
 * spaced and sorted flags, and whether unsorted x values are accepted or refused.
 */
package com.ixvevio.charting.model.dataSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvevio.data.model.IRange;

import org.junit.Test;

public class DataSeriesTest
{
    /**
     * Compares a range's bounds as doubles with a tolerance of 1e-9, so one check serves whatever
     * numeric type the range holds.
     */
    private static void assertRange(double min, double max, IRange range)
    {
        assertEquals(min, range.getMinAsDouble(), 1e-9);
        assertEquals(max, range.getMaxAsDouble(), 1e-9);
    }

    @Test
    public void xySeriesAppendsInsertsUpdatesAndTellsItsObservers()
    {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        final int[] changes = new int[1];
        // The observer counts change notifications through a one-element array, because a lambda
        // may only capture effectively final variables.
        series.addObserver(() -> changes[0]++);

        series.append(1d, 10d);
        series.append(new Double[]{3d, 4d}, new Double[]{30d, 40d});
        // After this insert at index 1 the x values are 1, 2, 3, 4 and the y values are 10, 20,
        // 30, 40. The update then sets the last y to 5, so the y range becomes 5 to 30 and the
        // peak is 30.
        series.insert(1, 2d, 20d);
        series.updateYAt(3, 5d);

        assertEquals(4, series.getCount());
        assertEquals(2d, series.getXValues().get(1));
        assertEquals(5d, series.getYValues().get(3));
        assertRange(1, 4, series.getXRange());
        assertRange(5, 30, series.getYRange());
        // There are four notifications, one per call: the single append, the array append, the
        // insert and the update.
        assertEquals(4, changes[0]);
        assertTrue(series.isDataSortedAscending());
    }

    @Test
    public void xyySeriesRangeCoversBothLines()
    {
        final XyyDataSeries series = new XyyDataSeries(Double.class, Double.class);
        series.append(0d, 1d, 8d);
        series.append(1d, -2d, 3d);

        assertEquals(DataSeriesType.Xyy, series.getDataSeriesType());
        assertEquals(3d, series.getY1Values().get(1));
        // The y range covers both y lines: the lowest value, -2, comes from the first line and the
        // highest, 8, from the second.
        assertRange(-2, 8, series.getYRange());
    }

    @Test
    public void hlSeriesRangeRunsFromLowestLowToHighestHigh()
    {
        final HlDataSeries series = new HlDataSeries(Double.class, Double.class);
        // The range 2 to 9 runs from the least fourth argument (4 and 2) to the greatest third
        // argument (7 and 9); the second arguments, 5 and 6, lie inside it.
        series.append(0d, 5d, 7d, 4d);
        series.append(1d, 6d, 9d, 2d);

        assertEquals(2, series.getCount());
        assertRange(2, 9, series.getYRange());
    }

    @Test
    public void ohlcSeriesGivesCloseAsItsYValues()
    {
        final OhlcDataSeries series = new OhlcDataSeries(Double.class, Double.class);
        // The y values are the last arguments, 11 and 9, while the range 8 to 15 comes from the
        // third and fourth arguments across both points.
        series.append(0d, 10d, 12d, 9d, 11d);
        series.append(1d, 11d, 15d, 8d, 9d);

        assertEquals(9d, series.getYValues().get(1));
        assertRange(8, 15, series.getYRange());
    }

    @Test
    public void xyzSeriesHoldsZBesideXAndY()
    {
        final XyzDataSeries series = new XyzDataSeries(Double.class, Double.class, Double.class);
        series.append(0d, 1d, 100d);
        // Inserting at index 0 puts the new point first and moves the earlier z value, 100, to
        // index 1; the x range becomes -1 to 0.
        series.insert(0, -1d, 2d, 50d);

        assertEquals(50d, series.getZValues().get(0));
        assertEquals(100d, series.getZValues().get(1));
        assertRange(-1, 0, series.getXRange());
    }

    @Test
    public void uniformHeatmapAddressesCellsRowByRow()
    {
        final UniformHeatmapDataSeries series = new UniformHeatmapDataSeries(Double.class, Double.class, Double.class, 3, 2);
        // Six z values fill a 3 by 2 grid row by row, so cell (1, 1) is at index 1 * 3 + 1 = 4,
        // which holds the value 5.
        series.updateZValues(new Double[]{1d, 2d, 3d, 4d, 5d, 6d});
        series.setStepX(2d);

        assertEquals(5d, series.getZValueAt(1, 1));
        // The x range reaches the far edge of the last cell: 3 cells of 2 from 0.
        assertRange(0, 6, series.getXRange());
    }

    @Test
    public void fifoSeriesDropsTheOldestPastItsCapacity()
    {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        // With a capacity of 3, appending x = 1 to 5 drops x = 1 and x = 2, leaving 3, 4 and 5;
        // both ranges are then computed from those three points only.
        series.setFifoCapacity(3);
        for (int i = 1; i <= 5; i++)
            series.append((double) i, (double) i * 10);

        assertEquals(3, series.getCount());
        assertEquals(3d, series.getXValues().get(0));
        assertRange(3, 5, series.getXRange());
        assertRange(30, 50, series.getYRange());
    }

    @Test
    public void removingThePeakShrinksTheYRange()
    {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        series.append(new Double[]{0d, 1d, 2d, 3d}, new Double[]{1d, 9d, 3d, 2d});
        // The x values 0, 1, 2, 3 have a constant step of 1. Removing x = 1 leaves a gap of 2
        // between 0 and 2, so the series is no longer evenly spaced.
        assertTrue(series.isDataEvenlySpaced());

        series.removeAt(1);
        // With the peak of 9 removed the y values are 1, 3 and 2, so the range is recomputed as 1
        // to 3 rather than kept at its old maximum.
        assertRange(1, 3, series.getYRange());
        assertFalse(series.isDataEvenlySpaced());

        // This takes out the two points at indices 0 and 1, leaving only x = 3 with y = 2, so the
        // y range collapses to a single value.
        series.removeRange(0, 2);
        assertRange(2, 2, series.getYRange());
        assertEquals(1, series.getCount());
    }

    @Test
    public void unsortedXIsReportedOrRefused()
    {
        final XyDataSeries accepting = new XyDataSeries(Double.class, Double.class);
        // With unsorted data accepted, the out-of-order append goes through but clears the sorted
        // flag; the x range still covers both points.
        accepting.setAcceptsUnsortedData(true);
        accepting.append(2d, 0d);
        accepting.append(1d, 0d);
        assertFalse(accepting.isDataSortedAscending());
        assertRange(1, 2, accepting.getXRange());

        final XyDataSeries refusing = new XyDataSeries(Double.class, Double.class);
        refusing.append(2d, 0d);
        // By default an x below the last one is refused with an exception, yet the sorted flag
        // already reads false after the refusal.
        try {
            refusing.append(1d, 0d);
            fail("unsorted x was accepted");
        } catch (UnsupportedOperationException expected) {
            assertFalse(refusing.isDataSortedAscending());
        }
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void removingPastTheEndThrows()
    {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        series.append(0d, 0d);
        series.removeAt(5);
    }

    @Test
    public void updatingXOutOfOrderIsReported()
    {
        final XyDataSeries series = new XyDataSeries(Double.class, Double.class);
        series.setAcceptsUnsortedData(true);
        series.append(new Double[]{1d, 2d, 3d, 4d}, new Double[]{0d, 0d, 0d, 0d});
        // Replacing x at index 1 with 10 gives 1, 10, 3, 4, which is out of order even though
        // nothing was appended.
        series.updateXyAt(1, 10d, 0d);
        assertFalse(series.isDataSortedAscending());
    }
}
