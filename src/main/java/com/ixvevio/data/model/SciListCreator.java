package com.ixvevio.data.model;

/**
 * Creates the plain and the smart list of one element type, as registered in SciListFactory and
 * FifoBufferFactory.
 */
interface SciListCreator
{
    ISciList createList(int capacity);

    ISmartList createSmartList(int capacity);
}
