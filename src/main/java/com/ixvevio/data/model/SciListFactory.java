/*
 * Creates lists by element class. A static map, filled when the class loads, pairs each supported
 * boxed type plus Date with a SciListCreatorImpl id, and create or createSmart asks that creator
 * for a plain or smart list.
 */
package com.ixvevio.data.model;

import java.util.Date;
import java.util.HashMap;

public final class SciListFactory
{
	private static final HashMap<Class, SciListCreator> factories = new HashMap<Class, SciListCreator>();
	
	static
	{
		factories.put(Float.class, new SciListCreatorImpl(8));
		factories.put(Double.class, new SciListCreatorImpl(0));
		factories.put(Integer.class, new SciListCreatorImpl(10));
		factories.put(Byte.class, new SciListCreatorImpl(12));
		factories.put(Short.class, new SciListCreatorImpl(11));
		factories.put(Long.class, new SciListCreatorImpl(9));
		factories.put(Date.class, new SciListCreatorImpl(13));
	}
	
	public static ISciList create(Class targetClass, int capacity)
	{
		// HashMap lookup by Class is exact, so a subclass of a registered type is not found and
		// throws UnsupportedOperationException.
		SciListCreator creator = factories.get(targetClass);
		if (creator == null)
			throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", targetClass.getSimpleName()));
		return ((SciListCreatorImpl) creator).createList(capacity);
	}
	
	public static ISmartList createSmart(Class targetClass, int capacity)
	{
		SciListCreator creator = factories.get(targetClass);
		if (creator == null)
			throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", targetClass.getSimpleName()));
		return ((SciListCreatorImpl) creator).createSmartList(capacity);
	}
	
}
