package com.ixvevio.charting.modifiers;

/**
 * Which series a tooltip or legend modifier takes its entries from.
 */
public enum SourceMode
{
    AllSeries,
    AllVisibleSeries,
    SelectedSeries,
    UnselectedSeries
}
