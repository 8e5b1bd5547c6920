/*
 * Xy data for impulse series plus a zero line coordinate, which is reset to NaN on clear.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class ImpulseRenderPassData extends XyRenderPassData
{
    public float zeroLineCoord;

    @Override
    public final void clear()
    {
        super.clear();

        zeroLineCoord = Float.NaN;
    }
}
