package com.ixvevio.charting.numerics.labelProviders;

import java.util.Date;

/**
 * Label provider of a category axis, which maps item indexes to the dates stored at them.
 */
public interface ICategoryLabelProvider extends ILabelProvider {
    Date transformIndexToData(int index);

    /**
     * Bar duration in milliseconds.
     */
    double getBarTimeFrame();
}
