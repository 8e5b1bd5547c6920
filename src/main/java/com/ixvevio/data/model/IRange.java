package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

/**
 * A mutable min/max pair of Comparable values of type T, with its arithmetic in an IMath and observers told
 * of each change.
 */
public interface IRange<T extends Comparable> extends Cloneable
{
    IRange clone() throws CloneNotSupportedException;

    void set(IRange range);

    T getDiff();

    IMath getMath();

    T getMin();

    double getMinAsDouble();

    T getMax();

    double getMaxAsDouble();

    boolean getIsDefined();

    boolean getIsZero();

    boolean getIsMinMaxValid();

    void setMin(Comparable min);

    void setMax(Comparable max);

    void setMinMax(Comparable min, Comparable max);

    void setMinMaxDouble(double min, double max);

    void setMinMaxDoubleForced(double min, double max);

    void clipTo(IRange range, RangeClipMode mode);

    void clipTo(IRange range);

    void union(Comparable min, Comparable max);

    void union(IRange range);

    void growBy(double growMinBy, double growMaxBy);

    void addRangeChangeObserver(IRangeChangeObserver observer);

    void removeRangeChangeObserver(IRangeChangeObserver observer);
}
