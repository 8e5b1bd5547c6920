/*
 * Mutable pair of minor and major step values, held as Comparables and compared and hashed by both
 * values.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import androidx.annotation.NonNull;

public class AxisDelta implements IAxisDelta {

	public AxisDelta(@NonNull Comparable minorDelta, @NonNull Comparable majorDelta) {
		this.minorDelta = minorDelta;
		this.majorDelta = majorDelta;
	}

	private Comparable minorDelta;
	private Comparable majorDelta;

	@Override
	@NonNull
	public final Comparable getMinorDelta() {
		return minorDelta;
	}

	@Override
	@NonNull
	public final Comparable getMajorDelta() {
		return majorDelta;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AxisDelta axisDelta = (AxisDelta) o;

		// Equality needs the exact same class, and uses each value's own equals, so a Long 5 minor
		// step does not equal a Double 5.0.
		return minorDelta.equals(axisDelta.minorDelta) && majorDelta.equals(axisDelta.majorDelta);
	}

	@Override
	public final int hashCode() {
		// Combines the two hashes as 31 * minor + major, and int overflow wraps.
		int result = minorDelta.hashCode() * 31;
		result += majorDelta.hashCode();
		return result;
	}
	
	/**
	 * Replaces both steps in place, which lets calculators create a zero delta first and fill it
	 * in afterwards.
	 */
	public final void setMinorMajorDelta(@NonNull Comparable minor, @NonNull Comparable major ) {
		minorDelta = minor;
		majorDelta = major;
	}
}
