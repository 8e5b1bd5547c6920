/*
 * Adds search to the byte FIFO buffer, which always reports its data as sorted ascending and
 * evenly spaced, whatever is stored. findIndex needs a Byte, unrolls the ring through
 * getItemsArray, then passes the array and count to SciListUtil.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

final class SmartByteFifoBuffer extends ByteFifoBuffer implements ISmartList
{
    public static final Parcelable.Creator CREATOR = new SciListParcelCreator(8);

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
        byte searchValue = (Byte)value;
        return SciListUtil.instance().findIndex(getItemsArray(), count, true ,searchValue, mode);
    }

    public SmartByteFifoBuffer(int maxDataPoints) {
        super(maxDataPoints);
    }

}
