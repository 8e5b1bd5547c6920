package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Calculator that is linear in exponents of the base, with the visible minimum at the far end of
 * the viewport (an upright Y axis). A range below zero is handled by its magnitudes, so -1000..-1
 * spans exponents 3..0 in base 10.
 */
public class LogarithmicCoordinateCalculator extends CoordinateCalculatorBase implements ILogarithmicCoordinateCalculator {
    private final double logarithmicBase;
    private final double logOfBase;
    private final double sign;

    public LogarithmicCoordinateCalculator(double min, double max, double logarithmicBase, int viewportDimension, int offset, boolean isXAxis, boolean isHorizontalAxis, boolean flipCoordinates) {
        this(min, max, logarithmicBase, viewportDimension, offset, isXAxis, isHorizontalAxis, flipCoordinates, false);
    }

    LogarithmicCoordinateCalculator(double min, double max, double logarithmicBase, int viewportDimension, int offset, boolean isXAxis, boolean isHorizontalAxis, boolean flipCoordinates, boolean minAtZero) {
        super(viewportDimension, min, max, isXAxis, isHorizontalAxis, flipCoordinates, offset, minAtZero);
        this.logarithmicBase = logarithmicBase;
        this.logOfBase = Math.log(logarithmicBase);
        this.sign = max < 0 ? -1d : 1d;
        initLinearRange();
    }

    @Override
    public final double getLogarithmicBase() {
        return logarithmicBase;
    }

    @Override
    public final double toExponent(double value) {
        return Math.log(value * sign) / logOfBase;
    }

    @Override
    public final double fromExponent(double exponent) {
        return sign * Math.pow(logarithmicBase, exponent);
    }

    @Override
    protected final double linearize(double value) {
        return toExponent(value);
    }

    @Override
    protected final double delinearize(double linearValue) {
        return fromExponent(linearValue);
    }
}
