/*
 * Converts Comparable bounds to doubles, and checks both with Guard.argumentIsRealNumber before
 * passing them to the subclass's calculateDeltaInternal. That lets subclasses work with plain
 * doubles and leave the checking to this class.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;

public abstract class NumericDeltaCalculatorBase implements IDeltaCalculator {

	protected abstract IAxisDelta calculateDeltaInternal(double min, double max, int minorsPerMajor, int maxNumberOfLabels);

	@Override
	public IAxisDelta getDeltaFromRange(Comparable min, Comparable max, int minorsPerMajor, int maxNumberOfLabels) {
		final double doubleMin = ComparableUtil.toDouble(min);
		final double doubleMax = ComparableUtil.toDouble(max);

		Guard.argumentIsRealNumber(doubleMin);
		Guard.argumentIsRealNumber(doubleMax);

		return calculateDeltaInternal(doubleMin, doubleMax, minorsPerMajor, maxNumberOfLabels);
	}
}
