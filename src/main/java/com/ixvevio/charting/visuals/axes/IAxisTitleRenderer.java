/*
 * Renders the axis title, with the same measure, desired-size, bounds-layout and layout-change
 * contract as IAxisRenderer.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IDrawable;

public interface IAxisTitleRenderer extends IAxisLayoutChangeListener, IAxisRendererCore, IDrawable {
    int getDesiredHeight();

    int getDesiredWidth();

    void measure();

    void onLayout(Rect axisBounds);
}
