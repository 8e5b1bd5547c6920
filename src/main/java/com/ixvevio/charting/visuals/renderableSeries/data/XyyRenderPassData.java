/*
 * Xy data with a second y series whose coordinates come from the same y calculator, computed right
 * after the base x and y coordinates.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class XyyRenderPassData extends XyRenderPassData
{
    public final DoubleValues y1Values = new DoubleValues();
    public final FloatValues y1Coords = new FloatValues();

    @Override
    public final void clear()
    {
        super.clear();

        y1Values.clear();
        y1Coords.clear();
    }

    @Override
    public final void dispose()
    {
        super.dispose();

        y1Values.disposeItems();
        y1Coords.disposeItems();
    }

    @Override
    protected final void updateCoords(final int count)
    {
        super.updateCoords(count);

        // Resized first so that the fetched backing array has room for count coordinates.
        y1Coords.setSize(count);
        yCoordCalc.getCoordinates(y1Values.getItemsArray(), y1Coords.getItemsArray(), count);
    }
}
