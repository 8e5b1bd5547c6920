package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * Xyy data of a band, with the drawing flags captured for the pass.
 */
public class BandRenderPassData extends XyyRenderPassData
{
    public boolean isDigitalLine;
    public boolean closeGaps;
}
