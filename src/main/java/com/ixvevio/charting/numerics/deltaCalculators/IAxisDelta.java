/*
 * Read-only view of a minor and major axis step.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public interface IAxisDelta {

    Comparable getMinorDelta();

    Comparable getMajorDelta();
}
