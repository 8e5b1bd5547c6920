/*
 * Xy data with a z value for each point. updateCoords is final and computes x and y first, then
 * passes the same count to updateZCoords, where subclasses turn z values into zCoords.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public abstract class XyzRenderPassData extends XyRenderPassData
{
    public final DoubleValues zValues = new DoubleValues();
    public final FloatValues zCoords = new FloatValues();

    @Override
    public void clear()
    {
        super.clear();

        zValues.clear();
        zCoords.clear();
    }

    @Override
    public final void dispose()
    {
        super.dispose();

        zValues.disposeItems();
        zCoords.disposeItems();
    }

    @Override
    protected final void updateCoords(final int count)
    {
        // update x and y coords
        super.updateCoords(count);

        updateZCoords(count);
    }

    /**
     * Receives the count of points that were just mapped for x and y.
     */
    protected abstract void updateZCoords(final int count);
}
