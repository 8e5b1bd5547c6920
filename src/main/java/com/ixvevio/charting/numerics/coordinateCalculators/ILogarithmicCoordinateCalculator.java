package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * A coordinate calculator that is linear in the exponents of a base.
 */
public interface ILogarithmicCoordinateCalculator extends ICoordinateCalculator {
    double getLogarithmicBase();

    /**
     * The exponent of the base that gives the value; on a negative range, of the value's magnitude.
     */
    double toExponent(double value);

    double fromExponent(double exponent);
}
