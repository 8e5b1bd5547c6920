package com.ixvevio.charting.visuals.legend;

/**
 * Told by a LegendItemsAdapter when its data set is replaced or its entries change
 * (onDataSetChanged), or when the entries' values are refreshed in place (onDataSetUpdated).
 */
public interface LegendItemsAdapter$IAdapterDataObserver
{
    void onDataSetChanged();

    void onDataSetUpdated();
}
