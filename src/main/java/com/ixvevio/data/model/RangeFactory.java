/*
 * Creates ranges by value class from a static map of factories, each of which builds a fresh
 * default range on every create call. Lookups are by exact class, so a class without a registered
 * factory yields null instead of a range.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.common.Factory;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.Date;
import java.util.HashMap;

public class RangeFactory {
	public static IRange newRange(Class type) {
		Factory factory = factoriesByType.get(type);
		return factory != null ? (IRange) factory.create() : null;
	}

	/**
	 * The new range starts at its type's default ends and is then moved to min and max with
	 * setMinMax; an unregistered class returns null.
	 */
	public static IRange newRange(Class valueType, Comparable min, Comparable max) {
		Factory factory = factoriesByType.get(valueType);
		IRange range;
		if (factory != null) {
			range = (IRange) factory.create();
			range.setMinMax(min, max);
		} else {
			range = null;
		}
		return range;
	}

	/**
	 * Returns the range's own clone, or logs CloneNotSupportedException through the debug logger
	 * and returns null.
	 */
	public static IRange clone(IRange range) {
		try {
			return range.clone();
		} catch (CloneNotSupportedException e) {
			IxveVioDebugLogger.instance().handleException(e);
			return null;
		}
	}

	public static final Factory DOUBLE_RANGE_FACTORY = new Factory() {
		@Override
		public RangeBase create() {
			return new DoubleRange();
		}
	};

	public static final Factory
			FLOAT_RANGE_FACTORY = new Factory() {
				@Override
				public RangeBase create() {
					return new FloatRange();
				}
			},
			INTEGER_RANGE_FACTORY = new Factory() {
				@Override
				public RangeBase create() {
					return new IntegerRange();
				}
			},
			SHORT_RANGE_FACTORY = new Factory() {
				@Override
				public RangeBase create() {
					return new ShortRange();
				}
			},
			LONG_RANGE_FACTORY = new Factory() {
				@Override
				public RangeBase create() {
					return new LongRange();
				}
			},
			DATE_RANGE_FACTORY = new Factory() {
				@Override
				public RangeBase create() {
					return new DateRange();
				}
			};

	/**
	 * Filled once in the static block with Double, Float, Integer, Short, Long and Date.
	 */
	private static final HashMap<Class, Factory> factoriesByType;
	static {
		factoriesByType = new HashMap<Class, Factory>();
		factoriesByType.put(Double.class, DOUBLE_RANGE_FACTORY);
		factoriesByType.put(Float.class, FLOAT_RANGE_FACTORY);
		factoriesByType.put(Integer.class, INTEGER_RANGE_FACTORY);
		factoriesByType.put(Short.class, SHORT_RANGE_FACTORY);
		factoriesByType.put(Long.class, LONG_RANGE_FACTORY);
		factoriesByType.put(Date.class, DATE_RANGE_FACTORY);

	}

}
