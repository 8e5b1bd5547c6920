package com.ixvevio.charting;

/**
 * How a range moved by a scroll or pan is held inside its limit: not at all, stretched to the limit
 * at either end, or shifted back inside it at the minimum, the maximum or both ends.
 */
public enum ClipMode {
    None,
    StretchAtExtents,
    ClipAtMin,
    ClipAtMax,
    ClipAtExtents
}
