package com.ixvevio.core.utility;

import java.util.Date;

/**
 * Helpers for the Comparable values of ranges and data: numbers of any boxed type and dates, which
 * count as their epoch milliseconds.
 */
public final class ComparableUtil
{
    private ComparableUtil()
    {
    }

    /**
     * A null value is NaN.
     */
    public static double toDouble(Comparable value)
    {
        if (value == null)
        {
            return Double.NaN;
        }

        if (value instanceof Number)
        {
            return ((Number) value).doubleValue();
        }

        if (value instanceof Date)
        {
            return ((Date) value).getTime();
        }

        throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to double");
    }

    /**
     * A number is taken as epoch milliseconds.
     */
    public static Date toDate(Comparable value)
    {
        if (value instanceof Date)
        {
            return (Date) value;
        }

        return new Date((long) toDouble(value));
    }

    /**
     * Null, NaN and infinite values are not defined, nor is a date at DateUtil.DATE_MIN_VALUE: the
     * epoch that NaN becomes as a date.
     */
    public static boolean isDefined(Comparable value)
    {
        if (value == null)
        {
            return false;
        }

        if (value instanceof Date)
        {
            return ((Date) value).getTime() != DateUtil.DATE_MIN_VALUE.getTime();
        }

        if (value instanceof Double || value instanceof Float)
        {
            return DoubleUtil.isRealNumber(((Number) value).doubleValue());
        }

        return true;
    }

    /**
     * Values of one class are compared by their own order, values of different classes by their
     * double values.
     */
    public static int compare(Comparable first, Comparable second)
    {
        if (first.getClass() == second.getClass())
        {
            return first.compareTo(second);
        }

        return Double.compare(toDouble(first), toDouble(second));
    }

    /**
     * A null value gives the other one.
     */
    public static <T extends Comparable> T min(T first, T second)
    {
        if (first == null) return second;
        if (second == null) return first;

        return compare(first, second) <= 0 ? first : second;
    }

    public static <T extends Comparable> T max(T first, T second)
    {
        if (first == null) return second;
        if (second == null) return first;

        return compare(first, second) >= 0 ? first : second;
    }
}
