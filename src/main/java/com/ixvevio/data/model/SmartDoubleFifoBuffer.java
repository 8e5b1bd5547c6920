/*
 * Adds search to the double FIFO buffer, which always reports its data as sorted ascending and
 * evenly spaced, whatever is stored. findIndex needs a Double, unrolls the ring through
 * getItemsArray, then passes the array and count to SciListUtil.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

final class SmartDoubleFifoBuffer extends DoubleFifoBuffer implements ISmartList
{
    public static final Parcelable.Creator CREATOR = new SciListParcelCreator(10);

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
        double searchValue = (Double)value;
        return SciListUtil.instance().findIndex(getItemsArray(), count, true ,searchValue, mode);
    }

    public SmartDoubleFifoBuffer(int maxDataPoints) {
        super(maxDataPoints);
    }

}
