/*
 * Keeps one shared IMath per supported boxed type and maps each wrapper class to it, so generic
 * code can fetch arithmetic for a runtime type through create. MathBase gives every implementation
 * compare, min and max built on compareTo, and each nested class adds the conversions, bounds and
 * arithmetic for its type. The Short and Byte versions narrow every result back to their type, so
 * overflow wraps instead of failing. Date values are handled as epoch milliseconds.
 */
package com.ixvevio.data.numerics.math;

import com.ixvevio.core.utility.DateUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * The IMath of each supported value type. Lookup in create is by exact class.
 */
public final class GenericMathFactory
{
    /**
     * Each constant is the same instance that create returns for its class; none of the nested
     * classes has fields, so sharing them across callers is stateless.
     */
    public static final IMath<Double> DOUBLE_MATH = new DoubleMath();
    public static final IMath<Float> FLOAT_MATH = new FloatMath();
    public static final IMath<Integer> INTEGER_MATH = new IntegerMath();
    public static final IMath<Short> SHORT_MATH = new ShortMath();
    public static final IMath<Long> LONG_MATH = new LongMath();
    public static final IMath<Byte> BYTE_MATH = new ByteMath();
    public static final IMath<Date> DATE_MATH = new DateMath();

    /**
     * Keys are wrapper classes, so create(Integer.class) finds INTEGER_MATH while
     * create(int.class), or a subclass of Date such as java.sql.Timestamp, finds nothing and
     * throws.
     */
    private static final HashMap<Class, IMath> mathsByType = new HashMap<Class, IMath>();

    /**
     * Runs once when the class is initialised, before create can be reached, so the map is filled
     * before any lookup; after this block it is only read.
     */
    static
    {
        mathsByType.put(Double.class, DOUBLE_MATH);
        mathsByType.put(Float.class, FLOAT_MATH);
        mathsByType.put(Integer.class, INTEGER_MATH);
        mathsByType.put(Short.class, SHORT_MATH);
        mathsByType.put(Long.class, LONG_MATH);
        mathsByType.put(Byte.class, BYTE_MATH);
        mathsByType.put(Date.class, DATE_MATH);
    }

    private GenericMathFactory()
    {
    }

    /**
     * A type with no IMath throws UnsupportedOperationException.
     */
    public static IMath create(Class type)
    {
        IMath math = mathsByType.get(type);
        // A null type also gets here, since HashMap.get(null) returns null, and then
        // type.getSimpleName() throws NullPointerException instead of the intended exception.
        if (math == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by GenericMathFactory", type.getSimpleName()));
        return math;
    }

    private static abstract class MathBase<T extends Comparable> implements IMath<T>
    {
        @Override
        public int compare(T lhs, T rhs)
        {
            // Delegates to the natural ordering of the boxed type; a null lhs throws
            // NullPointerException.
            return lhs.compareTo(rhs);
        }

        @Override
        public T min(T lhs, T rhs)
        {
            // On a tie lhs is returned, so for two distinct Date objects with the same time the
            // first argument wins.
            return compare(lhs, rhs) <= 0 ? lhs : rhs;
        }

        @Override
        public T max(T lhs, T rhs)
        {
            // Ties also favour lhs here, so min and max of equal values return the same object.
            return compare(lhs, rhs) >= 0 ? lhs : rhs;
        }
    }

    private static final class DoubleMath extends MathBase<Double>
    {
        public Double fromDouble(double value) { return value; }
        public double toDouble(Double value) { return value; }
        public Double getZeroValue() { return 0d; }
        /**
         * Uses -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive double, not the
         * most negative one.
         */
        public Double getMinValue() { return -Double.MAX_VALUE; }
        public Double getMaxValue() { return Double.MAX_VALUE; }
        public Double add(Double lhs, Double rhs) { return lhs + rhs; }
        public Double substract(Double lhs, Double rhs) { return lhs - rhs; }
        public Double mult(int count, Double value) { return count * value; }
        public Double inc(Double value) { return value + 1d; }
    }

    private static final class FloatMath extends MathBase<Float>
    {
        public Float fromDouble(double value) { return (float) value; }
        public double toDouble(Float value) { return value; }
        public Float getZeroValue() { return 0f; }
        public Float getMinValue() { return -Float.MAX_VALUE; }
        public Float getMaxValue() { return Float.MAX_VALUE; }
        public Float add(Float lhs, Float rhs) { return lhs + rhs; }
        public Float substract(Float lhs, Float rhs) { return lhs - rhs; }
        public Float mult(int count, Float value) { return count * value; }
        public Float inc(Float value) { return value + 1f; }
    }

    private static final class IntegerMath extends MathBase<Integer>
    {
        /**
         * The cast truncates toward zero and saturates: 2.9 gives 2, -2.9 gives -2, NaN gives 0,
         * and 1e10 gives Integer.MAX_VALUE.
         */
        public Integer fromDouble(double value) { return (int) value; }
        public double toDouble(Integer value) { return value; }
        public Integer getZeroValue() { return 0; }
        public Integer getMinValue() { return Integer.MIN_VALUE; }
        public Integer getMaxValue() { return Integer.MAX_VALUE; }
        public Integer add(Integer lhs, Integer rhs) { return lhs + rhs; }
        public Integer substract(Integer lhs, Integer rhs) { return lhs - rhs; }
        public Integer mult(int count, Integer value) { return count * value; }
        public Integer inc(Integer value) { return value + 1; }
    }

    private static final class ShortMath extends MathBase<Short>
    {
        /**
         * A double goes to int first and is then narrowed to short, so 40000.0 becomes 40000 and
         * then wraps to -25536 rather than clamping.
         */
        public Short fromDouble(double value) { return (short) value; }
        public double toDouble(Short value) { return value; }
        public Short getZeroValue() { return (short) 0; }
        public Short getMinValue() { return Short.MIN_VALUE; }
        public Short getMaxValue() { return Short.MAX_VALUE; }
        /**
         * The sum is computed as int and narrowed, so 32767 + 1 wraps to -32768.
         */
        public Short add(Short lhs, Short rhs) { return (short) (lhs + rhs); }
        public Short substract(Short lhs, Short rhs) { return (short) (lhs - rhs); }
        /**
         * The product is computed in int before narrowing, so 3 * 20000 = 60000 wraps to -5536.
         */
        public Short mult(int count, Short value) { return (short) (count * value); }
        public Short inc(Short value) { return (short) (value + 1); }
    }

    private static final class LongMath extends MathBase<Long>
    {
        public Long fromDouble(double value) { return (long) value; }
        public double toDouble(Long value) { return value; }
        public Long getZeroValue() { return 0L; }
        public Long getMinValue() { return Long.MIN_VALUE; }
        public Long getMaxValue() { return Long.MAX_VALUE; }
        public Long add(Long lhs, Long rhs) { return lhs + rhs; }
        public Long substract(Long lhs, Long rhs) { return lhs - rhs; }
        public Long mult(int count, Long value) { return count * value; }
        public Long inc(Long value) { return value + 1L; }
    }

    private static final class ByteMath extends MathBase<Byte>
    {
        /**
         * Same double-to-int-to-byte path as ShortMath: 200.0 becomes -56.
         */
        public Byte fromDouble(double value) { return (byte) value; }
        public double toDouble(Byte value) { return value; }
        public Byte getZeroValue() { return (byte) 0; }
        public Byte getMinValue() { return Byte.MIN_VALUE; }
        public Byte getMaxValue() { return Byte.MAX_VALUE; }
        public Byte add(Byte lhs, Byte rhs) { return (byte) (lhs + rhs); }
        public Byte substract(Byte lhs, Byte rhs) { return (byte) (lhs - rhs); }
        public Byte mult(int count, Byte value) { return (byte) (count * value); }
        public Byte inc(Byte value) { return (byte) (value + 1); }
    }

    /**
     * Dates count in epoch milliseconds: a difference is a Date holding the span, and inc adds
     * one millisecond.
     */
    private static final class DateMath extends MathBase<Date>
    {
        public Date fromDouble(double value) { return new Date((long) value); }
        /**
         * Milliseconds convert to double exactly up to 2^53, far beyond any realistic date.
         */
        public double toDouble(Date value) { return value.getTime(); }
        public Date getZeroValue() { return new Date(0L); }
        public Date getMinValue() { return DateUtil.DATE_MIN_VALUE; }
        public Date getMaxValue() { return DateUtil.DATE_MAX_VALUE; }
        /**
         * Adds raw milliseconds, so rhs acts as a span: a date plus new Date(1000) is one second
         * later.
         */
        public Date add(Date lhs, Date rhs) { return new Date(lhs.getTime() + rhs.getTime()); }
        public Date substract(Date lhs, Date rhs) { return new Date(lhs.getTime() - rhs.getTime()); }
        /**
         * count times the span is computed in long, so mult(3, new Date(1000)) gives new
         * Date(3000).
         */
        public Date mult(int count, Date value) { return new Date(count * value.getTime()); }
        public Date inc(Date value) { return new Date(value.getTime() + 1L); }
    }
}
