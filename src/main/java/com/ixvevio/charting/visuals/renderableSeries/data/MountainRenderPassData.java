package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Line data of a mountain, with the coordinate of the zero line that its area is filled to.
 */
public class MountainRenderPassData extends LineRenderPassData
{
    /**
     * NaN marks the coordinate as unset until the next pass assigns it.
     */
    public float zeroLineCoord;

    @Override
    public final void clear()
    {
        super.clear();

        zeroLineCoord = Float.NaN;
    }
}
