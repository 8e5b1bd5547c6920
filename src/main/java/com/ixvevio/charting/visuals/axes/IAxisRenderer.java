/*
 * Renders the axis body. It reports a desired width and height through measure, is laid out within
 * a bounds rectangle, draws itself and listens for axis layout changes.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IDrawable;

public interface IAxisRenderer extends IAxisLayoutChangeListener, IAxisRendererCore, IDrawable {

    int getDesiredHeight();

    int getDesiredWidth();

    void measure();

    void onLayout(Rect axisBounds);

}
