package com.ixvevio.data.numerics;

/**
 * How a search for a value in a list picks its index: the exact match (-1 if absent), the nearest
 * value, or the nearest value at or below (RoundDown) or at or above (RoundUp) the key.
 */
public enum SearchMode
{
    Exact,
    Nearest,
    RoundDown,
    RoundUp
}
