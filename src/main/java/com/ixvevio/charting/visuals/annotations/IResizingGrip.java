package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/**
 * A resizing grip drawn at a point of a selected annotation.
 */
public interface IResizingGrip
{
    void onDraw(Canvas canvas, float x, float y);

    /**
     * Whether the touch (x, y) hits a grip drawn at (gripX, gripY).
     */
    boolean isHit(float x, float y, float gripX, float gripY);
}
