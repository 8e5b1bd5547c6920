package com.ixvevio.charting.visuals.axes;

/**
 * A category axis over dates: values are bar indexes, labels are the dates at those bars.
 */
public interface ICategoryDateAxis extends IAxis {
    /**
     * Seconds per bar, or a negative value to estimate it from the data.
     */
    double getBarTimeFrame();
}
