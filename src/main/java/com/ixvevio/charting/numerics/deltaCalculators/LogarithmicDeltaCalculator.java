/*
 * Lazily created shared calculator that works out logarithmic axis steps by running a new
 * LogarithmicStepCalculator for each request, with a base of 10 unless changed.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public final class LogarithmicDeltaCalculator extends NumericDeltaCalculatorBase {
    private double logarithmicBase = 10.0;

    private LogarithmicDeltaCalculator() {
    }

    private static LogarithmicDeltaCalculator singleton;

    /**
     * The instance is created on the first call and then reused, so a base set through
     * setLogarithmicBase applies to every later caller.
     */
    public static LogarithmicDeltaCalculator instance() {
        LogarithmicDeltaCalculator result = singleton;
        if (result == null) {
            result = new LogarithmicDeltaCalculator();
            singleton = result;
        }
        return result;
    }

    @Override
    protected IAxisDelta calculateDeltaInternal(double min, double max, int minorsPerMajor, int maxNumberOfLabels) {
        // Only the step calculator's delta is returned; the range it also computes is discarded
        // here.
        LogarithmicStepCalculator rc = new LogarithmicStepCalculator(min, max, logarithmicBase, minorsPerMajor, maxNumberOfLabels);
        rc.calculate();
        return rc.delta;
    }

    public final double getLogarithmicBase() {
        return logarithmicBase;
    }

    public final void setLogarithmicBase(double logarithmicBase) {
        this.logarithmicBase = logarithmicBase;
    }
}
