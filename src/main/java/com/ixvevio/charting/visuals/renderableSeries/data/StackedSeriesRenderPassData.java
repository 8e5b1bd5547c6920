/*
 * Stacked series data whose coordinates are computed in onEndStackedDataUpdate instead of the
 * usual end-of-update hook. That step also maps the previous series' y values to coordinates,
 * shifted by the stroke thickness.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import java.util.Arrays;

public class StackedSeriesRenderPassData extends XyRenderPassData
{
    public final DoubleValues prevSeriesYValues = new DoubleValues();
    public final FloatValues prevSeriesYCoords = new FloatValues();

    public float strokeThickness;

    @Override
    public void clear()
    {
        super.clear();

        prevSeriesYCoords.clear();
    }

    @Override
    public final void dispose()
    {
        super.dispose();

        prevSeriesYCoords.disposeItems();
    }

    @Override
    protected void updateCoords(int count)
    {
        // override and don't call super
    }

    public void onEndStackedDataUpdate()
    {
        if (isValid())
        {
            final int count = pointsCount();

            // Calls the xy implementation directly, which bypasses the empty override here and any
            // subclass override.
            super.updateCoords(count);

            final int prevYCount = prevSeriesYValues.size();
            // With no previous series values, a zero baseline of count items is used.
            if (prevYCount == 0)
            {
                prevSeriesYValues.setSize(count);
                Arrays.fill(prevSeriesYValues.getItemsArray(), 0);
            }

            prevSeriesYCoords.setSize(count);
            final float[] prevYCoordsArray = prevSeriesYCoords.getItemsArray();

            yCoordCalc.getCoordinates(prevSeriesYValues.getItemsArray(), prevYCoordsArray, count);

            for (int i = 0; i < count; i++)
            {
                // Shifts each previous coordinate down by the stroke thickness; for example, 200
                // with a thickness of 2 becomes 198.
                prevYCoordsArray[i] -= strokeThickness;
            }
        }
    }
}
