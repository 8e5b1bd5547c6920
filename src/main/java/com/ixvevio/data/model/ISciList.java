/*
 * List of Comparable values that is also Parcelable, adding bulk add, set and remove over index
 * spans, conversion of a span or of chosen indexes into DoubleValues, and min/max queries that
 * write their result into a caller-supplied IRange.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.List;

public interface ISciList extends Parcelable, List {
	public Comparable get(int index);
	/**
	 * Both getDoubleValues overloads fill the passed DoubleValues instead of returning new
	 * storage.
	 */
	public void getDoubleValues(DoubleValues values, int startIndex, int endIndex);
	public void getDoubleValues(IntegerValues indexValues, DoubleValues values);
	public void getMinMax(IRange range);
	public void getMinMax(int startIndex, int endIndex, IRange range);
	public void getMinMaxPositive(int startIndex, int endIndex, IRange range);
	public Comparable getMinimum();
	public Comparable getMaximum();
	
	boolean addRange(Comparable[] values);
	boolean addRange(Iterable values);
	boolean addRange(int startIndex, Comparable[] values);
	boolean addRange(int startIndex, Iterable values);
	boolean addRange(IValues values);
	boolean addRange(int startIndex, IValues values);

	void removeRange(int startIndex, int count);
	
	void setRange(int startIndex, Comparable[] values);
	void setRange(int startIndex, Iterable values);
	void setRange(int startIndex, IValues values);
	
	void setSize(int size);
}
