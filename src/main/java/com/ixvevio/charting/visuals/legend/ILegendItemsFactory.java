package com.ixvevio.charting.visuals.legend;

import android.view.ViewGroup;

/**
 * Creates the rows of a legend; the parent is the legend the row is added to.
 */
public interface ILegendItemsFactory
{
    ILegendItem createLegendItem(ViewGroup parent);
}
