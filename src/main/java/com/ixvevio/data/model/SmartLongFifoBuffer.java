/*
 * Adds search to the LongSeriesFifoBuffer, which always reports its data as sorted ascending and
 * evenly spaced, whatever is stored. findIndex needs a Long, unrolls the ring through
 * getItemsArray, then passes the array and count to SciListUtil.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

final class SmartLongFifoBuffer extends LongSeriesFifoBuffer implements ISmartList
{
    public static final Parcelable.Creator CREATOR = new SciListParcelCreator(13);

    @Override
    public boolean isDataSortedAscending() {
        return true;
    }

    @Override
    public boolean isDataEvenlySpaced() {
        return true;
    }

    @Override
    public int findIndex(Comparable value, SearchMode mode)
    {
        long searchValue = (Long)value;
        return SciListUtil.instance().findIndex(getItemsArray(), count, true ,searchValue, mode);
    }

    public SmartLongFifoBuffer(int maxDataPoints) {
        super(maxDataPoints);
    }

}
