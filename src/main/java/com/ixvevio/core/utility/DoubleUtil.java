package com.ixvevio.core.utility;

/**
 * Floating-point helpers for ranges, deltas and ticks. Zero and divisibility tests allow for the
 * rounding error that arithmetic on doubles leaves.
 */
public final class DoubleUtil
{
    private static final double EPSILON = 1e-15;
    private static final double DIVISIBILITY_EPSILON = 1e-10;

    private DoubleUtil()
    {
    }

    public static boolean isRealNumber(double value)
    {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isZero(double value)
    {
        return Math.abs(value) < EPSILON;
    }

    /**
     * True when value is a whole multiple of divisor, e.g. 15 and 5, or 0.3 and 0.1. Nothing is a
     * multiple of zero.
     */
    public static boolean isDivisibleBy(double value, double divisor)
    {
        if (divisor == 0d || !isRealNumber(value) || !isRealNumber(divisor))
        {
            return false;
        }

        final double quotient = value / divisor;
        return Math.abs(quotient - Math.rint(quotient)) < DIVISIBILITY_EPSILON;
    }

    /**
     * The logarithm of value to the given base. Base 10 uses Math.log10, so powers of ten give
     * whole exponents.
     */
    public static double log(double value, double base)
    {
        if (base == 10d)
        {
            return Math.log10(value);
        }

        return Math.log(value) / Math.log(base);
    }

    /**
     * True when value is a whole power of power, with the exponents taken to logBase.
     * For example 1000, 10, 10 is true and 500, 10, 10 is false.
     */
    public static boolean isPowerOf(double value, double power, double logBase)
    {
        return isDivisibleBy(log(value, logBase), log(power, logBase));
    }

    /**
     * The smallest whole power of power that is at least value, with the exponents taken to
     * logBase. For example 500, 10, 10 gives 1000.
     */
    public static double roundUpPower(double value, double power, double logBase)
    {
        final double exponent = roundUp(round(log(value, logBase), 10), log(power, logBase));
        return Math.pow(logBase, exponent);
    }

    /**
     * The smallest multiple of nearest that is at least value, e.g. 7 and 5 give 10.
     */
    public static double roundUp(double value, double nearest)
    {
        return Math.ceil(value / nearest) * nearest;
    }

    /**
     * Rounds to the given number of decimals, halves away from zero.
     */
    public static double round(double value, int decimals)
    {
        return roundOff(value, decimals, true);
    }

    /**
     * Rounds to a whole number, halves away from zero: 2.5 gives 3 and -2.5 gives -3.
     */
    public static double roundOff(double value)
    {
        return roundOff(value, 0, true);
    }

    /**
     * Rounds to the given number of decimals. Halves go away from zero, or to the even neighbour
     * when awayFromZero is false.
     */
    public static double roundOff(double value, int decimals, boolean awayFromZero)
    {
        if (!isRealNumber(value))
        {
            return value;
        }

        final double factor = Math.pow(10, decimals);
        final double scaled = value * factor;

        final double rounded = awayFromZero
                ? Math.signum(scaled) * Math.floor(Math.abs(scaled) + 0.5)
                : Math.rint(scaled);

        return rounded / factor;
    }
}
