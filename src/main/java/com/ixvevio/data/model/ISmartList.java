package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

/**
 * A list that tracks whether its values are sorted and evenly spaced, and searches them by value.
 */
public interface ISmartList extends ISciList, IDataDistributionProvider
{
    int findIndex(Comparable value, SearchMode mode);
}
