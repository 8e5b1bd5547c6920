package com.ixvevio.charting.visuals.legend;

/**
 * Legend adapter whose data set holds the SeriesInfo of each series shown, one
 * DefaultLegendItem row each.
 */
public class SeriesInfoLegendAdapter extends LegendItemsAdapter
{
    public SeriesInfoLegendAdapter()
    {
        super(new DefaultLegendItemsFactory());
    }
}
