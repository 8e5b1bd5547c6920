package com.ixvevio.core.model;

/**
 * A growable list of primitive values (ByteValues, DoubleValues, DateValues...), handed to the data
 * lists and series in bulk. getValuesType names the boxed type of its items.
 */
public interface IValues
{
    void clear();

    int size();

    Class getValuesType();
}
