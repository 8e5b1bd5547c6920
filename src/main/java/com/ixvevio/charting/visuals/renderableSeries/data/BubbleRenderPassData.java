/*
 * Holds bubble data whose z values become per-point sizes: once the base class has computed x and
 * y coordinates, updateZCoords fills zCoords either by scaling against the largest z value or by
 * multiplying by zScaleFactor.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.data.model.SciListUtil;

public class BubbleRenderPassData extends XyzRenderPassData
{
    public boolean autoZRange;
    public float zScaleFactor;

    @Override
    public final void clear()
    {
        super.clear();

        zScaleFactor = Float.NaN;
    }

    @Override
    protected void updateZCoords(final int count)
    {
        zCoords.setSize(count);

        final float[] zCoordsArray = zCoords.getItemsArray();
        final double[] zValuesArray = zValues.getItemsArray();

        if (autoZRange)
        {
            // The maximum is taken over the first count items only.
            final double maximum = SciListUtil.instance().maximum(zValuesArray, count);

            for (int i = 0; i < count; i++)
            {
                // Scales so the largest value maps to 300; for example, z values 10, 20 and 40
                // give 75, 150 and 300.
                zCoordsArray[i] = (float) (zValuesArray[i] * 300.0 / maximum);
            }
        }
        else
        {
            for (int i = 0; i < count; i++)
            {
                zCoordsArray[i] = (float) (zValuesArray[i] * zScaleFactor);
            }
        }
    }
}
