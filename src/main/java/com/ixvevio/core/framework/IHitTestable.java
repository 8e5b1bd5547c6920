package com.ixvevio.core.framework;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * An element on screen that points and bounds can be tested against and translated to and from
 * the coordinates of another such element.
 */
public interface IHitTestable {
    View getView();

    boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestable);

    boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestable);

    /**
     * The point is in this element's own coordinates.
     */
    boolean isPointWithinBounds(float x, float y);

    /**
     * The point is in the coordinates of the given element.
     */
    boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable);

    /**
     * Moves the point, in place, from this element's coordinates into those of the given element.
     */
    boolean translatePoint(PointF point, IHitTestable hitTestable);
}
