package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Xy data of a line, with the drawing flags captured for the pass.
 */
public class LineRenderPassData extends XyRenderPassData
{
    public boolean isDigitalLine;
    public boolean closeGaps;
}
