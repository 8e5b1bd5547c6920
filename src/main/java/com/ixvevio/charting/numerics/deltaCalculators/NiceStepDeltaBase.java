/*
 * Shared state and rounding for step calculators. It stores the inputs and creates a zero delta
 * and an empty range for subclasses to fill. It turns the label count into a number of divisions.
 * roundToNiceStep snaps a value to 1, 2, 5 or 10 times a power of ten.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.DoubleRange;

abstract class NiceStepDeltaBase {
    protected final double minValue;
    protected final double maxValue;
    protected final DoubleRange range;
    protected final AxisDelta delta;
    protected final int minorsPerMajor;
    protected final int divisions;

    NiceStepDeltaBase(double min, double max, int minorsPerMajor, int maxNumberOfLabels) {
        Guard.isTrue(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");

        this.minValue = min;
        this.maxValue = max;

        range = new DoubleRange();
        delta = new AxisDelta(0.0, 0.0);

        this.minorsPerMajor = minorsPerMajor;
        // For example, 8 labels give 7 divisions, and 0 or 1 labels give 1.
        divisions = Math.max(maxNumberOfLabels - 1, 1);
    }

    protected static double roundToNiceStep(double v, boolean roundUp) {
        double digits = 0;

        // Zero or negative values keep digits at 0, so normalized is v itself and falls into the
        // first branch, which gives 1.
        if (v > 0.0) {
            digits = Math.floor(Math.log10(v));
        }

        double normalized = v / Math.pow(10, digits);
        normalized = DoubleUtil.roundOff(normalized, 1, true); // Normalize in case of numerical stability
        double result = 5d;

        // With roundUp true the cut points are 1.5, 3 and 7 (2.9 becomes 2 and 6.9 becomes 5).
        // With false the value is moved up to the next of 1, 2, 5, 10 (1.2 becomes 2 and 5.1
        // becomes 10).
        if (roundUp) {
            if (normalized < 1.5) // STEP 1
                result = 1;
            else if (normalized < 3) // STEP 2
                result = 2;
            else if (normalized < 7) // STEP 5
                result = 5;
            else // STEP 10
                result = 10;
        } else {
            if (normalized <= 1) // STEP 1
                result = 1;
            else if (normalized <= 2) // STEP 2
                result = 2;
            else if (normalized <= 5) // STEP 5
                result = 5;
            else // STEP 10
                result = 10;
        }

        // Scales back by the power of ten: 0.034 gives digits -2 and normalized 3.4, so the result
        // is 5 * 0.01 = 0.05.
        return result * Math.pow(10, digits);
    }
}
