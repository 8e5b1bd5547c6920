package com.ixvevio.data.model;

/**
 * Tells how the values of a list are distributed, as the smart lists track them on each change.
 */
public interface IDataDistributionProvider
{
    boolean isDataSortedAscending();

    boolean isDataEvenlySpaced();
}
