package com.ixvevio.charting.strategyManager;

/**
 * The coordinate system in which a surface places its annotations.
 */
public enum CoordinateSystem {
    Cartesian
}
