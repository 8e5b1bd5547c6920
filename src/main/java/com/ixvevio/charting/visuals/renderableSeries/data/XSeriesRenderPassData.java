package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * Holds the resampled x values, the indices they came from in the data series, and their
 * coordinates, mapped with the x calculator.
 */
public abstract class XSeriesRenderPassData extends SeriesRenderPassData
{
    public final DoubleValues xValues = new DoubleValues();
    public final IntegerValues indices = new IntegerValues();
    public final FloatValues xCoords = new FloatValues();

    @Override
    public int pointsCount()
    {
        return xValues.size();
    }

    @Override
    public void clear()
    {
        super.clear();

        xValues.clear();
        indices.clear();
        xCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        xValues.disposeItems();
        indices.disposeItems();
        xCoords.disposeItems();
    }

    @Override
    protected void updateCoords(final int count)
    {
        xCoords.setSize(count);
        xCoordCalc.getCoordinates(xValues.getItemsArray(), xCoords.getItemsArray(), count);
    }
}
