/*
 * Maps each supported boxed element class to a list creator and builds plain or smart FIFO lists
 * from it. It also holds wrapIndex, the list-to-slot mapping that the FIFO buffers share.
 */
package com.ixvevio.data.model;

import java.util.Date;
import java.util.HashMap;

public final class FifoBufferFactory
{
    private static final HashMap factories = new HashMap();

    static
    {
        factories.put(Double.class, new SciListCreatorImpl(1));
        factories.put(Float.class, new SciListCreatorImpl(2));
        factories.put(Long.class, new SciListCreatorImpl(3));
        factories.put(Integer.class, new SciListCreatorImpl(4));
        factories.put(Short.class, new SciListCreatorImpl(5));
        factories.put(Byte.class, new SciListCreatorImpl(6));
        factories.put(Date.class, new SciListCreatorImpl(7));
    }

    /**
     * With headIndex -1 the index is returned unchanged. Otherwise the oldest item sits after
     * headIndex, e.g. headIndex 2, count 5, index 3 gives (2+1+3)%5 = 1.
     */
    static int wrapIndex(int index, int count, int headIndex)
    {
        if (headIndex == -1)
        {
            return index;
        }
        else
        {
            return (headIndex + 1 + index) % count;
        }
    }

    /**
     * Keys are matched exactly, so a primitive class such as double.class, or a Date subclass,
     * finds no creator and throws.
     */
    public static ISciList create(Class type, int itemCount)
    {
        SciListCreator factory = (SciListCreator) factories.get(type);
        if (factory == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        return ((SciListCreatorImpl) factory).createList(itemCount);
    }

    public static ISmartList createSmart(Class type, int itemCount)
    {
        SciListCreator factory = (SciListCreator) factories.get(type);
        if (factory == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        return ((SciListCreatorImpl) factory).createSmartList(itemCount);
    }
}
