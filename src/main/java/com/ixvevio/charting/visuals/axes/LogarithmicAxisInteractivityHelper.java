package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.data.model.IRange;

/**
 * Zooms by fractions of the span in exponents of the base, so a zoom scales both ends instead of
 * shifting them. Scroll and zoom to coordinates already go through the logarithmic calculator.
 */
public class LogarithmicAxisInteractivityHelper extends DefaultAxisInteractivityHelper {
    private final ILogarithmicCoordinateCalculator logCalculator;

    public LogarithmicAxisInteractivityHelper(ILogarithmicCoordinateCalculator coordinateCalculator) {
        super(coordinateCalculator);
        this.logCalculator = coordinateCalculator;
    }

    /**
     * For example, base 10 with 10..1000 (exponents 1..3) and 0.5, 0.5 gives 1..10000.
     */
    @Override
    public void zoomBy(double minFraction, double maxFraction, IRange range) {
        final double logMin = logCalculator.toExponent(range.getMinAsDouble());
        final double logMax = logCalculator.toExponent(range.getMaxAsDouble());
        final double logDiff = logMax - logMin;
        setSorted(range, logCalculator.fromExponent(logMin - logDiff * minFraction), logCalculator.fromExponent(logMax + logDiff * maxFraction));
    }
}
