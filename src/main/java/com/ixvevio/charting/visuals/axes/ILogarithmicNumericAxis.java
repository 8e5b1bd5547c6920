package com.ixvevio.charting.visuals.axes;

/**
 * A numeric axis whose coordinates and ticks follow powers of a base.
 */
public interface ILogarithmicNumericAxis extends IAxis {
    double getLogarithmicBase();
}
