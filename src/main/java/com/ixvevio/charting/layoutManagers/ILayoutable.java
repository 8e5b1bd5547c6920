package com.ixvevio.charting.layoutManagers;

import android.graphics.Rect;

/**
 * An element that a layout manager places at a rectangle of its surface.
 */
public interface ILayoutable {
    void layoutArea(int left, int top, int right, int bottom);

    Rect getLayoutRect();

    int getLayoutWidth();

    int getLayoutHeight();
}
