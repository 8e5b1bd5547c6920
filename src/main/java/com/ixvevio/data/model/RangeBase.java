/*
 * Keeps a mutable min and max as Comparable values, delegates subtraction, zero and double
 * conversion to the IMath passed in, and tells registered observers after each change. Every
 * setter ends in setMinMaxForced, setMin or setMax, which store the new values before notifying,
 * so observers see the range already updated. Clipping, union and limiting derive new ends and
 * route them through setMinMax, which skips unchanged values.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.Objects;

public abstract class RangeBase<T extends Comparable> implements IRange<T> {
	protected final IMath math;

	/**
	 * Registered IRangeChangeObserver instances; adding, removing and notifying all lock on this
	 * range.
	 */
	private final ArrayList observers;

	private Comparable min;
	private Comparable max;

	protected RangeBase(RangeBase range, IMath math) {
		this(range.min, range.max, math);
	}

	protected RangeBase(Comparable min, Comparable max, IMath math) {
		this.observers = new ArrayList();
		this.min = min;
		this.max = max;
		this.math = math;
	}

	public abstract IRange clone();

	public final void set(IRange range) {
		setMinMax(range.getMin(), range.getMax());
	}

	@Override
	public T getDiff() {
		return (T) math.substract(max, min);
	}

	public final IMath getMath() {
		return math;
	}

	public final T getMin() {
		return (T) min;
	}

	public abstract double getMinAsDouble();

	public final T getMax() {
		return (T) max;
	}

	public abstract double getMaxAsDouble();

	public boolean getIsDefined() {
		return ComparableUtil.isDefined(min) && ComparableUtil.isDefined(max);
	}

	public boolean getIsZero() {
		return getDiff().compareTo(math.getZeroValue()) == 0;
	}

	public final boolean getIsMinMaxValid() {
		return min.compareTo(max) <= 0;
	}

	public final boolean isValueWithinRange(Comparable value) {
		return min.compareTo(value) <= 0 && max.compareTo(value) >= 0;
	}

	/**
	 * Does nothing when the new min equals the current one, compared null-safely through
	 * Objects.equals; otherwise observers receive the previous min and the unchanged max.
	 */
	public final void setMin(Comparable min) {
		if (Objects.equals(this.min, min)) {
			return;
		}

		Comparable oldMin = this.min;
		this.min = min;

		notifyObservers(2, oldMin, max, min, max);
	}

	public final void setMax(Comparable max) {
		if (Objects.equals(this.max, max)) {
			return;
		}

		Comparable oldMax = this.max;
		this.max = max;

		notifyObservers(1, min, oldMax, min, max);
	}

	/**
	 * Forwards only when at least one end differs, so repeating the same values sends no
	 * notification.
	 */
	public final void setMinMax(Comparable min, Comparable max) {
		if (!Objects.equals(this.min, min) || !Objects.equals(this.max, max)) {
			setMinMaxForced(min, max);
		}
	}

	public final void setMinMaxDouble(double min, double max) {
		setMinMax((Comparable) math.fromDouble(min), (Comparable) math.fromDouble(max));
	}

	public final void setMinMaxDoubleForced(double min, double max) {
		setMinMaxForced((Comparable) math.fromDouble(min), (Comparable) math.fromDouble(max));
	}

	/**
	 * Stores both ends and notifies even when nothing changed; min is not checked against max.
	 */
	public final void setMinMaxForced(Comparable min, Comparable max) {
		Comparable oldMin = this.min;
		Comparable oldMax = this.max;

		this.min = min;
		this.max = max;

		notifyObservers(0, oldMin, oldMax, min, max);
	}

	/**
	 * Intersects the requested span with the given range: asking for -5..50 against a 0..10 limit
	 * sets 0..10, converted back through the math.
	 */
	public final void setMinMaxWithLimit(double min, double max, IRange range) {
		setMinMaxDouble(java.lang.Math.max(min, range.getMinAsDouble()),
				java.lang.Math.min(max, range.getMaxAsDouble()));
	}

	public final void clipTo(IRange range, RangeClipMode mode) {
		Comparable newMin;
		Comparable newMax;
		// The default case falls through to MinMax. Min and Max keep this range's other end as the
		// bound.
		switch (mode) {
		default:
		case MinMax:
			newMin = range.getMin();
			newMax = range.getMax();
			break;
		case Max:
			newMin = min;
			newMax = range.getMax();
			break;
		case Min:
			newMin = range.getMin();
			newMax = max;
			break;
		}

		clipToBounds(newMin, newMax);
	}

	public final void clipTo(IRange range) {
		clipToBounds(range.getMin(), range.getMax());
	}

	/**
	 * Example: this 0..10 clipped to 5..20 gives tempMin 5 and tempMax 10, so 5..10. Without
	 * overlap, e.g. 0..10 against 20..30, tempMin 20 exceeds tempMax 10 and the bounds 20..30 are
	 * taken as they are.
	 */
	private void clipToBounds(Comparable newMin, Comparable newMax) {
		Comparable tempMax = ComparableUtil.min(max, newMax);
		Comparable tempMin = ComparableUtil.max(min, newMin);

		if (tempMin.compareTo(newMax) > 0) {
			tempMin = newMin;
		}

		if (tempMax.compareTo(min) < 0) {
			tempMax = newMax;
		}

		if (tempMin.compareTo(tempMax) <= 0) {
			newMin = tempMin;
			newMax = tempMax;
		}

		setMinMax(newMin, newMax);
	}

	public final void union(Comparable min, Comparable max) {
		setMinMax((Comparable) ComparableUtil.min(this.min, min), (Comparable) ComparableUtil.max(this.max, max));
	}

	public final void union(IRange range) {
		union(range.getMin(), range.getMax());
	}

	public abstract void growBy(double growMinBy, double growMaxBy);

	/**
	 * Rejects null through Guard and ignores an observer that is already registered, so each one
	 * is called once per change.
	 */
	public final void addRangeChangeObserver(IRangeChangeObserver value) {
		Guard.notNull(value, "observer");

		synchronized (this) {
			if (!observers.contains(value))
				observers.add(value);
		}
	}

	public final synchronized void removeRangeChangeObserver(IRangeChangeObserver value) {
		observers.remove(value);
	}

	// flags: 0 - min and max set, 1 - max set, 2 - min set
	private synchronized void notifyObservers(int flags, Comparable oldMin, Comparable oldMax,
			Comparable newMin, Comparable newMax) {
		// The size is read once, then each observer receives the previous min and max.
		for (int i = 0, size = observers.size(); i < size; i++) {
			IRangeChangeObserver observer = (IRangeChangeObserver) observers.get(i);

			observer.onRangeChanged(oldMin, oldMax);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Only instances of the exact same class compare equal, so an IntegerRange never equals an
		// IndexRange with the same ends; hashCode combines the same two fields.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		RangeBase that = (RangeBase) obj;
		return max.equals(that.max) && min.equals(that.min);
	}

	@Override
	public final int hashCode() {
		int result = max.hashCode();
		result = 31 * result + min.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return String.format("%s (Min = %s, Max = %s)", getClass().toString(), min.toString(), max.toString());
	}
}
