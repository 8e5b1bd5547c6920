/*
 * Query helpers over java.util.List, each walking the list by index in order and calling
 * Predicate.select or Func1.func on each element. The throwing variants first and single delegate
 * to their OrDefault forms and turn a null result into UnsupportedOperationException.
 */
package com.ixvevio.core.utility;

import com.ixvevio.core.common.Func1;
import com.ixvevio.core.common.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ListUtil
{
    public static <T> T first(List<T> input)
    {
        T result = firstOrDefault(input);
        if(result == null)
        {
            throw new UnsupportedOperationException("There is no match");
        }

        return result;
    }

    public static <T> T firstOrDefault(List<T> input)
    {
        // Returns null for an empty list instead of throwing; a null input throws
        // NullPointerException from isEmpty.
        return input.isEmpty() ? null : input.get(0);
    }

    public static <T> T first(List<T> input, Predicate<T> condition)
    {
        T result = firstOrDefault(input, condition);
        if(result == null)
        {
            throw new UnsupportedOperationException("There is no match");
        }

        return result;
    }

    public static <T> T firstOrDefault(List<T> input, Predicate<T> condition)
    {
        // Stops at the first match, so the predicate is not called on later items.
        for (int i = 0, length = input.size(); i < length; i++)
        {
            T item = input.get(i);
            if (condition.select(item))
            {
                return item;
            }
        }

        return null;
    }

    public static <T> boolean all(List<T> input, Predicate<T> condition)
    {
        for (int i = 0, length = input.size(); i < length; i++)
        {
            T item = input.get(i);
            if(!condition.select(item))
            {
                return false;
            }
        }

        // Reached for an empty list or when every item passes, so both return true.
        return true;
    }

    public static <T> boolean any(List<T> input, Predicate<T> condition)
    {
        for (int i = 0, length = input.size(); i < length; i++)
        {
            T item = input.get(i);
            if(condition.select(item))
            {
                return true;
            }
        }

        return false;
    }

    public static <T> int count(List<T> input, Predicate<T> condition)
    {
        int count = 0;
        for (int i = 0, length = input.size(); i < length; i++)
        {
            T item = input.get(i);
            if(condition.select(item))
            {
                count++;
            }
        }

        return count;
    }

    public static <T> boolean isNullOrEmpty(List<T> input)
    {
        return input == null || input.isEmpty();
    }

    public static <T> void safeAdd(List<T> input, T item)
    {
        // Uses contains, a linear scan by equals on each call, so an item equal to one already
        // present is not added again.
        if(!input.contains(item))
        {
            input.add(item);
        }
    }

    public static <T, TResult> List<TResult> select(List<T> input, Func1<T, TResult> selector)
    {
        // Presizes the output to the input length because exactly one result is produced per item,
        // in order.
        int length = input.size();
        List<TResult> output = new ArrayList<>(length);
        for (int i = 0; i < length; i++)
        {
            output.add(selector.func(input.get(i)));
        }

        return output;
    }

    public static <T> T single(List<T> input, Predicate<T> condition)
    {
        T resultValue = singleOrDefault(input, condition);

        if(resultValue == null)
        {
            throw new UnsupportedOperationException("There is no match");
        }

        return resultValue;
    }

    /**
     * Unlike firstOrDefault, scans the whole list to detect a second match, which throws
     * UnsupportedOperationException; no match returns null.
     */
    public static <T> T singleOrDefault(List<T> input, Predicate<T> condition)
    {
        T resultValue = null;
        for (int i = 0, length = input.size(); i < length; i++)
        {
            T item = input.get(i);
            if(condition.select(item))
            {
                if(resultValue != null)
                {
                    throw new UnsupportedOperationException("There is more than on element");
                }

                resultValue = item;
            }
        }

        return resultValue;
    }

    public static <T> List<T> where(List<T> input, Predicate<T> predicate)
    {
        // Always returns a new list holding the matches in their original order; an empty input
        // yields an empty list.
        List<T> output = new ArrayList<>();

        for(int i = 0, length = input.size(); i < length; i++)
        {
            T item = input.get(i);
            if(predicate.select(item))
            {
                output.add(item);
            }
        }

        return output;
    }
}
