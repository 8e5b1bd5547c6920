/*
 * Pie-donut data with an inner radius that is reset to NaN on clear; dispose only defers to the
 * base class.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class DonutRenderPassData extends PieDonutRenderPassDataBase
{
    public float innerRadius;

    @Override
    public final void clear()
    {
        super.clear();

        innerRadius = Float.NaN;
    }

    @Override
    public final void dispose()
    {
        super.dispose();
    }
}
