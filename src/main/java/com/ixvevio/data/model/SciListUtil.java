/*
 * Provides search, gather, sort-check, spacing and extreme-value routines over raw primitive
 * arrays, with one overload per element type, behind the ISciListUtilProvider interface. Callers
 * get the one shared implementation through instance(). Each call passes the array, the number of
 * used values and, for the gathers, the ring head, so nothing is kept between calls. findIndex
 * runs a binary search when the caller passes isSorted as true and otherwise a linear scan with
 * the same four modes. The gathers widen every element to double, and when headIndex is zero or
 * more they first map each logical position through the ring.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

/**
 * List maths on primitive arrays, shared by the Sci lists, the FIFO buffers and the hit tests.
 * A headIndex of -1 reads the array in order; otherwise the array is a full ring whose oldest item
 * sits at headIndex + 1.
 */
public final class SciListUtil
{
    /**
     * Every operation takes a bare array plus explicit counts rather than a list object, so a
     * backing array can be handed over as it is, with only its first count values, or its ring
     * slots, being read.
     */
    public interface ISciListUtilProvider
    {
        /**
         * The index of value among the first count values, as mode picks it, or -1 when empty or
         * when an Exact search finds nothing. isSorted allows a binary search over ascending
         * values; otherwise every value is scanned.
         */
        int findIndex(double[] values, int count, boolean isSorted, double value, SearchMode mode);
        /**
         * The narrower overloads keep the double contract, but the key has the array's own element
         * type, so a caller holding a double key has to narrow it before calling.
         */
        int findIndex(float[] values, int count, boolean isSorted, float value, SearchMode mode);
        int findIndex(long[] values, int count, boolean isSorted, long value, SearchMode mode);
        int findIndex(int[] values, int count, boolean isSorted, int value, SearchMode mode);
        int findIndex(short[] values, int count, boolean isSorted, short value, SearchMode mode);
        int findIndex(byte[] values, int count, boolean isSorted, byte value, SearchMode mode);

        /**
         * Copies the items at the given logical indices into dst as doubles.
         */
        void getValues(double[] items, int headIndex, double[] dst, int[] indices, int count);
        /**
         * The indices are logical positions, so the same call reads a plain array or a ring
         * depending only on headIndex.
         */
        void getValues(float[] items, int headIndex, double[] dst, int[] indices, int count);
        void getValues(long[] items, int headIndex, double[] dst, int[] indices, int count);
        void getValues(int[] items, int headIndex, double[] dst, int[] indices, int count);
        void getValues(short[] items, int headIndex, double[] dst, int[] indices, int count);
        void getValues(byte[] items, int headIndex, double[] dst, int[] indices, int count);

        /**
         * Copies count items from the logical startIndex on into dst as doubles.
         */
        void getValues(double[] items, double[] dst, int headIndex, int startIndex, int count);
        /**
         * Only the double overload takes dst before headIndex; the other five take headIndex
         * first, so a call must follow the parameter order of its own element type.
         */
        void getValues(float[] items, int headIndex, double[] dst, int startIndex, int count);
        void getValues(long[] items, int headIndex, double[] dst, int startIndex, int count);
        void getValues(int[] items, int headIndex, double[] dst, int startIndex, int count);
        void getValues(short[] items, int headIndex, double[] dst, int startIndex, int count);
        void getValues(byte[] items, int headIndex, double[] dst, int startIndex, int count);

        /**
         * Whether the count items from index on never decrease.
         */
        boolean isSortedAscending(double[] items, int index, int count);
        /**
         * The int overload lists index and count before items, unlike the other five.
         */
        boolean isSortedAscending(float[] items, int index, int count);
        boolean isSortedAscending(long[] items, int index, int count);
        boolean isSortedAscending(short[] items, int index, int count);
        boolean isSortedAscending(byte[] items, int index, int count);
        boolean isSortedAscending(int index, int count, int[] items);

        /**
         * The step between the count items from index on when every step matches the first one
         * within epsilon, else -1. A result of zero or less means unevenly spaced.
         */
        double calculateIsEvenlySpaced(double[] items, double epsilon, int index, int count);
        /**
         * Only the double overload takes epsilon second; the other five take it last.
         */
        double calculateIsEvenlySpaced(float[] items, int index, int count, double epsilon);
        double calculateIsEvenlySpaced(long[] items, int index, int count, double epsilon);
        double calculateIsEvenlySpaced(int[] items, int index, int count, double epsilon);
        double calculateIsEvenlySpaced(short[] items, int index, int count, double epsilon);
        double calculateIsEvenlySpaced(byte[] items, int index, int count, double epsilon);

        /**
         * The largest, or smallest, of the first count values.
         */
        double maximum(double[] values, int count);
        /**
         * Only the double form has a minimum, and the float maximum returns a float rather than a
         * double.
         */
        float maximum(float[] values, int count);
        double minimum(double[] values, int count);
    }

    /**
     * Built once when the class loads; the implementation has no fields, so this one instance
     * serves every caller.
     */
    private static final ISciListUtilProvider INSTANCE = new JavaSciListUtil();

    /**
     * Private, so the class is reached only through instance().
     */
    private SciListUtil()
    {
    }

    /**
     * Returns the same provider object on every call.
     */
    public static ISciListUtilProvider instance()
    {
        return INSTANCE;
    }

    /**
     * Each routine is written out separately per primitive type, so scanning a large array never
     * boxes a value.
     */
    private static final class JavaSciListUtil implements ISciListUtilProvider
    {
        /**
         * When isSorted is true the first count values must ascend, because the binary search only
         * looks at the midpoints it visits and trusts the order of the rest.
         */
        @Override
        public int findIndex(double[] values, int count, boolean isSorted, double value, SearchMode mode)
        {
            // A count of zero or less returns -1 for every mode before values is read, so values
            // may even be null here.
            if (count <= 0)
                return -1;
            // Unsorted data goes through a full scan, whose fallbacks and tie rules differ from
            // the sorted path below.
            if (!isSorted)
                return findIndexUnsorted(values, count, value, mode);

            // lo ends on the first value at or above the key, or on count if there is none.
            int lo = 0;
            // hi is inclusive, so the loop runs while lo <= hi and stops when the two cross.
            int hi = count - 1;
            while (lo <= hi)
            {
                // The unsigned shift halves the sum as if it had no sign bit, so a very large lo +
                // hi that overflows int still gives the right midpoint.
                final int mid = (lo + hi) >>> 1;
                // The strict < only moves lo past values below the key, so among duplicates lo
                // stops on the first equal one; for {2,2,2} and key 2 it ends on 0.
                if (values[mid] < value)
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            // Testing lo < count first keeps values[lo] inside the used values when the key is
            // above them all.
            final boolean exact = lo < count && values[lo] == value;
            // Example: for {1,3,5,7} and key 4 the loop ends with lo at 2. Exact then gives -1,
            // RoundUp gives 2 (value 5) and RoundDown gives 1 (value 3). Nearest also gives 1,
            // because the tie 4-3 = 5-4 goes to the lower value.
            switch (mode)
            {
                case Exact:
                    return exact ? lo : -1;
                case RoundUp:
                    // A key above every value clamps to the last index rather than returning
                    // count; key 8 on {1,3,5,7} gives 3.
                    return lo < count ? lo : count - 1;
                case RoundDown:
                    // A key below every value leaves lo at 0, and RoundDown returns that index
                    // even though its value lies above the key; key 0 on {1,3,5,7} gives 0.
                    return exact || lo == 0 ? lo : lo - 1;
                case Nearest:
                default:
                    // lo equal to count means every value is below the key, so the last one is the
                    // nearest.
                    if (lo == count)
                        return count - 1;
                    if (exact || lo == 0)
                        return lo;
                    // Both distances are taken in double, and <= sends an exact tie to the lower
                    // neighbour at lo - 1.
                    return (double) value - values[lo - 1] <= (double) values[lo] - value ? lo - 1 : lo;
            }
        }

        /**
         * A full scan: RoundDown takes the largest value at or below the key (else the smallest
         * value), RoundUp the smallest at or above it (else the largest).
         */
        private int findIndexUnsorted(double[] values, int count, double value, SearchMode mode)
        {
            // result stays -1 until some value qualifies for the mode; lowest and highest track
            // the extremes for the RoundDown and RoundUp fallbacks.
            int result = -1;
            int lowest = 0;
            int highest = 0;
            for (int i = 0; i < count; i++)
            {
                final double current = values[i];
                // The strict comparisons keep the earliest index when the extreme value repeats.
                if (current < values[lowest])
                    lowest = i;
                if (current > values[highest])
                    highest = i;
                switch (mode)
                {
                    case Exact:
                        // Exact returns at the first match, so the earliest of several equal
                        // values wins and the rest of the array is not read.
                        if (current == value)
                            return i;
                        break;
                    case RoundDown:
                        // Among the values at or below the key the largest wins, and an equal
                        // value later in the array does not replace the earlier one.
                        if (current <= value && (result == -1 || current > values[result]))
                            result = i;
                        break;
                    case RoundUp:
                        if (current >= value && (result == -1 || current < values[result]))
                            result = i;
                        break;
                    case Nearest:
                    default:
                        // The strict < keeps the earlier index on a distance tie; for {4,6} and
                        // key 5 the scan returns 0.
                        if (result == -1 || Math.abs((double) current - value) < Math.abs((double) values[result] - value))
                            result = i;
                        break;
                }
            }
            // Example: {5,1,9} with key 0 has no value at or below the key, so RoundDown falls
            // back to index 1 (value 1); key 10 with RoundUp falls back to index 2 (value 9).
            if (result == -1 && mode == SearchMode.RoundDown)
                return lowest;
            if (result == -1 && mode == SearchMode.RoundUp)
                return highest;
            // Exact with no match returns -1 here. Nearest never does on a non-empty array,
            // because the first value always sets result.
            return result;
        }

        /**
         * Mirrors the double search, with the key and values compared as float and only the
         * Nearest distances widened to double.
         */
        @Override
        public int findIndex(float[] values, int count, boolean isSorted, float value, SearchMode mode)
        {
            if (count <= 0)
                return -1;
            if (!isSorted)
                return findIndexUnsorted(values, count, value, mode);

            // lo ends on the first value at or above the key, or on count if there is none.
            int lo = 0;
            int hi = count - 1;
            while (lo <= hi)
            {
                final int mid = (lo + hi) >>> 1;
                if (values[mid] < value)
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            // As in the double version, a key above every float value leaves lo equal to count,
            // and the lo < count test stops values[lo] from being read.
            final boolean exact = lo < count && values[lo] == value;
            switch (mode)
            {
                case Exact:
                    return exact ? lo : -1;
                case RoundUp:
                    return lo < count ? lo : count - 1;
                case RoundDown:
                    return exact || lo == 0 ? lo : lo - 1;
                case Nearest:
                default:
                    if (lo == count)
                        return count - 1;
                    if (exact || lo == 0)
                        return lo;
                    // For floats the cast to double keeps the distance subtraction from losing the
                    // small differences that float rounding would drop.
                    return (double) value - values[lo - 1] <= (double) values[lo] - value ? lo - 1 : lo;
            }
        }

        /**
         * A full scan: RoundDown takes the largest value at or below the key (else the smallest
         * value), RoundUp the smallest at or above it (else the largest).
         */
        private int findIndexUnsorted(float[] values, int count, float value, SearchMode mode)
        {
            // The same full scan as the double version, including the index fallbacks for
            // RoundDown and RoundUp when nothing qualifies.
            int result = -1;
            int lowest = 0;
            int highest = 0;
            for (int i = 0; i < count; i++)
            {
                final float current = values[i];
                if (current < values[lowest])
                    lowest = i;
                if (current > values[highest])
                    highest = i;
                switch (mode)
                {
                    case Exact:
                        if (current == value)
                            return i;
                        break;
                    case RoundDown:
                        if (current <= value && (result == -1 || current > values[result]))
                            result = i;
                        break;
                    case RoundUp:
                        if (current >= value && (result == -1 || current < values[result]))
                            result = i;
                        break;
                    case Nearest:
                    default:
                        // Distances are measured in double even though the values are float, so
                        // near-equal candidates are told apart more finely.
                        if (result == -1 || Math.abs((double) current - value) < Math.abs((double) values[result] - value))
                            result = i;
                        break;
                }
            }
            if (result == -1 && mode == SearchMode.RoundDown)
                return lowest;
            if (result == -1 && mode == SearchMode.RoundUp)
                return highest;
            return result;
        }

        /**
         * Mirrors the double search for long values; the comparisons inside the loop are exact
         * long comparisons.
         */
        @Override
        public int findIndex(long[] values, int count, boolean isSorted, long value, SearchMode mode)
        {
            if (count <= 0)
                return -1;
            if (!isSorted)
                return findIndexUnsorted(values, count, value, mode);

            // lo ends on the first value at or above the key, or on count if there is none.
            int lo = 0;
            int hi = count - 1;
            while (lo <= hi)
            {
                final int mid = (lo + hi) >>> 1;
                if (values[mid] < value)
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            final boolean exact = lo < count && values[lo] == value;
            switch (mode)
            {
                case Exact:
                    return exact ? lo : -1;
                case RoundUp:
                    return lo < count ? lo : count - 1;
                case RoundDown:
                    return exact || lo == 0 ? lo : lo - 1;
                case Nearest:
                default:
                    if (lo == count)
                        return count - 1;
                    if (exact || lo == 0)
                        return lo;
                    // Each operand is cast to double before subtracting, so the distance between
                    // far-apart values such as Long.MIN_VALUE and Long.MAX_VALUE does not wrap,
                    // though values beyond 2^53 in magnitude lose precision.
                    return (double) value - values[lo - 1] <= (double) values[lo] - value ? lo - 1 : lo;
            }
        }

        /**
         * A full scan: RoundDown takes the largest value at or below the key (else the smallest
         * value), RoundUp the smallest at or above it (else the largest).
         */
        private int findIndexUnsorted(long[] values, int count, long value, SearchMode mode)
        {
            // The same full scan for long values; lowest and highest start at index 0 and move
            // only on a strict improvement.
            int result = -1;
            int lowest = 0;
            int highest = 0;
            for (int i = 0; i < count; i++)
            {
                final long current = values[i];
                if (current < values[lowest])
                    lowest = i;
                if (current > values[highest])
                    highest = i;
                switch (mode)
                {
                    case Exact:
                        if (current == value)
                            return i;
                        break;
                    case RoundDown:
                        if (current <= value && (result == -1 || current > values[result]))
                            result = i;
                        break;
                    case RoundUp:
                        if (current >= value && (result == -1 || current < values[result]))
                            result = i;
                        break;
                    case Nearest:
                    default:
                        // Both distances are computed in double, so subtracting a key far from a
                        // value cannot wrap around the long range.
                        if (result == -1 || Math.abs((double) current - value) < Math.abs((double) values[result] - value))
                            result = i;
                        break;
                }
            }
            if (result == -1 && mode == SearchMode.RoundDown)
                return lowest;
            if (result == -1 && mode == SearchMode.RoundUp)
                return highest;
            return result;
        }

        /**
         * Mirrors the double search for int values.
         */
        @Override
        public int findIndex(int[] values, int count, boolean isSorted, int value, SearchMode mode)
        {
            if (count <= 0)
                return -1;
            if (!isSorted)
                return findIndexUnsorted(values, count, value, mode);

            // lo ends on the first value at or above the key, or on count if there is none.
            int lo = 0;
            int hi = count - 1;
            while (lo <= hi)
            {
                final int mid = (lo + hi) >>> 1;
                if (values[mid] < value)
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            final boolean exact = lo < count && values[lo] == value;
            switch (mode)
            {
                case Exact:
                    return exact ? lo : -1;
                case RoundUp:
                    return lo < count ? lo : count - 1;
                case RoundDown:
                    return exact || lo == 0 ? lo : lo - 1;
                case Nearest:
                default:
                    if (lo == count)
                        return count - 1;
                    if (exact || lo == 0)
                        return lo;
                    // Casting to double first keeps a difference such as Integer.MAX_VALUE minus a
                    // negative value from overflowing int.
                    return (double) value - values[lo - 1] <= (double) values[lo] - value ? lo - 1 : lo;
            }
        }

        /**
         * A full scan: RoundDown takes the largest value at or below the key (else the smallest
         * value), RoundUp the smallest at or above it (else the largest).
         */
        private int findIndexUnsorted(int[] values, int count, int value, SearchMode mode)
        {
            // The same full scan for int values, with ties going to the earliest index.
            int result = -1;
            int lowest = 0;
            int highest = 0;
            for (int i = 0; i < count; i++)
            {
                final int current = values[i];
                if (current < values[lowest])
                    lowest = i;
                if (current > values[highest])
                    highest = i;
                switch (mode)
                {
                    case Exact:
                        if (current == value)
                            return i;
                        break;
                    case RoundDown:
                        if (current <= value && (result == -1 || current > values[result]))
                            result = i;
                        break;
                    case RoundUp:
                        if (current >= value && (result == -1 || current < values[result]))
                            result = i;
                        break;
                    case Nearest:
                    default:
                        if (result == -1 || Math.abs((double) current - value) < Math.abs((double) values[result] - value))
                            result = i;
                        break;
                }
            }
            if (result == -1 && mode == SearchMode.RoundDown)
                return lowest;
            if (result == -1 && mode == SearchMode.RoundUp)
                return highest;
            return result;
        }

        /**
         * Mirrors the search for short values; the comparisons widen them to int, so the logic is
         * unchanged.
         */
        @Override
        public int findIndex(short[] values, int count, boolean isSorted, short value, SearchMode mode)
        {
            if (count <= 0)
                return -1;
            if (!isSorted)
                return findIndexUnsorted(values, count, value, mode);

            // lo ends on the first value at or above the key, or on count if there is none.
            int lo = 0;
            int hi = count - 1;
            while (lo <= hi)
            {
                final int mid = (lo + hi) >>> 1;
                if (values[mid] < value)
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            final boolean exact = lo < count && values[lo] == value;
            switch (mode)
            {
                case Exact:
                    return exact ? lo : -1;
                case RoundUp:
                    return lo < count ? lo : count - 1;
                case RoundDown:
                    return exact || lo == 0 ? lo : lo - 1;
                case Nearest:
                default:
                    if (lo == count)
                        return count - 1;
                    if (exact || lo == 0)
                        return lo;
                    return (double) value - values[lo - 1] <= (double) values[lo] - value ? lo - 1 : lo;
            }
        }

        /**
         * A full scan: RoundDown takes the largest value at or below the key (else the smallest
         * value), RoundUp the smallest at or above it (else the largest).
         */
        private int findIndexUnsorted(short[] values, int count, short value, SearchMode mode)
        {
            // The same full scan for short values; the key and values are promoted to int for
            // every comparison.
            int result = -1;
            int lowest = 0;
            int highest = 0;
            for (int i = 0; i < count; i++)
            {
                final short current = values[i];
                if (current < values[lowest])
                    lowest = i;
                if (current > values[highest])
                    highest = i;
                switch (mode)
                {
                    case Exact:
                        if (current == value)
                            return i;
                        break;
                    case RoundDown:
                        if (current <= value && (result == -1 || current > values[result]))
                            result = i;
                        break;
                    case RoundUp:
                        if (current >= value && (result == -1 || current < values[result]))
                            result = i;
                        break;
                    case Nearest:
                    default:
                        if (result == -1 || Math.abs((double) current - value) < Math.abs((double) values[result] - value))
                            result = i;
                        break;
                }
            }
            if (result == -1 && mode == SearchMode.RoundDown)
                return lowest;
            if (result == -1 && mode == SearchMode.RoundUp)
                return highest;
            return result;
        }

        /**
         * Mirrors the search for byte values, which also compare after widening to int.
         */
        @Override
        public int findIndex(byte[] values, int count, boolean isSorted, byte value, SearchMode mode)
        {
            if (count <= 0)
                return -1;
            if (!isSorted)
                return findIndexUnsorted(values, count, value, mode);

            // lo ends on the first value at or above the key, or on count if there is none.
            int lo = 0;
            int hi = count - 1;
            while (lo <= hi)
            {
                final int mid = (lo + hi) >>> 1;
                if (values[mid] < value)
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            final boolean exact = lo < count && values[lo] == value;
            switch (mode)
            {
                case Exact:
                    return exact ? lo : -1;
                case RoundUp:
                    return lo < count ? lo : count - 1;
                case RoundDown:
                    return exact || lo == 0 ? lo : lo - 1;
                case Nearest:
                default:
                    if (lo == count)
                        return count - 1;
                    if (exact || lo == 0)
                        return lo;
                    return (double) value - values[lo - 1] <= (double) values[lo] - value ? lo - 1 : lo;
            }
        }

        /**
         * A full scan: RoundDown takes the largest value at or below the key (else the smallest
         * value), RoundUp the smallest at or above it (else the largest).
         */
        private int findIndexUnsorted(byte[] values, int count, byte value, SearchMode mode)
        {
            // The same full scan for byte values, with the RoundDown and RoundUp fallbacks to the
            // lowest and highest entries.
            int result = -1;
            int lowest = 0;
            int highest = 0;
            for (int i = 0; i < count; i++)
            {
                final byte current = values[i];
                if (current < values[lowest])
                    lowest = i;
                if (current > values[highest])
                    highest = i;
                switch (mode)
                {
                    case Exact:
                        if (current == value)
                            return i;
                        break;
                    case RoundDown:
                        if (current <= value && (result == -1 || current > values[result]))
                            result = i;
                        break;
                    case RoundUp:
                        if (current >= value && (result == -1 || current < values[result]))
                            result = i;
                        break;
                    case Nearest:
                    default:
                        if (result == -1 || Math.abs((double) current - value) < Math.abs((double) values[result] - value))
                            result = i;
                        break;
                }
            }
            if (result == -1 && mode == SearchMode.RoundDown)
                return lowest;
            if (result == -1 && mode == SearchMode.RoundUp)
                return highest;
            return result;
        }

        /**
         * Each entry of indices is a logical position that should lie in 0..size-1. With headIndex
         * at 0 or more the slot is (headIndex + 1 + index) % length; for example, with length 5
         * and headIndex 2, index 0 reads slot 3 and index 3 reads slot 1.
         */
        @Override
        public void getValues(double[] items, int headIndex, double[] dst, int[] indices, int count)
        {
            final int length = items.length;
            for (int i = 0; i < count; i++)
            {
                final int index = indices[i];
                // A headIndex of length - 1 puts the oldest value in slot 0, because the modulo
                // wraps headIndex + 1 round to 0.
                dst[i] = items[headIndex < 0 ? index : (headIndex + 1 + index) % length];
            }
        }

        /**
         * The float gather uses the same slot mapping; widening float to double keeps every value
         * exactly.
         */
        @Override
        public void getValues(float[] items, int headIndex, double[] dst, int[] indices, int count)
        {
            final int length = items.length;
            for (int i = 0; i < count; i++)
            {
                final int index = indices[i];
                dst[i] = items[headIndex < 0 ? index : (headIndex + 1 + index) % length];
            }
        }

        /**
         * The long gather uses the same slot mapping; widening long to double rounds values beyond
         * 2^53 in magnitude to the nearest representable double.
         */
        @Override
        public void getValues(long[] items, int headIndex, double[] dst, int[] indices, int count)
        {
            final int length = items.length;
            for (int i = 0; i < count; i++)
            {
                final int index = indices[i];
                dst[i] = items[headIndex < 0 ? index : (headIndex + 1 + index) % length];
            }
        }

        /**
         * The int gather uses the same slot mapping; every int converts to double exactly.
         */
        @Override
        public void getValues(int[] items, int headIndex, double[] dst, int[] indices, int count)
        {
            final int length = items.length;
            for (int i = 0; i < count; i++)
            {
                final int index = indices[i];
                dst[i] = items[headIndex < 0 ? index : (headIndex + 1 + index) % length];
            }
        }

        /**
         * The short gather uses the same slot mapping, and each short converts to double exactly.
         */
        @Override
        public void getValues(short[] items, int headIndex, double[] dst, int[] indices, int count)
        {
            final int length = items.length;
            for (int i = 0; i < count; i++)
            {
                final int index = indices[i];
                dst[i] = items[headIndex < 0 ? index : (headIndex + 1 + index) % length];
            }
        }

        /**
         * The byte gather uses the same slot mapping, and each byte converts to double exactly.
         */
        @Override
        public void getValues(byte[] items, int headIndex, double[] dst, int[] indices, int count)
        {
            final int length = items.length;
            for (int i = 0; i < count; i++)
            {
                final int index = indices[i];
                dst[i] = items[headIndex < 0 ? index : (headIndex + 1 + index) % length];
            }
        }

        /**
         * The ring case maps startIndex + i just as the indexed gather does; for length 5,
         * headIndex 2, startIndex 1 and count 3 it reads slots 4, 0 and 1.
         */
        @Override
        public void getValues(double[] items, double[] dst, int headIndex, int startIndex, int count)
        {
            // Without a ring, startIndex through startIndex + count - 1 are read directly with no
            // modulo, so they must lie inside the array.
            if (headIndex < 0)
            {
                for (int i = 0; i < count; i++)
                    dst[i] = items[startIndex + i];
                return;
            }
            final int length = items.length;
            for (int i = 0; i < count; i++)
                dst[i] = items[(headIndex + 1 + startIndex + i) % length];
        }

        /**
         * The float range gather works the same way, with headIndex before dst in its parameters.
         */
        @Override
        public void getValues(float[] items, int headIndex, double[] dst, int startIndex, int count)
        {
            if (headIndex < 0)
            {
                for (int i = 0; i < count; i++)
                    dst[i] = items[startIndex + i];
                return;
            }
            final int length = items.length;
            for (int i = 0; i < count; i++)
                dst[i] = items[(headIndex + 1 + startIndex + i) % length];
        }

        /**
         * The long range gather works the same way; large longs are rounded as they widen to
         * double.
         */
        @Override
        public void getValues(long[] items, int headIndex, double[] dst, int startIndex, int count)
        {
            if (headIndex < 0)
            {
                for (int i = 0; i < count; i++)
                    dst[i] = items[startIndex + i];
                return;
            }
            final int length = items.length;
            for (int i = 0; i < count; i++)
                dst[i] = items[(headIndex + 1 + startIndex + i) % length];
        }

        /**
         * The int range gather has the same plain and ring branches.
         */
        @Override
        public void getValues(int[] items, int headIndex, double[] dst, int startIndex, int count)
        {
            if (headIndex < 0)
            {
                for (int i = 0; i < count; i++)
                    dst[i] = items[startIndex + i];
                return;
            }
            final int length = items.length;
            for (int i = 0; i < count; i++)
                dst[i] = items[(headIndex + 1 + startIndex + i) % length];
        }

        /**
         * The short range gather has the same plain and ring branches.
         */
        @Override
        public void getValues(short[] items, int headIndex, double[] dst, int startIndex, int count)
        {
            if (headIndex < 0)
            {
                for (int i = 0; i < count; i++)
                    dst[i] = items[startIndex + i];
                return;
            }
            final int length = items.length;
            for (int i = 0; i < count; i++)
                dst[i] = items[(headIndex + 1 + startIndex + i) % length];
        }

        /**
         * The byte range gather has the same plain and ring branches.
         */
        @Override
        public void getValues(byte[] items, int headIndex, double[] dst, int startIndex, int count)
        {
            if (headIndex < 0)
            {
                for (int i = 0; i < count; i++)
                    dst[i] = items[startIndex + i];
                return;
            }
            final int length = items.length;
            for (int i = 0; i < count; i++)
                dst[i] = items[(headIndex + 1 + startIndex + i) % length];
        }

        /**
         * Compares each neighbour pair from index on and stops at the first drop. A count of 0 or
         * 1 returns true, and equal neighbours pass.
         */
        @Override
        public boolean isSortedAscending(double[] items, int index, int count)
        {
            for (int i = index + 1, end = index + count; i < end; i++)
            {
                // A comparison with NaN is false, so a NaN on either side never makes this check
                // return false.
                if (items[i] < items[i - 1])
                    return false;
            }
            return true;
        }

        /**
         * The same neighbour scan for floats; it reads items[index] to items[index + count - 1]
         * directly, so the range must not wrap.
         */
        @Override
        public boolean isSortedAscending(float[] items, int index, int count)
        {
            for (int i = index + 1, end = index + count; i < end; i++)
            {
                if (items[i] < items[i - 1])
                    return false;
            }
            return true;
        }

        /**
         * The same neighbour scan for long values.
         */
        @Override
        public boolean isSortedAscending(long[] items, int index, int count)
        {
            for (int i = index + 1, end = index + count; i < end; i++)
            {
                if (items[i] < items[i - 1])
                    return false;
            }
            return true;
        }

        /**
         * The same neighbour scan for short values.
         */
        @Override
        public boolean isSortedAscending(short[] items, int index, int count)
        {
            for (int i = index + 1, end = index + count; i < end; i++)
            {
                if (items[i] < items[i - 1])
                    return false;
            }
            return true;
        }

        /**
         * The same neighbour scan for byte values.
         */
        @Override
        public boolean isSortedAscending(byte[] items, int index, int count)
        {
            for (int i = index + 1, end = index + count; i < end; i++)
            {
                if (items[i] < items[i - 1])
                    return false;
            }
            return true;
        }

        /**
         * The same neighbour scan for int values, with items as the last parameter.
         */
        @Override
        public boolean isSortedAscending(int index, int count, int[] items)
        {
            for (int i = index + 1, end = index + count; i < end; i++)
            {
                if (items[i] < items[i - 1])
                    return false;
            }
            return true;
        }

        /**
         * The first step sets the reference, and every later step is compared with it rather than
         * with its neighbour, so a slow drift is caught. Example: {0, 2, 4, 6.1} with epsilon 0.05
         * gives -1 at the last step (6.1 - 4 - 2 = 0.1); with epsilon 0.2 it returns 2.
         */
        @Override
        public double calculateIsEvenlySpaced(double[] items, double epsilon, int index, int count)
        {
            // items[index + 1] is read whatever count is, so the array must hold at least index +
            // 2 items; with a count of 2 that single step is returned unchecked.
            final double spacing = (double) items[index + 1] - items[index];
            for (int i = index + 2, end = index + count; i < end; i++)
            {
                if (Math.abs((double) items[i] - items[i - 1] - spacing) > epsilon)
                    return -1;
            }
            // Equal negative steps, as in descending data, come back as a negative spacing.
            return spacing;
        }

        /**
         * The float version widens each value to double before subtracting, so the tolerance test
         * runs in double.
         */
        @Override
        public double calculateIsEvenlySpaced(float[] items, int index, int count, double epsilon)
        {
            final double spacing = (double) items[index + 1] - items[index];
            for (int i = index + 2, end = index + count; i < end; i++)
            {
                if (Math.abs((double) items[i] - items[i - 1] - spacing) > epsilon)
                    return -1;
            }
            return spacing;
        }

        /**
         * Subtracting in double keeps a large step between long values from wrapping.
         */
        @Override
        public double calculateIsEvenlySpaced(long[] items, int index, int count, double epsilon)
        {
            final double spacing = (double) items[index + 1] - items[index];
            for (int i = index + 2, end = index + count; i < end; i++)
            {
                if (Math.abs((double) items[i] - items[i - 1] - spacing) > epsilon)
                    return -1;
            }
            return spacing;
        }

        /**
         * Subtracting in double keeps a step between extreme int values from overflowing.
         */
        @Override
        public double calculateIsEvenlySpaced(int[] items, int index, int count, double epsilon)
        {
            final double spacing = (double) items[index + 1] - items[index];
            for (int i = index + 2, end = index + count; i < end; i++)
            {
                if (Math.abs((double) items[i] - items[i - 1] - spacing) > epsilon)
                    return -1;
            }
            return spacing;
        }

        /**
         * The short version compares steps in double like the others; every short step is exact
         * there.
         */
        @Override
        public double calculateIsEvenlySpaced(short[] items, int index, int count, double epsilon)
        {
            final double spacing = (double) items[index + 1] - items[index];
            for (int i = index + 2, end = index + count; i < end; i++)
            {
                if (Math.abs((double) items[i] - items[i - 1] - spacing) > epsilon)
                    return -1;
            }
            return spacing;
        }

        /**
         * The byte version compares steps in double like the others; with epsilon below 1, only
         * identical integer steps pass.
         */
        @Override
        public double calculateIsEvenlySpaced(byte[] items, int index, int count, double epsilon)
        {
            final double spacing = (double) items[index + 1] - items[index];
            for (int i = index + 2, end = index + count; i < end; i++)
            {
                if (Math.abs((double) items[i] - items[i - 1] - spacing) > epsilon)
                    return -1;
            }
            return spacing;
        }

        @Override
        public double maximum(double[] values, int count)
        {
            // Starting from -Double.MAX_VALUE means a count of 0 returns that value, and a NaN is
            // skipped because > is false for it.
            double result = -Double.MAX_VALUE;
            for (int i = 0; i < count; i++)
            {
                if (values[i] > result)
                    result = values[i];
            }
            return result;
        }

        @Override
        public float maximum(float[] values, int count)
        {
            // The float maximum starts from -Float.MAX_VALUE, which is returned for a count of 0.
            float result = -Float.MAX_VALUE;
            for (int i = 0; i < count; i++)
            {
                if (values[i] > result)
                    result = values[i];
            }
            return result;
        }

        @Override
        public double minimum(double[] values, int count)
        {
            // Starting from Double.MAX_VALUE means a count of 0 returns that value, and a NaN is
            // never chosen because < is false for it.
            double result = Double.MAX_VALUE;
            for (int i = 0; i < count; i++)
            {
                if (values[i] < result)
                    result = values[i];
            }
            return result;
        }
    }
}
