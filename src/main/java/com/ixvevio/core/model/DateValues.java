/*
 * Growable list of points in time, stored as epoch-millisecond longs in a backing array. The
 * Date-based methods convert at the boundary and delegate to the matching time method. Every
 * insert passes through ensureCapacity, which reallocates only when the array is too short. Reads
 * build a new Date on each call, so changing a returned Date does not alter the stored value.
 */
package com.ixvevio.core.model;

import androidx.annotation.NonNull;

import java.util.Date;

public final class DateValues implements IValues
{
    // Dates are stored as epoch milliseconds.
    private long[] times;
    /**
     * Count of valid entries; times beyond it are spare capacity holding old or zero values.
     */
    private int count;

    public DateValues()
    {
        times = new long[0];
    }

    public DateValues(int capacity)
    {
        if (capacity < 0)
        {
            throw new IllegalArgumentException("capacity < 0");
        }

        times = new long[capacity];
    }

    public void setTime(int index, long value)
    {
        if (index >= count)
        {
            throw new ArrayIndexOutOfBoundsException("location");
        }

        times[index] = value;
    }

    @NonNull
    public Date get(int index)
    {
        // A fresh Date per call, built from the stored millisecond value.
        return new Date(getTime(index));
    }

    public long getTime(int index)
    {
        if (index >= count)
        {
            throw new ArrayIndexOutOfBoundsException("index");
        }

        return times[index];
    }

    public void set(int index, @NonNull Date date)
    {
        // A null date throws NullPointerException on getTime before anything is stored.
        setTime(index, date.getTime());
    }

    public void addTime(long date)
    {
        ensureCapacity(count + 1);
        times[count++] = date;
    }

    public void addTime(int location, long date)
    {
        if (location > count)
        {
            throw new ArrayIndexOutOfBoundsException("location");
        }

        // Growing before the shift leaves room for one more slot. With count 3 and location 0,
        // times[0..2] move to times[1..3], then times[0] takes the new value.
        ensureCapacity(count + 1);

        if (location < count)
        {
            System.arraycopy(times, location, times, location + 1, count - location);
        }

        times[location] = date;

        count++;
    }

    public void add(int location, @NonNull Date date)
    {
        addTime(location, date.getTime());
    }

    public void addTime(long[] values)
    {
        addTime(values, 0, values.length);
    }

    public void add(@NonNull Date date)
    {
        addTime(date.getTime());
    }

    public void add(Date[] dates)
    {
        // The whole array is converted before anything is copied, so a null element throws before
        // the list changes.
        long[] values = new long[dates.length];

        for (int i = 0; i < dates.length; i++)
        {
            values[i] = dates[i].getTime();
        }

        addTime(values);
    }

    public void addTime(long[] values, int startIndex, int length)
    {
        ensureCapacity(count + length);
        System.arraycopy(values, startIndex, times, count, length);
        this.count += length;
    }

    public void add(Date[] dates, int startIndex, int length)
    {
        // Every element of dates is converted, not only the slice. The slice is then taken from
        // the converted array, so a null anywhere in dates throws, even outside
        // startIndex..startIndex + length.
        long[] values = new long[dates.length];

        for (int i = 0; i < dates.length; i++)
        {
            values[i] = dates[i].getTime();
        }

        addTime(values, startIndex, length);
    }

    public void remove(int location)
    {
        if (location >= count)
        {
            throw new ArrayIndexOutOfBoundsException("location");
        }

        // Decrementing first makes count - location the tail length. With count 4 and location 3,
        // nothing is copied, and the old last value stays in the array.
        count--;
        System.arraycopy(times, location + 1, times, location, count - location);
    }

    public long[] getItemsArray()
    {
        // The backing array itself; only its first size() entries are valid.
        return times;
    }

    public void setSize(int count)
    {
        // Shrinking keeps the array, so stale times past the new size reappear if the size later
        // grows again.
        ensureCapacity(count);

        this.count = count;
    }

    private void ensureCapacity(int capacity)
    {
        int length = times.length;

        if (length < capacity)
        {
            // An empty array grows to 4, and otherwise doubles unless the request is larger.
            // Length 8 asked for 9 becomes 16; asked for 30, it becomes 30.
            int newLength = length == 0 ? 4 : 2 * length;

            if (newLength < capacity)
            {
                newLength = capacity;
            }

            int count = this.count;

            if (newLength < count)
            {
                throw new IllegalArgumentException("capacity");
            }

            if (newLength != count)
            {
                if(newLength > 0)
                {                
                    long[] array = new long[newLength];
    
                    if(count > 0)
                    {
                        System.arraycopy(times, 0, array, 0, count);
                    }
    
                    times = array;
                }
                else
                {
                    times = new long[0];
                }
            }
        }
    }

    @Override
    public void clear()
    {
        count = 0;
    }

    @Override
    public int size()
    {
        return count;
    }

    public DateValues(long[] array)
    {
        // Wraps the caller's array without copying, so it is shared until a growth replaces it.
        times = array;
        count = array.length;
    }

    public void disposeItems()
    {
        clear();

        times = new long[0];
    }

    public Class getValuesType()
    {
        return Date.class;
    }
}
