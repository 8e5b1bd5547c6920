package com.ixvevio.charting.visuals.axes;

/**
 * Axis information that is refilled from a data value and cleared.
 */
public interface IAxisInfoUpdatable {
    IAxis getAxis();

    void update(Comparable dataValue);

    void clear();
}
