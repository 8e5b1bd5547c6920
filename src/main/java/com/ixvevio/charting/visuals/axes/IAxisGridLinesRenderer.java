/*
 * A gridline renderer for an axis, laid out from a plain width and height rather than from a
 * bounds rectangle.
 */
package com.ixvevio.charting.visuals.axes;

public interface IAxisGridLinesRenderer extends IAxisGridLinesDrawable, IAxisRendererCore
{
    void onLayout(int width, int height);
}
