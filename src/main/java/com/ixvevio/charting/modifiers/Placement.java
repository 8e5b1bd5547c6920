package com.ixvevio.charting.modifiers;

/**
 * Side of the touch point on which a cursor marker is placed. PlacementOffsetHelper reads the
 * declaration order: Left, Top, Right, Bottom, then the four corners.
 */
public enum Placement
{
    Left,
    Top,
    Right,
    Bottom,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
