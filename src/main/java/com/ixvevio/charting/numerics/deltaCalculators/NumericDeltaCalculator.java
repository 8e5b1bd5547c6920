/*
 * Lazily created shared calculator for linear numeric axes. The range is moved up to a nice value,
 * divided by the number of label gaps and rounded again to a nice value to give the major step;
 * the minor step is the major step divided by minorsPerMajor.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.RangeBase;

public class NumericDeltaCalculator extends NumericDeltaCalculatorBase {

	private NumericDeltaCalculator() {
	}

	private static NumericDeltaCalculator singleton;

	public static NumericDeltaCalculator instance() {
		NumericDeltaCalculator result = singleton;
		if (result == null) {
			result = new NumericDeltaCalculator();
			singleton = result;
		}
		return result;
	}

	@Override
	protected IAxisDelta calculateDeltaInternal(double min, double max, int minorsPerMajor, int maxNumberOfLabels) {
		Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");

		RangeBase minMaxRange = new DoubleRange();
		AxisDelta delta = new AxisDelta(0.0, 0.0);

		maxNumberOfLabels = Math.max(maxNumberOfLabels - 1, 1);

		// Example: 0 to 73 with 8 labels: 73 moves up to 100, and 100 / 7 = 14.3 rounds to 10.
		// With 5 minors the minor step is 2.
		double majorDelta = NiceStepDeltaBase.roundToNiceStep(max - min, false);
		majorDelta = NiceStepDeltaBase.roundToNiceStep(majorDelta / (double) maxNumberOfLabels, true);

		double minVisible = Math.floor(min / majorDelta) * majorDelta;
		double maxVisible = Math.ceil(max / majorDelta) * majorDelta;

		// Uses double division, so the minor step is not truncated.
		delta.setMinorMajorDelta(majorDelta / (double) minorsPerMajor, majorDelta);
		minMaxRange.setMinMaxDouble(minVisible, maxVisible);

		return delta;
	}
}
