/*
 * Adds y values and their screen coordinates to the x data. updateCoords lets the base map the x
 * values first, then maps the y values with the y calculator, so both coordinate lists end up with
 * count entries.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Adds the y values at the same indices as x, mapped with the y calculator.
 */
public class XyRenderPassData extends XSeriesRenderPassData
{
    public final DoubleValues yValues = new DoubleValues();
    public final FloatValues yCoords = new FloatValues();

    @Override
    public void clear()
    {
        super.clear();

        yValues.clear();
        yCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        yValues.disposeItems();
        yCoords.disposeItems();
    }

    @Override
    protected void updateCoords(final int count)
    {
        super.updateCoords(count);

        // The list is resized before mapping so that its backing array can take count coordinates.
        yCoords.setSize(count);
        yCoordCalc.getCoordinates(yValues.getItemsArray(), yCoords.getItemsArray(), count);
    }
}
