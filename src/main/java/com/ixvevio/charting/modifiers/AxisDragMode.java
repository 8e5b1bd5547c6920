package com.ixvevio.charting.modifiers;

/**
 * What a drag on an axis does to its visible range: Scale stretches it from the dragged half,
 * Pan moves it.
 */
public enum AxisDragMode
{
    Scale,
    Pan
}
