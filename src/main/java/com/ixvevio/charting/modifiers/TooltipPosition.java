package com.ixvevio.charting.modifiers;

/**
 * Corner of the touch point at which a tooltip is shown. The tooltip behaviours read the
 * declaration order: ordinal 0 aligns the tooltip above and to the left, 1 above and to the right,
 * 2 below and to the left, 3 below and to the right.
 */
public enum TooltipPosition
{
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
