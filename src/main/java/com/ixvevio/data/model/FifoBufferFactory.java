package com.ixvevio.data.model;

import java.util.Date;
import java.util.HashMap;

public final class FifoBufferFactory
{
    /**
     * Looked up by exact Class, so a subclass of a listed type is not found and create throws.
     */
    private static final HashMap factories = new HashMap();

    static
    {
        factories.put(Double.class, new SciListFactory$1(1));
        factories.put(Float.class, new SciListFactory$1(2));
        factories.put(Long.class, new SciListFactory$1(3));
        factories.put(Integer.class, new SciListFactory$1(4));
        factories.put(Short.class, new SciListFactory$1(5));
        factories.put(Byte.class, new SciListFactory$1(6));
        factories.put(Date.class, new SciListFactory$1(7));
    }

    /**
     * Maps a logical index to a slot, with the oldest item at headIndex + 1. Count 5, headIndex 1:
     * index 0 is slot 2, index 3 is slot 0. With headIndex >= 0, count must not be 0.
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

    public static ISciList create(Class type, int itemCount)
    {
        SciListCreator factory = (SciListCreator) factories.get(type);
        if (factory == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        return ((SciListFactory$1) factory).createList(itemCount);
    }

    public static ISmartList createSmart(Class type, int itemCount)
    {
        SciListCreator factory = (SciListCreator) factories.get(type);
        if (factory == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        return ((SciListFactory$1) factory).createSmartList(itemCount);
    }
}
