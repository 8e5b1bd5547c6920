package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.LongValues;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * Base of the lists and FIFO buffers of long values.
 * Subclasses keep the values in items and supply the primitive operations; this class builds the
 * List and ISciList calls on them, with Long as the boxed value. Only the first size() values
 * count.
 */
abstract class LongSeriesBuffer extends AbstractList implements ISciList
{
    protected long[] items;
    protected int size;

    protected LongSeriesBuffer(int capacity)
    {
        items = new long[capacity];
    }

    protected abstract long getValue(int index);

    protected abstract long replaceAt(int index, long value);

    protected abstract void add(long item);

    protected abstract boolean insertAt(int index, long value);

    protected abstract boolean insertArray(long[] values, int index, int count);

    protected abstract void append(long[] values, int count);

    protected abstract void overwrite(long[] values, int index, int count);

    /**
     * Removes count values from index on.
     */
    public abstract void removeRange(int index, int count);

    /**
     * The backing array itself; only the first size() slots hold values.
     */
    public long[] getItemsArray()
    {
        return items;
    }

    @Override
    public int size()
    {
        return size;
    }

    @Override
    public Comparable get(int index)
    {
        checkIndex(index, size());
        return box(getValue(index));
    }

    @Override
    public Object set(int index, Object value)
    {
        checkIndex(index, size());
        return box(replaceAt(index, unbox(value)));
    }

    @Override
    public boolean add(Object value)
    {
        add(unbox(value));
        return true;
    }

    @Override
    public void add(int index, Object value)
    {
        checkIndex(index, size() + 1);
        insertAt(index, unbox(value));
    }

    @Override
    public Object remove(int index)
    {
        final Object removed = get(index);
        removeRange(index, 1);
        return removed;
    }

    @Override
    public boolean addRange(Comparable[] values)
    {
        append(toArray(values), values.length);
        return true;
    }

    @Override
    public boolean addRange(Iterable values)
    {
        final long[] array = toArray(values);
        append(array, array.length);
        return true;
    }

    @Override
    public boolean addRange(IValues values)
    {
        append(toArray(values), values.size());
        return true;
    }

    @Override
    public boolean addRange(int startIndex, Comparable[] values)
    {
        checkIndex(startIndex, size() + 1);
        return insertArray(toArray(values), startIndex, values.length);
    }

    @Override
    public boolean addRange(int startIndex, Iterable values)
    {
        checkIndex(startIndex, size() + 1);
        final long[] array = toArray(values);
        return insertArray(array, startIndex, array.length);
    }

    @Override
    public boolean addRange(int startIndex, IValues values)
    {
        checkIndex(startIndex, size() + 1);
        return insertArray(toArray(values), startIndex, values.size());
    }

    @Override
    public void setRange(int startIndex, Comparable[] values)
    {
        checkRange(startIndex, values.length);
        overwrite(toArray(values), startIndex, values.length);
    }

    @Override
    public void setRange(int startIndex, Iterable values)
    {
        final long[] array = toArray(values);
        checkRange(startIndex, array.length);
        overwrite(array, startIndex, array.length);
    }

    @Override
    public void setRange(int startIndex, IValues values)
    {
        checkRange(startIndex, values.size());
        overwrite(toArray(values), startIndex, values.size());
    }

    /**
     * Grows with zero values at the end, or drops the values past the new size.
     */
    @Override
    public void setSize(int newSize)
    {
        final int current = size();
        if (newSize > current)
            append(new long[newSize - current], newSize - current);
        else if (newSize < current)
            removeRange(newSize, current - newSize);
    }

    @Override
    public void getMinMax(IRange range)
    {
        getMinMax(0, size(), range);
    }

    /**
     * Sets range to the extremes of the values from startIndex up to, not including, endIndex.
     * With no values there, the range is left inverted (type max to type min).
     */
    @Override
    public void getMinMax(int startIndex, int endIndex, IRange range)
    {
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (int i = startIndex; i < endIndex; i++)
        {
            final long value = getValue(i);
            if (value < min)
                min = value;
            if (value > max)
                max = value;
        }
        range.setMinMax(box(min), box(max));
    }

    /**
     * As getMinMax, over the values above zero only.
     */
    @Override
    public void getMinMaxPositive(int startIndex, int endIndex, IRange range)
    {
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;
        for (int i = startIndex; i < endIndex; i++)
        {
            final long value = getValue(i);
            if (value <= 0)
                continue;
            if (value < min)
                min = value;
            if (value > max)
                max = value;
        }
        range.setMinMax(box(min), box(max));
    }

    /**
     * The smallest value; the type's max value when the list is empty.
     */
    @Override
    public Comparable getMinimum()
    {
        long min = Long.MAX_VALUE;
        for (int i = 0, count = size(); i < count; i++)
        {
            final long value = getValue(i);
            if (value < min)
                min = value;
        }
        return box(min);
    }

    /**
     * The largest value; the type's min value when the list is empty.
     */
    @Override
    public Comparable getMaximum()
    {
        long max = Long.MIN_VALUE;
        for (int i = 0, count = size(); i < count; i++)
        {
            final long value = getValue(i);
            if (value > max)
                max = value;
        }
        return box(max);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the count, then the used slots of items as they lie.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        final int count = size();
        out.writeInt(count);
        out.writeLongArray(Arrays.copyOf(items, count));
    }

    private static Comparable box(long value)
    {
        return Long.valueOf(value);
    }

    private static long unbox(Object value)
    {
        return ((Number) value).longValue();
    }

    private static long[] toArray(Comparable[] values)
    {
        final long[] array = new long[values.length];
        for (int i = 0; i < values.length; i++)
            array[i] = unbox(values[i]);
        return array;
    }

    private static long[] toArray(Iterable values)
    {
        long[] array = new long[16];
        int count = 0;
        for (Object value : values)
        {
            if (count == array.length)
                array = Arrays.copyOf(array, count * 2);
            array[count++] = unbox(value);
        }
        return Arrays.copyOf(array, count);
    }

    /**
     * The values' own array, read up to values.size(). Only the values class of this element type
     * is accepted.
     */
    private static long[] toArray(IValues values)
    {
        if (values instanceof LongValues)
            return ((LongValues) values).getItemsArray();
        throw new IllegalArgumentException(String.format("%s values cannot be used with a list of Long", values.getValuesType().getSimpleName()));
    }

    private static void checkIndex(int index, int limit)
    {
        if (index < 0 || index >= limit)
            throw new IndexOutOfBoundsException(String.format("Index %d is out of range 0..%d", index, limit - 1));
    }

    private void checkRange(int startIndex, int count)
    {
        if (startIndex < 0 || count < 0 || startIndex + count > size())
            throw new IndexOutOfBoundsException(String.format("Range %d..%d is out of range 0..%d", startIndex, startIndex + count - 1, size() - 1));
    }
}
