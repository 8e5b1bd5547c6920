/*
 * Holds open, high, low and close values for each point and converts all four to pixel coordinates
 * with the y calculator after the base class has handled x and y. clear empties every list and
 * dispose releases their storage; both reset the bar width to NaN.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class OhlcRenderPassData extends XSeriesRenderPassData
{
    /**
     * Pixel width of one data point; it is NaN after a clear or dispose until it is assigned
     * again.
     */
    public float dataPointWidthPx;

    public final DoubleValues openValues = new DoubleValues();
    public final DoubleValues highValues = new DoubleValues();
    public final DoubleValues lowValues = new DoubleValues();
    public final DoubleValues closeValues = new DoubleValues();

    /**
     * Output lists that line up index by index with the value lists above and are resized to the
     * point count on each update.
     */
    public final FloatValues openCoords = new FloatValues();
    public final FloatValues highCoords = new FloatValues();
    public final FloatValues lowCoords = new FloatValues();
    public final FloatValues closeCoords = new FloatValues();

    @Override
    public final void clear()
    {
        super.clear();

        openValues.clear();
        openCoords.clear();
        highValues.clear();
        highCoords.clear();
        lowValues.clear();
        lowCoords.clear();
        closeValues.clear();
        closeCoords.clear();

        dataPointWidthPx = Float.NaN;
    }

    @Override
    public final void dispose()
    {
        super.dispose();

        openValues.disposeItems();
        openCoords.disposeItems();
        highValues.disposeItems();
        highCoords.disposeItems();
        lowValues.disposeItems();
        lowCoords.disposeItems();
        closeValues.disposeItems();
        closeCoords.disposeItems();

        dataPointWidthPx = Float.NaN;
    }

    @Override
    protected final void updateCoords(final int count)
    {
        // update x and y
        super.updateCoords(count);

        // here we assume Y axis
        openCoords.setSize(count);
        // Each list is resized before its backing array is taken, so getCoordinates can write
        // count entries.
        yCoordCalc.getCoordinates(openValues.getItemsArray(), openCoords.getItemsArray(), count);

        highCoords.setSize(count);
        yCoordCalc.getCoordinates(highValues.getItemsArray(), highCoords.getItemsArray(), count);

        lowCoords.setSize(count);
        yCoordCalc.getCoordinates(lowValues.getItemsArray(), lowCoords.getItemsArray(), count);

        closeCoords.setSize(count);
        yCoordCalc.getCoordinates(closeValues.getItemsArray(), closeCoords.getItemsArray(), count);
    }
}
