package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * The points a resampler keeps: their x and y values and their indices in the data series, all
 * three in step. It may wrap lists owned by someone else, which are then written in place.
 */
public final class Point2DSeries
{
    public final DoubleValues xValues;
    public final DoubleValues yValues;
    public final IntegerValues indices;

    public Point2DSeries()
    {
        this(new DoubleValues(), new DoubleValues(), new IntegerValues());
    }

    public Point2DSeries(DoubleValues xValues, DoubleValues yValues, IntegerValues indices)
    {
        this.xValues = xValues;
        this.yValues = yValues;
        this.indices = indices;
    }

    public void clear()
    {
        xValues.clear();
        yValues.clear();
        indices.clear();
    }

    /**
     * Clears and also drops the backing arrays.
     */
    public void disposeItems()
    {
        xValues.disposeItems();
        yValues.disposeItems();
        indices.disposeItems();
    }
}
