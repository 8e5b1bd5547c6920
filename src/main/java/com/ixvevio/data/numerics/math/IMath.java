package com.ixvevio.data.numerics.math;

/**
 * Arithmetic on the boxed values of one type (Double, Float, Integer, Short, Long, Byte or Date),
 * so ranges and data series can work on values of any of them. Dates count in epoch milliseconds.
 */
public interface IMath<T extends Comparable>
{
    T fromDouble(double value);

    double toDouble(T value);

    T getZeroValue();

    T getMinValue();

    T getMaxValue();

    T add(T lhs, T rhs);

    T substract(T lhs, T rhs);

    /**
     * The value times a whole count, e.g. the offset of the n-th step of a uniform grid.
     */
    T mult(int count, T value);

    /**
     * The value plus one unit of the type.
     */
    T inc(T value);

    int compare(T lhs, T rhs);

    T min(T lhs, T rhs);

    T max(T lhs, T rhs);
}
