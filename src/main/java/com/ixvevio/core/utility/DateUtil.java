/*
 * Snaps UTC timestamps to calendar-aware interval boundaries, tests whether a timestamp already
 * lies on one, and adds deltas. An interval is classified as a multiple of the year, half-year,
 * quarter or month length, checked in that order, and is otherwise treated as plain milliseconds.
 * Methods that need the instance GregorianCalendar load it and clear it in a finally block, so one
 * instance must not serve overlapping calls.
 */
package com.ixvevio.core.utility;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil
{
    /**
     * One year is 365.2425 days, or 31556952000 ms, and one month is 2629746000 ms, so a year is
     * exactly twelve months; that is why year tests run before month tests.
     */
    private static final long yearInterval = DateIntervalUtil.fromYears(1);
    private static final long halfYearInterval = DateIntervalUtil.fromMonths(6);
    private static final long quarterInterval = DateIntervalUtil.fromMonths(3);
    private static final long monthInterval = DateIntervalUtil.fromMonths(1);
    /**
     * These arrays are indexed by Calendar.MONTH, where 0 is January; true marks a month on which
     * a quarter, or below a half-year, may start.
     */
    private static final boolean[] quarterStartMonths = new boolean[] {true, false, false, true, false, false, true, false, false, true, false, false, true};
    private static final boolean[] halfYearStartMonths = new boolean[] {true, false, false, false, false, false, true, false, false, false, false, false, true};

    private final GregorianCalendar calendar;

    public static final Date DATE_MIN_VALUE = new Date(0L);
    public static final Date DATE_MAX_VALUE = new Date(315555177599999L);


    /**
     * Replaces the calendar's time with the start of a boundary of the interval's kind, unless it
     * already sits on one, in which case it is left unchanged; the custom branch rounds raw epoch
     * milliseconds with DoubleUtil.roundUp.
     */
    private static void alignCalendar(GregorianCalendar calendar, long interval)
    {
        if (DoubleUtil.isDivisibleBy(interval, yearInterval))
        {
            long intervalInYears = interval / yearInterval;

            if (   calendar.get(GregorianCalendar.DATE) != 1
                || calendar.get(GregorianCalendar.MONTH) != 0
                || !isMidnight(calendar)
                || !DoubleUtil.isDivisibleBy(calendar.get(GregorianCalendar.YEAR), (double) intervalInYears))
            {
                // YEAR+1 is used because a time past this year's start must move to a later
                // January 1; it is then rounded by DoubleUtil.roundUp with the year count.
                int year = (int)DoubleUtil.roundUp(calendar.get(GregorianCalendar.YEAR) + 1, intervalInYears);

                calendar.clear();
                calendar.set(year, 0, 1);
            }
        }
        else if (DoubleUtil.isDivisibleBy(interval, halfYearInterval))
        {
            if (    calendar.get(GregorianCalendar.DATE) != 1
                 || !DateUtil.halfYearStartMonths[calendar.get(GregorianCalendar.MONTH)]
                 || !isMidnight(calendar))
            {
                // Half-years start in January and July. Before July the next start is July (6);
                // otherwise it is 12, which setMonthStart carries to the next year, so October 2
                // 2021 becomes January 1 2022.
                int month =
                        calendar.get(GregorianCalendar.MONTH) < 6
                            ? 6
                            : 12;

                setMonthStart(calendar, calendar.get(GregorianCalendar.YEAR), month);
            }
        }
        else if (DoubleUtil.isDivisibleBy(interval, quarterInterval))
        {
            if (    calendar.get(GregorianCalendar.DATE) != 1
                 || !DateUtil.quarterStartMonths[calendar.get(GregorianCalendar.MONTH)]
                 || !isMidnight(calendar))
            {
                // Maps January-March to April (3), April-June to July, July-September to October,
                // and everything else to 12, which becomes the next January.
                int month = 12;
                if (calendar.get(GregorianCalendar.MONTH) < 3)
                {
                    month = 3;
                }
                else if (calendar.get(GregorianCalendar.MONTH) < 6)
                {
                    month = 6;
                }
                else if (calendar.get(GregorianCalendar.MONTH) < 9)
                {
                    month = 9;
                }

                setMonthStart(calendar, calendar.get(GregorianCalendar.YEAR), month);
            }
        }
        else if (DoubleUtil.isDivisibleBy(interval, monthInterval))
        {
            if (calendar.get(GregorianCalendar.DATE) != 1 || !isMidnight(calendar))
            {
                // This local variable holds the month count and shadows the field, so the field is
                // read as DateUtil.monthInterval.
                int monthInterval = (int) (interval / DateUtil.monthInterval);
                // MONTH+1 turns the 0-based current month into the next one before rounding to the
                // month count; results past 11 wrap into the next year.
                int month = (int) DoubleUtil.roundUp(calendar.get(GregorianCalendar.MONTH) + 1, monthInterval);
                setMonthStart(calendar, calendar.get(GregorianCalendar.YEAR), month);
            }
        }
        else //custom period case
        {
            long timestamp = (long) DoubleUtil.roundUp(calendar.getTimeInMillis(), interval);
            calendar.clear();
            calendar.setTimeInMillis(timestamp);
        }
    }

    private static void setMonthStart(GregorianCalendar calendar, int year, int month)
    {
        // Carries month overflow into the year, so month 12 of 2021 becomes January 2022 and month
        // 14 becomes March 2022.
        while (month > 11)
        {
            month -= 12;
            year++;
        }

        calendar.clear();
        calendar.set(year, month, 1);
    }

    private static boolean isMidnight(GregorianCalendar calendar)
    {
        return calendar.get(GregorianCalendar.HOUR_OF_DAY) == 0
            && calendar.get(GregorianCalendar.MINUTE) == 0
            && calendar.get(GregorianCalendar.SECOND) == 0
            && calendar.get(GregorianCalendar.MILLISECOND) == 0;
    }


    /**
     * Uses UTC, so every boundary is a UTC midnight whatever the device time zone.
     */
    public DateUtil()
    {
        calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.getDefault());
        calendar.clear();
    }

    /**
     * Whole multiples of the year length are added as calendar years and multiples of the month
     * length as calendar months, so 2629746000 ms adds one month whatever that month's length. Any
     * other delta is added as raw milliseconds.
     */
    public long addDelta(long time, long delta)
    {
        if (DoubleUtil.isDivisibleBy(delta, yearInterval))
        {
            try
            {
                calendar.setTimeInMillis(time);
                int deltaYears = (int) (delta / yearInterval);
                calendar.add(GregorianCalendar.YEAR, deltaYears);
                return calendar.getTimeInMillis();
            }
            finally
            {
                calendar.clear();
            }
        }

        if (DoubleUtil.isDivisibleBy(delta, monthInterval))
        {
            try
            {
                calendar.setTimeInMillis(time);
                int deltaMonths = (int) (delta / monthInterval);
                calendar.add(GregorianCalendar.MONTH, deltaMonths);
                return calendar.getTimeInMillis();
            }
            finally
            {
                calendar.clear();
            }
        }

        return time + delta;
    }

    public boolean isAdditionValid(long time, long delta)
    {
        // The test is strictly less-than, so a sum equal to DATE_MAX_VALUE is rejected.
        return time + delta < DATE_MAX_VALUE.getTime();
    }

    /**
     * Checks that date represented by Unix Time is divisible by interval
     */
    public boolean isDivisibleBy(long time, long interval)
    {
        try
        {
            calendar.setTimeInMillis(time);

            // Year intervals accept any January 1, and month intervals accept any first of the
            // month, at midnight, without aligning.
            if (      (interval % yearInterval == 0 && calendar.get(GregorianCalendar.DATE) == 1 && calendar.get(GregorianCalendar.MONTH) == 0 && isMidnight(calendar))
                   || (interval % DateUtil.monthInterval == 0 && calendar.get(GregorianCalendar.DATE) == 1 && isMidnight(calendar)))
            {
                return true;
            }

            // Otherwise the time lies on a boundary exactly when aligning it leaves it unchanged.
            alignCalendar(calendar, interval);

            return time == calendar.getTimeInMillis();
        }
        finally
        {
            calendar.clear();
        }
    }

    public long roundUp(long timeInMillis, long interval)
    {
        try
        {
            calendar.setTimeInMillis(timeInMillis);
            alignCalendar(calendar, interval);
            return calendar.getTimeInMillis();
        }
        finally
        {
            calendar.clear();
        }
    }
}
