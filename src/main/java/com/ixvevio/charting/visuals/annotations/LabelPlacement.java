package com.ixvevio.charting.visuals.annotations;

/**
 * Where a label sits on its line annotation. LabelPlacementSwitchMap maps these by declaration
 * order (ordinal + 1) onto the cases of the vertical line's label placement; Axis puts the label
 * on the axis, and Auto lets the annotation choose one of the others from its gravity.
 */
public enum LabelPlacement
{
    Right,
    TopRight,
    BottomRight,
    Bottom,
    Left,
    TopLeft,
    BottomLeft,
    Top,
    Axis,
    Auto
}
