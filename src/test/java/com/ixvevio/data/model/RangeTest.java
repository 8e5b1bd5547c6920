/*
 * Checks that clipping, union and growth change a range's bounds as expected and notify its
 * observers, and when an IndexRange counts as defined.
 */
package com.ixvevio.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RangeTest
{
    @Test
    public void clipUnionAndGrowNotifyObservers()
    {
        IRange range = RangeFactory.newRange(Double.class, 0d, 10d);
        final List<Comparable> oldMins = new ArrayList<Comparable>();
        range.addRangeChangeObserver(new IRangeChangeObserver()
        {
            @Override
            public void onRangeChanged(Comparable oldMin, Comparable oldMax)
            {
                oldMins.add(oldMin);
            }
        });

        // Max mode clips only the maximum: min(10, 20) keeps 10 and the min stays 0, so [0, 10] is
        // unchanged.
        range.clipTo(new DoubleRange(5d, 20d), RangeClipMode.Max);
        assertEquals(0d, range.getMin());
        range.clipTo(new DoubleRange(5d, 20d));
        assertEquals(5d, range.getMin());
        assertEquals(10d, range.getMax());

        range.union(new DoubleRange(-1d, 4d));
        range.growBy(0.1, 0.1);
        // Union with [-1, 4] gives [-1, 10]; growing each end by 0.1 of the width 11 gives [-2.1,
        // 11.1].
        assertEquals(-2.1d, (Double) range.getMin(), 1e-9);
        assertEquals(11.1d, (Double) range.getMax(), 1e-9);

        range.setMinMax(-2.1d + 0, range.getMax());
        // There are three notifications, from the full clip, the union and the growth; the first
        // old min is 0 from the full clip, so the Max-mode clip, which changed nothing, added
        // none.
        assertEquals(3, oldMins.size());
        assertEquals(0d, oldMins.get(0));
    }

    @Test
    public void indexRangeIsDefinedOnlyWhenNonNegative()
    {
        IndexRange range = new IndexRange(-1, -1);
        assertFalse(range.getIsDefined());
        range.setMinMax(0, 4);
        assertTrue(range.getIsDefined());
        // Diff is max minus min, 4 - 0.
        assertEquals(4, (int) range.getDiff());
    }
}
