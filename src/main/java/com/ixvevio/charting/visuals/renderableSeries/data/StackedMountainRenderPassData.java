/*
 * Stacked series data with a flag for drawing as a digital line.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class StackedMountainRenderPassData extends StackedSeriesRenderPassData
{
    public boolean isDigitalLine;
}
