package com.ixvevio.charting.visuals.annotations;

/**
 * Which side of an anchor-point annotation sits at its anchor point vertically.
 */
public enum VerticalAnchorPoint
{
    Top,
    Center,
    Bottom
}
