/*
 * Adds to xy column data the zero line coordinate and the column pixel width, both reset to NaN on
 * clear.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class ColumnRenderPassData extends XyRenderPassData
{
    public float zeroLineCoord;
    public float columnPixelWidth;

    @Override
    public final void clear()
    {
        super.clear();

        zeroLineCoord = Float.NaN;
        columnPixelWidth = Float.NaN;
    }
}
