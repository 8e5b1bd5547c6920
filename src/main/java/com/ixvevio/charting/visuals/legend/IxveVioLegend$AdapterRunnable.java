package com.ixvevio.charting.visuals.legend;

/**
 * Base of the runnables that an IxveVioLegend posts to bring its rows in step with its adapter.
 */
abstract class IxveVioLegend$AdapterRunnable implements Runnable
{
    protected final ItemsHolder itemsHolder;
    protected final LegendItemsAdapter adapter;

    IxveVioLegend$AdapterRunnable(ItemsHolder itemsHolder, LegendItemsAdapter adapter)
    {
        this.itemsHolder = itemsHolder;
        this.adapter = adapter;
    }
}
