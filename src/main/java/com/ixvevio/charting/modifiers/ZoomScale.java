/*
 * Holds the X and Y zoom deltas that a pinch produces; only this package can change them, through
 * set.
 */
package com.ixvevio.charting.modifiers;

abstract class  ZoomScale
{
    public double getScaleX()
    {
        return scaleX;
    }

    public double getScaleY()
    {
        return scaleY;
    }

    void set(double x, double y)
    {
        scaleX = x;
        scaleY = y;
    }

    double scaleX;
    double scaleY;
}
