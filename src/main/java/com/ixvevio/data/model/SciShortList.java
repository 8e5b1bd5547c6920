/*
 * Growable short list over SciShortBuffer's items array, with size counting the live prefix. Each
 * adding path reserves room through ensureCapacity, which doubles the array in setCapacity;
 * removeRange and clear zero the slots they give up; every change increments modCount.
 * getDoubleValues widens values into a DoubleValues via SciListUtil, and subList returns a copied
 * range as a new list.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.List;

class SciShortList extends SciShortBuffer
{
	public SciShortList(int capacity)
	{
		super(capacity);
	}

	/**
	 * Id 20 in SciListParcelCreator.newArray, which returns SciShortList arrays.
	 */
	public static final Parcelable.Creator CREATOR = new SciListParcelCreator(20);
	
	
	
	@Override
	protected final short getValue(int index)
	{
		return items[index];
	}

	@Override
	protected short replaceAt(int index, short value)
	{
		short oldValue = items[index];
		modCount++;
			items[index] = value;
		return oldValue;
	}

	@Override
	public void clear()
	{
		if (size > 0)
		{
			// Capacity is kept; only live slots are zeroed, and nothing changes on an empty list.
			java.util.Arrays.fill(items, 0, size, (short) 0);
			size = 0;
			modCount++;
		}
	}


	@Override
	protected void add(short item)
	{
		// The array grows only when full: length 4 holding 4 values becomes 8 on the next add.
		if (size == items.length)
			ensureCapacity(size + 1);
		items[size++] = item;
		modCount++;
	}

	@Override
	public final void getDoubleValues(IntegerValues indices, DoubleValues outResult)
	{
		int count = indices.size();
		outResult.setSize(count);
		double[] dst = outResult.getItemsArray();
		int[] indexesArray = indices.getItemsArray();
		SciListUtil.instance().getValues(items, -1, dst, indexesArray, count);

	}

	@Override
	public final void getDoubleValues(DoubleValues outResult, int startIndex, int count)
	{
		outResult.setSize(count);
		double[] dst = outResult.getItemsArray();
		SciListUtil.instance().getValues(items, -1, dst, startIndex, count);
	}

	
	
	/**
	 * For subList only, after its bounds check: sizes a new list to toIndex - fromIndex and copies
	 * that slice.
	 */
	private SciShortList(@SuppressWarnings("hiding") SciShortList sciShortList, int fromIndex, int toIndex)
	{
		super(toIndex -fromIndex);
		System.arraycopy(sciShortList.items, fromIndex, items, 0, items.length);
		size = toIndex - fromIndex;
	}
	
	@Override
	protected final void overwrite(short[] data, int startIndex, int count)
	{
		System.arraycopy(data, 0, items, startIndex, count);
		modCount++;
	}

	@Override
	protected void append(short[] values, int count)
	{
		ensureCapacity(size + count);
		System.arraycopy(values, 0, items, size, count);
		size += count;
		modCount++;
	}

	@Override
	protected boolean insertArray(short[] values, int index, int count)
	{
		// Tail first, then values: reversing the order would shift the new values instead of the
		// old tail.
		ensureCapacity(size + count);
		// move values starting from index to index + count
		System.arraycopy(items, index, items, index + count, size - index);
		// append values to the gap
		System.arraycopy(values, 0, items, index, count);
		size += count;
		modCount++;
		return true;
	}

	@Override
	public void removeRange(int index, int count)
	{
		if (count <= 0)
			return;
		size -= count;
		if (index < size)
		{// if index is at the end, we don't need to copy
			System.arraycopy(items, index + count, items, index, size - index);
		}
		// Example: size 4, index 2, count 2 gives size 2; no shift is needed and slots 2 and 3 are
		// zeroed.
		java.util.Arrays.fill(items, size, size + count, (short) 0);
		modCount++;
	}

	@Override
	protected boolean insertAt(int index, short value)
	{
		if (size == items.length)
			ensureCapacity(size + 1);
		if (index < size)
		{
			System.arraycopy(items, index, items, index + 1, size - index);
		}
		items[index] = value;
		size++;
		modCount++;
		return true;
	}
	
	private void ensureCapacity(int minCapacity)
	{
		if (items.length < minCapacity)
		{
			int newCapacity = items.length == 0 ? 4 : items.length * 2;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			setCapacity(newCapacity);
		}
	}

	private void setCapacity(int value)
	{
		if (value < size)
		{
			// A capacity below size would drop live values, so it throws IllegalArgumentException.
			throw new IllegalArgumentException("capacity");
		}

		if (value != items.length)
		{
			if (value > 0)
			{
				short[] newItems = new short[value];
				if (size > 0)
				{
					System.arraycopy(items, 0, newItems, 0, size);
				}
				items = newItems;
			}
			else
			{
				items = new short[0];
			}
		}
	}
	
	@Override
	public final List subList(int fromIndex, int toIndex) {
		// Reversed bounds throw IllegalArgumentException; out-of-range bounds throw
		// IndexOutOfBoundsException.
		if (fromIndex < 0 || toIndex > size)
			throw new IndexOutOfBoundsException();
		if (fromIndex > toIndex)
			throw new IllegalArgumentException();
		return new SciShortList(this, fromIndex, toIndex);
	}
}
