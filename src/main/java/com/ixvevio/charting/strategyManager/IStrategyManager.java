package com.ixvevio.charting.strategyManager;

/**
 * Knows the coordinate system that a surface currently uses.
 */
public interface IStrategyManager {
    CoordinateSystem getCurrentCoordinateSystem();
}
