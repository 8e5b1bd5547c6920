/*
 * Checks the FIFO buffers made by FifoBufferFactory: they hold a fixed number of items, drop the
 * oldest when full, and keep logical order across wrapping, removal and bulk appends. values()
 * copies a list into a plain array cut to its size, since the backing array can be longer.
 */
package com.ixvevio.data.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.numerics.SearchMode;

import java.util.Arrays;

import org.junit.Test;

public class FifoBufferTest
{
    private static double[] values(ISciList list)
    {
        DoubleValues out = new DoubleValues();
        list.getDoubleValues(out, 0, list.size());
        return Arrays.copyOf(out.getItemsArray(), out.size());
    }

    @Test
    public void addingPastCapacityDropsTheOldest()
    {
        ISciList fifo = FifoBufferFactory.create(Double.class, 3);
        for (int i = 1; i <= 5; i++)
            fifo.add((double) i);
        assertEquals(3, fifo.size());
        assertEquals(3d, fifo.get(0));
        // With capacity 3, adding 1 to 5 keeps the last three, and index 0 is the oldest one kept.
        assertArrayEquals(new double[]{3, 4, 5}, values(fifo), 0);

        DoubleValues picked = new DoubleValues();
        // Reads by logical index in the given order: index 2 is 5 and index 0 is 3.
        fifo.getDoubleValues(new IntegerValues(new int[]{2, 0}), picked);
        assertArrayEquals(new double[]{5, 3}, Arrays.copyOf(picked.getItemsArray(), 2), 0);
    }

    @Test
    public void bulkAppendsReadBackInOrderBeforeAndAfterWrapping()
    {
        ISciList fifo = FifoBufferFactory.create(Double.class, 10);
        fifo.addRange(new Comparable[]{1d, 2d, 3d});
        assertArrayEquals(new double[]{1, 2, 3}, values(fifo), 0);

        fifo.addRange(new Comparable[]{4d, 5d, 6d, 7d, 8d, 9d, 10d, 11d, 12d});
        assertEquals(10, fifo.size());
        // Twelve items in a capacity of 10 drop 1 and 2, and min and max cover only the items that
        // are kept.
        assertArrayEquals(new double[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, values(fifo), 0);
        IRange range = new DoubleRange();
        fifo.getMinMax(range);
        assertEquals(3d, range.getMin());
        assertEquals(12d, range.getMax());

        // Removing from the wrapped buffer, then adding, keeps the logical order.
        fifo.removeRange(0, 2);
        fifo.add(13d);
        // removeRange dropped the two oldest items, 3 and 4, from the wrapped buffer, and 13 went
        // in after 12.
        assertArrayEquals(new double[]{5, 6, 7, 8, 9, 10, 11, 12, 13}, values(fifo), 0);
    }

    @Test
    public void smartFifoSearchesAfterWrapAndRefusesInsert()
    {
        ISmartList fifo = FifoBufferFactory.createSmart(Double.class, 3);
        fifo.addRange(new Comparable[]{1d, 2d, 3d, 4d});
        // Four items in capacity 3 leave [2, 3, 4], so 3 is at logical index 1.
        assertEquals(1, fifo.findIndex(3d, SearchMode.Exact));
        try
        {
            fifo.add(0, 0d);
            fail("insert into a FIFO buffer");
        }
        catch (UnsupportedOperationException expected)
        {
        }
    }
}
