package com.ixvevio.core.model;

/**
 * Growable float list. The backing array can be longer than size(), and only the first size()
 * entries are live.
 */
public final class FloatValues implements IValues
{
    private float[] items;
    private int count;

    public FloatValues()
    {
        items = new float[0];
    }

    public FloatValues(int capacity)
    {
        if (capacity < 0)
        {
            throw new IllegalArgumentException("capacity < 0");
        }

        items = new float[capacity];
    }

    public float get(int index)
    {
        if (index >= count)
        {
            throw new ArrayIndexOutOfBoundsException("index");
        }

        return items[index];
    }

    public void set(int index, float value)
    {
        if (index >= count)
        {
            throw new ArrayIndexOutOfBoundsException("location");
        }

        items[index] = value;
    }

    public void add(float value)
    {
        ensureCapacity(count + 1);
        items[count++] = value;
    }

    public void add(int location, float value)
    {
        if (location > count)
        {
            throw new ArrayIndexOutOfBoundsException("location");
        }

        ensureCapacity(count + 1);

        if (location < count)
        {
            // Capacity is ensured first so the tail shift has room. A location equal to size()
            // appends and moves nothing.
            System.arraycopy(items, location, items, location + 1, count - location);
        }

        items[location] = value;

        count++;
    }

    public void add(float[] value)
    {
        add(value, 0, value.length);
    }

    public void add(float[] array, int startIndex, int length)
    {
        ensureCapacity(count + length);
        System.arraycopy(array, startIndex, items, count, length);
        this.count += length;
    }

    public void remove(int location)
    {
        if (location >= count)
        {
            throw new ArrayIndexOutOfBoundsException("location");
        }

        // Decrementing first makes count - location the number of items after the removed one.
        // With 5 items, removing index 1 moves 3.
        count--;
        System.arraycopy(items, location + 1, items, location, count - location);
    }

    /**
     * Returns the backing array itself, not a copy. Its length may exceed size(), and growth
     * replaces it.
     */
    public float[] getItemsArray()
    {
        return items;
    }

    public void setSize(int count)
    {
        // Growing exposes slots with whatever they already held: zeros, or values left behind by
        // clear() or remove(). Shrinking keeps the capacity.
        ensureCapacity(count);

        this.count = count;
    }

    private void ensureCapacity(int capacity)
    {
        int length = items.length;

        if (length < capacity)
        {
            // An empty array starts at 4 and others double, unless the request is larger. Length 4
            // needing 14 gives 14, not 8.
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
                    float[] array = new float[newLength];
    
                    if(count > 0)
                    {
                        System.arraycopy(items, 0, array, 0, count);
                    }
    
                    items = array;
                }
                else
                {
                    items = new float[0];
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
    
    public FloatValues(float[] array)
    {
        // Wraps the given array without copying, so writes through either one are seen by both.
        items = array;
        count = array.length;
    }

    public void disposeItems()
    {
        clear();

        items = new float[0];
    }

    public Class getValuesType()
    {
        return Float.class;
    }
}
