/*
 * Checks the lists made by SciListFactory: ordered add, insert, set and remove, Date lists, min
 * and max over an index range, tracking of sort order and spacing, and searches by SearchMode.
 * values() copies a list into a plain array cut to its size, since the backing array can be
 * longer.
 */
package com.ixvevio.data.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.numerics.SearchMode;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class SciListTest
{
    private static double[] values(ISciList list)
    {
        DoubleValues out = new DoubleValues();
        list.getDoubleValues(out, 0, list.size());
        return Arrays.copyOf(out.getItemsArray(), out.size());
    }

    @Test
    public void addInsertSetRemoveKeepOrder()
    {
        // Starts with capacity 2, so it must grow to hold the later items.
        ISciList list = SciListFactory.create(Double.class, 2);
        list.add(1d);
        list.add(2d);
        list.add(3d);
        list.add(1, 5d);
        assertEquals(1d, list.set(0, 7d));
        assertEquals(2d, list.remove(2));
        list.addRange(1, new Comparable[]{8d, 9d});
        // Trace: [1, 2, 3], then inserting 5 at 1 gives [1, 5, 2, 3]; set returns the old 1 and
        // remove(2) returns 2, leaving [7, 5, 3]; then 8 and 9 go in at index 1.
        assertArrayEquals(new double[]{7, 8, 9, 5, 3}, values(list), 0);

        // Removes three items from index 1, namely 8, 9 and 5, leaving [7, 3].
        list.removeRange(1, 3);
        list.setRange(0, new Comparable[]{4d});
        assertArrayEquals(new double[]{4, 3}, values(list), 0);
        try
        {
            // The size is 2, so index 2 is out of range.
            list.get(2);
            fail("index past the end");
        }
        catch (IndexOutOfBoundsException expected)
        {
        }
    }

    @Test
    public void dateListBoxesDatesAndReportsExtremes()
    {
        ISciList list = SciListFactory.create(Date.class, 4);
        list.addRange(new Comparable[]{new Date(30), new Date(10), new Date(20)});
        // Items come back as Dates in insertion order, while min and max are chosen by time.
        assertEquals(new Date(10), list.get(1));
        assertEquals(new Date(10), list.getMinimum());
        assertEquals(new Date(30), list.getMaximum());
    }

    @Test
    public void minMaxCoversHalfOpenIndexRangeAndSkipsNonPositive()
    {
        ISciList list = SciListFactory.create(Double.class, 8);
        list.addRange(new Comparable[]{-5d, 2d, Double.NaN, 9d, 1d, 20d});
        IRange range = new DoubleRange();
        // Covers indices 0 to 4, so 20 at index 5 is left out, and NaN counts as neither extreme.
        list.getMinMax(0, 5, range);
        assertEquals(-5d, range.getMin());
        assertEquals(9d, range.getMax());
        list.getMinMaxPositive(0, 5, range);
        // Dropping -5 leaves 1 as the smallest positive value.
        assertEquals(1d, range.getMin());
        assertEquals(9d, range.getMax());
    }

    @Test
    public void smartListTracksSortingAndSpacing()
    {
        ISmartList list = SciListFactory.createSmart(Double.class, 4);
        list.addRange(new Comparable[]{1d, 2d, 3d});
        assertTrue(list.isDataSortedAscending());
        assertTrue(list.isDataEvenlySpaced());

        list.add(5d);
        assertTrue(list.isDataSortedAscending());
        // The step from 3 to 5 is 2 rather than 1, so spacing is no longer even, although the
        // order still is.
        assertFalse(list.isDataEvenlySpaced());

        list.add(1, 4d);
        // Inserting 4 at index 1 gives [1, 4, 2, 3, 5].
        assertFalse(list.isDataSortedAscending());
    }

    @Test
    public void findIndexPicksByMode()
    {
        ISmartList list = SciListFactory.createSmart(Double.class, 4);
        list.addRange(new Comparable[]{10d, 20d, 30d, 40d});
        assertEquals(1, list.findIndex(20d, SearchMode.Exact));
        assertEquals(-1, list.findIndex(25d, SearchMode.Exact));
        // 26 lies between 20 and 30: RoundDown gives 20, while RoundUp and Nearest give 30, which
        // is 4 away rather than 6.
        assertEquals(1, list.findIndex(26d, SearchMode.RoundDown));
        assertEquals(2, list.findIndex(26d, SearchMode.RoundUp));
        assertEquals(2, list.findIndex(26d, SearchMode.Nearest));
        // Targets outside the data clamp to the first or last index instead of giving -1.
        assertEquals(0, list.findIndex(5d, SearchMode.RoundDown));
        assertEquals(3, list.findIndex(50d, SearchMode.RoundUp));

        // Unsorted values are scanned in full.
        double[] unsorted = {30, 10, 40, 20};
        SciListUtil.ISciListUtilProvider util = SciListUtil.instance();
        // Scanning all four values, the largest not above 26 is 20 at index 3 and the smallest not
        // below 26 is 30 at index 0.
        assertEquals(3, util.findIndex(unsorted, 4, false, 26d, SearchMode.RoundDown));
        assertEquals(0, util.findIndex(unsorted, 4, false, 26d, SearchMode.RoundUp));
        assertEquals(2, util.findIndex(unsorted, 4, false, 40d, SearchMode.Exact));
    }

    @Test
    public void subListHoldsTheSlice()
    {
        ISciList doubles = SciListFactory.create(Double.class, 4);
        doubles.addRange(new Comparable[]{1d, 2d, 3d});
        // The end index is exclusive: (1, 3) holds the items at 1 and 2, boxed as Double or Date.
        assertEquals(Arrays.asList(2d, 3d), doubles.subList(1, 3));

        ISciList dates = SciListFactory.create(Date.class, 4);
        dates.addRange(new Comparable[]{new Date(1), new Date(2), new Date(3)});
        assertEquals(Arrays.asList(new Date(2), new Date(3)), dates.subList(1, 3));
    }
}
