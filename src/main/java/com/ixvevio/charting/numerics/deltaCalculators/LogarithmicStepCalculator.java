/*
 * Works out log-axis steps as powers of logBase: the major step is a nice number of powers, and
 * the minor step splits one major step's linear growth into minorsPerMajor parts.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DoubleUtil;

final class LogarithmicStepCalculator extends NiceStepDeltaBase {
    private final double logBase;

    LogarithmicStepCalculator(double min, double max, double logBase, int minorsPerMajor, int maxNumberOfLabels) {
        super(min, max, minorsPerMajor, maxNumberOfLabels);
        this.logBase = logBase;
    }

    public final void calculate() {
        double logMax = DoubleUtil.log(maxValue, logBase);

        // Moves the top power away from zero to a whole power, so max 500 in base 10 gives log 2.7
        // and then 3.
        if (logMax > 0) {
            logMax = Math.ceil(logMax);
        } else {
            logMax = Math.floor(logMax);
        }

        final double logMin = Math.floor(DoubleUtil.log(Math.abs(minValue), logBase));
        // Example: min 2, max 500, base 10, 8 labels: logMin 0 and logMax 3 give a powerRange of
        // 3. The nice ceiling of 3 is 5, and 5 / 7 divisions is about 0.71, which rounds to a step
        // of 1.
        final double basePower = Math.signum(minValue) == -1 ? (logMax + logMin) : (logMax - logMin);
        double powerRange = Math.max(Math.abs(basePower), 1);
        double step = roundToNiceStep(roundToNiceStep(powerRange, false) / divisions, true);

        // Continuing the example with 5 minors: (10^1 - 1) / 5 gives a minor step of 1.8. The
        // range becomes 1000 / 10^3 = 1 to 1000.
        final double minDelta = (Math.pow(logBase, step) - 1.0) / minorsPerMajor;
        delta.setMinorMajorDelta(minDelta, step);
        final double maxRangeValue = Math.pow(logBase, logMax);
        double minRangeValue = maxRangeValue / Math.pow(logBase, powerRange);
        range.setMinMaxDouble(minRangeValue, maxRangeValue);
    }
}
