/*
 * Converts counts of days, hours, minutes, seconds, weeks, months and years into whole
 * milliseconds. Each method scales its value to a base unit and rounds through one shared helper.
 */
package com.ixvevio.core.utility;

public class DateIntervalUtil
{
    private static long toRoundedMillis(double value, int factor)
    {
        if (Double.isNaN(value))
        {
            throw new IllegalArgumentException("value can't be NULL");
        }

        // Adding ±0.5 before the cast, which truncates toward zero, rounds halves away from zero.
        // For example, 0.0006 seconds gives 0.6+0.5=1.1, which becomes 1, and -1.4 seconds gives
        // -1400.5, which becomes -1400.
        return (long) (factor * value + ((value >= 0) ? 0.5 : -0.5));
    }

    public static long fromDays(double value)
    {
        return toRoundedMillis(value, 24 * 3600 * 1000);
    }

    public static long fromHours(double value)
    {
        return toRoundedMillis(value, 3600 * 1000);
    }

    public static long fromMinutes(double value)
    {
        return toRoundedMillis(value, 60 * 1000);
    }

    /* one month is 30.436875 days on average */
    public static long fromMonths(double value)
    {
        return fromDays(value * 30.436875);
    }

    public static long fromSeconds(double value)
    {
        return toRoundedMillis(value, 1000);
    }

    public static long fromWeeks(double value)
    {
        return fromDays(value * 7);
    }

    public static long fromYears(double value)
    {
        return fromDays(value * 365.2425);
    }
}
