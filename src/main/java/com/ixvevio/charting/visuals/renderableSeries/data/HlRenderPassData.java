/*
 * Adds high and low values to xy data and maps both through a calculator after the xy coordinates
 * are computed. updateCoords is final, so subclasses change the high-low step by overriding
 * updateHighLowCoords.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class HlRenderPassData extends XyRenderPassData
{
    public final DoubleValues highValues = new DoubleValues();
    public final DoubleValues lowValues = new DoubleValues();

    public final FloatValues highCoords = new FloatValues();
    public final FloatValues lowCoords = new FloatValues();

    @Override
    public void clear()
    {
        super.clear();

        highValues.clear();
        highCoords.clear();

        lowValues.clear();
        lowCoords.clear();
    }

    @Override
    public void dispose()
    {
        super.dispose();

        highValues.disposeItems();
        highCoords.disposeItems();

        lowValues.disposeItems();
        lowCoords.disposeItems();
    }

    @Override
    protected final void updateCoords(final int count)
    {
        // Update x and y
        super.updateCoords(count);

        // Passes the y calculator explicitly, although the error bar subclasses ignore this
        // argument and pick their own calculator.
        updateHighLowCoords(count, yCoordCalc);
    }

    protected void updateHighLowCoords(final int count, final ICoordinateCalculator yCoordCalc)
    {
        // Each coordinate list is resized before its backing array is fetched, so getCoordinates
        // has room for count items.
        highCoords.setSize(count);
        yCoordCalc.getCoordinates(highValues.getItemsArray(), highCoords.getItemsArray(), count);

        lowCoords.setSize(count);
        yCoordCalc.getCoordinates(lowValues.getItemsArray(), lowCoords.getItemsArray(), count);
    }
}
