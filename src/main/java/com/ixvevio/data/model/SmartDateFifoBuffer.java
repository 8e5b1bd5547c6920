/*
 * Searches a long FIFO buffer by Date, and always reports its data as sorted ascending and evenly
 * spaced. findIndex needs a Date and compares its getTime() milliseconds against the stored longs,
 * after getItemsArray has put them in oldest-to-newest order.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

import java.util.Date;

final class SmartDateFifoBuffer extends LongFifoBuffer implements ISmartList
{
    public static final Parcelable.Creator CREATOR = new SciListParcelCreator(9);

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
        Date searchValue = (Date)value;
        return SciListUtil.instance().findIndex(getItemsArray(), count, true, searchValue.getTime(), mode);
    }

    public SmartDateFifoBuffer(int maxDataPoints) {
        super(maxDataPoints);
    }

}
