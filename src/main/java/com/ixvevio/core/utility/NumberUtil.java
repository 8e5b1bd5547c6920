package com.ixvevio.core.utility;

/**
 * Helpers for numbers and numeric types.
 */
public final class NumberUtil
{
    private NumberUtil()
    {
    }

    /**
     * Clamps value into min..max.
     */
    public static int constrain(int value, int min, int max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    public static double constrain(double value, double min, double max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * True for the whole-number types: byte, short, int and long, boxed or not.
     */
    public static boolean isIntegerType(Class type)
    {
        return type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == int.class || type == long.class || type == short.class || type == byte.class;
    }
}
