/*
 * Short list that keeps sortedAscending, evenlySpaced and the running gap spacing current as
 * values are inserted, appended, replaced or removed. Each mutator delegates to SciShortList and
 * then updates the flags from the changed block and its neighbours, using a tolerance of 0.000125
 * times spacing for gap comparisons. Flags only turn false during use; clear restores both to true
 * and spacing to 1, and findIndex gives SciListUtil the sorted flag along with the key.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.data.numerics.SearchMode;

final class SciSmartShortList extends SciShortList implements ISmartList
{
	
	public static final Parcelable.Creator CREATOR = new SciListParcelCreator(27);
	
	public SciSmartShortList(int capacity)
	{
		super(capacity);
	}
	
	@Override
	public final void removeRange(int index, int count)
	{
		super.removeRange(index, count);
		// A removal cannot break ascending order, so only evenlySpaced is cleared.
		evenlySpaced = false;
	}

	@Override
	protected final boolean insertAt(int index, short value)
	{
		super.insertAt(index, value);
		checkInserted(index, 1);
		return true;
	}

	@Override
	protected final boolean insertArray(short[] values, int index, int count)
	{
		super.insertArray(values, index, count);
		checkInserted(index, count);
		return true;
	}

	@Override
	protected final void append(short[] values, int count)
	{
		super.append(values, count);
		checkAppended(count);
	}

	@Override
	protected final void add(short item)
	{
		super.add(item);
		checkAppended(1);
	}
	
	/**
	 * Returns immediately when sortedAscending is false; from then on, inserts re-evaluate neither
	 * flag until clear.
	 */
	private void checkInserted(int index, int count)
	{
		if (!sortedAscending)
			return;
		final short[] data = this.items;
		boolean inserted = (count == 1)? true : SciListUtil.instance().isSortedAscending(this.items, index, count);
		final int maxIndex = index + count - 1;
		final int listSize = size;
		sortedAscending = inserted && ((index == 0) || data[index] >= data[index - 1]) && ((maxIndex >= listSize - 1) || data[maxIndex] <= data[maxIndex + 1]);

		if (!evenlySpaced)
			return;

		computedSpacing = (double) 1.0;
		// d = spacing * 0.000125, so spacing 8 gives 0.001.
		double d = spacing * 0.000125;
		boolean insertedSpaced = (count == 1) ? true : (this.computedSpacing = SciListUtil.instance().calculateIsEvenlySpaced(this.items, index, count, d)) > 0.0;
		if (!insertedSpaced)
			this.evenlySpaced = false;				
		else if (size > count && count>=2 && Math.abs(spacing - computedSpacing)> d)
			this.evenlySpaced = false;				
		else if (index > 0)
		{
			// Example with two elements: [2] with 5 inserted at index 1 gives a start gap of 3 at
			// size 2, accepted because it is non-zero, so spacing becomes 3; a gap of 0, as from
			// inserting 2 instead, turns evenlySpaced false.
			double startSpacing = (double) data[index] - (double) data[index-1];
			if (size>2)
			{
				if (Math.abs(startSpacing - spacing) > d)
					this.evenlySpaced = false;
			}
			else if (startSpacing==0)
				this.evenlySpaced = false;		spacing = startSpacing;
		}
		// Right-hand gap, taken only when evenlySpaced still holds and the block has a successor;
		// it becomes the new spacing.
		if (evenlySpaced && maxIndex < size - 1)
		{
			double endSpacing = (double) data[maxIndex+1] - (double) data[maxIndex];
			if (size>2)
			{
				if (Math.abs(endSpacing - spacing) > d)
					this.evenlySpaced = false;
			}
			else if (endSpacing == 0)
				this.evenlySpaced = false;
			spacing = endSpacing;
		}
		else if (index == 0)
			spacing = computedSpacing;
	}

	private void checkAppended(int count)
	{
		if (!sortedAscending)
			return;
		final int listSize = size;
		final int firstIndex = listSize - count;
		final short[] values = this.items;
		boolean appended = (count == 1) ?true : SciListUtil.instance().isSortedAscending(this.items, firstIndex, count);
		// A first value, or one not below the previous last value, keeps the tail sorted.
		appended = appended && ((listSize <= 1) || (firstIndex <= 0) || values[firstIndex] >= values[firstIndex - 1]);
		sortedAscending = appended;

		if (!evenlySpaced)
			return;

		computedSpacing = 1;
		double d = spacing * 0.000125;
		
		boolean appendedSpaced = (count == 1) ? true : (this.computedSpacing = SciListUtil.instance().calculateIsEvenlySpaced(this.items, firstIndex, count, d)) > 0.0;
		if (!appendedSpaced)
			this.evenlySpaced = false;				
		else if (size > count && count>=2 && Math.abs(spacing - computedSpacing)> d)
			this.evenlySpaced = false;				
		else if (firstIndex > 0)
		{
			double startSpacing = (double) values[firstIndex] - (double) values[firstIndex - 1];
			if (size>2)
			{
				if (Math.abs(startSpacing - spacing) > d)
					this.evenlySpaced = false;
			}
			else if (startSpacing==0)
				this.evenlySpaced = false;	
			spacing = startSpacing;
		}
		else spacing = computedSpacing;
	}

	@Override
	protected final short replaceAt(int index, short value)
	{
		short old = super.replaceAt(index, value);
		// The neighbours bound the new value for sortedness; an actual change of value always
		// drops even spacing.
		if (sortedAscending && ((index > 0 && value < items[index - 1]) || (index < size - 1 && value > items[index + 1])))
			sortedAscending = false;
		if (old != value)
			evenlySpaced = false;
		return old;
	}
	
	@Override
	public final void clear()
	{
		super.clear();
		sortedAscending = true;
		evenlySpaced = true;
		spacing = 1;
	}
	
	

	@Override
	public final int findIndex(Comparable key, SearchMode mode)
	{
		// Needs a Short key; other boxed types throw ClassCastException.
		short value = (Short) key;
		return SciListUtil.instance().findIndex(items, size, sortedAscending, value, mode);
	}

	private double computedSpacing;
	private boolean sortedAscending = true, evenlySpaced = true;
	private double spacing = 1;

	@Override
	public final boolean isDataEvenlySpaced()
	{
		return evenlySpaced;
	}
	
	@Override
	public final boolean isDataSortedAscending()
	{	
		return sortedAscending;
	}
	
}
