/*
 * Makes ticks for a logarithmic numeric axis, stepping the major delta in exponent space through
 * the axis's coordinate calculator. Majors are the powers whose exponents are multiples of the
 * major delta within the visible range. Minors are then spread linearly between neighbouring
 * majors. attachTo must run before any other call, because it sets logAxis.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;

public class LogarithmicNumericTickProvider extends DeltaTickProvider {
    /**
     * Set only by attachTo; the other methods need it.
     */
    ILogarithmicNumericAxis logAxis;

    public LogarithmicNumericTickProvider() {
        super(LogarithmicDeltaCalculator.instance());
    }

    @Override
    public final void attachTo(final IServiceContainer services) {
        super.attachTo(services);
        logAxis = (ILogarithmicNumericAxis) Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    protected final int getMajorTickIndex(double majorTickValue) {
        // The index is taken from the exponent, so majors that are evenly spaced on the log scale
        // get consecutive indices.
        return super.getMajorTickIndex(((ILogarithmicCoordinateCalculator)logAxis.getCurrentCoordinateCalculator()).toExponent(majorTickValue));
    }

    @Override
    protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        final ILogarithmicCoordinateCalculator calculator = (ILogarithmicCoordinateCalculator) logAxis.getCurrentCoordinateCalculator();
        final double base = logAxis.getLogarithmicBase();

        final double absMin;
        final double absMax;

        final double xFirst;

        double logMin;

        double currMajorTick;

        final double dxMajor = currentMajorDelta;

        final double absVisibleRangeMin = currentVisibleRangeMin;
        final double absVisibleRangeMax = currentVisibleRangeMax;

        absMin = absVisibleRangeMin;
        absMax = absVisibleRangeMax;

        // Start from the first power of the base at or above the visible minimum
        if (!DoubleUtil.isPowerOf(absMin, base, base)) {
            double nodeMin = DoubleUtil.roundUpPower(absMin, base, base);
            logMin = calculator.toExponent(nodeMin);
        } else {
            logMin = calculator.toExponent(absMin);
        }

        // Rounding to 10 decimals removes floating-point noise from the exponent before the
        // divisibility test.
        logMin = DoubleUtil.round(logMin, 10);

        // Moves the start up to the next multiple of the major delta, e.g. exponent 1 with delta 2
        // starts at 2.
        if (!DoubleUtil.isDivisibleBy(logMin, dxMajor)) {
            logMin = DoubleUtil.roundUp(logMin, dxMajor);
        }
        xFirst = logMin;

        currMajorTick = xFirst;

        double absCurrTick = calculator.fromExponent(currMajorTick);
        int iteration = 0;
        // Each step recomputes the exponent from xFirst and adds no delta, so rounding errors do
        // not build up across iterations.
        while (absCurrTick <= absMax) {
            if (DoubleUtil.isDivisibleBy(currMajorTick, dxMajor)) {
                majorTicks.add(absCurrTick);
            }

            ++iteration;
            currMajorTick = xFirst + iteration * dxMajor;
            absCurrTick = calculator.fromExponent(currMajorTick);
        }

        // tickMaj is the value at the major delta's exponent; it is used as the factor between
        // neighbouring majors.
        final double tickMaj = calculator.fromExponent(dxMajor);

        // Minor ticks fill each interval below a major tick, including one interval above the last major tick
        int iMajor = majorTicks.size();
        if (iMajor > 0) {
            while (iMajor >= 0) {
                // The first pass, with iMajor equal to the size, uses an imagined major one factor
                // above the last one, so minors also fill the space above the last real major.
                double lowerMajorTick = iMajor < majorTicks.size() ? majorTicks.get(iMajor) : majorTicks.get(iMajor - 1) * tickMaj;
                double min = lowerMajorTick / tickMaj;
                // Minors step linearly from the major below, e.g. a tickMaj of 10, major 100 and
                // minor delta 1 give 20, 30, ... 90.
                double inc = min * currentMinorDelta;

                for (min += inc; min < lowerMajorTick; min += inc) {
                    // Only minors inside the visible range are kept; they are added from the
                    // highest interval down.
                    if (min >= absVisibleRangeMin && min <= absVisibleRangeMax) {
                        minorTicks.add(min);
                    }
                }

                --iMajor;
            }
        }
    }

}
