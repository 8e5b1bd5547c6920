package com.ixvevio.charting.visuals.annotations;

/**
 * Which side of an anchor-point annotation sits at its anchor point horizontally.
 */
public enum HorizontalAnchorPoint
{
    Left,
    Center,
    Right
}
