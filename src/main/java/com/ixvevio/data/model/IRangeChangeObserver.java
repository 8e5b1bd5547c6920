/*
 * Callback that RangeBase invokes with the previous min and max after each change.
 */
package com.ixvevio.data.model;

public interface IRangeChangeObserver {
	public abstract void onRangeChanged(Comparable minDelta, Comparable maxDelta);
}
