package com.ixvevio.data.model;

/**
 * Which ends of a range RangeBase.clipTo bounds: both, only the max or only the min.
 */
public enum RangeClipMode
{
    MinMax,
    Max,
    Min
}
