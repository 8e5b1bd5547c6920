package com.ixvevio.charting.visuals.renderableSeries.data;

/**
 * The render pass data of a pie: the segment angles and geometry of the base.
 */
public class PieRenderPassData extends PieDonutRenderPassDataBase
{
}
