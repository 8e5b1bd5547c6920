package com.ixvevio.charting.utility;

import android.graphics.Rect;

/**
 * Helpers for rectangles.
 */
public final class RectUtil {
    private RectUtil() {
    }

    /**
     * Sets the rectangle spanned by two corner points, in either order, truncated to whole pixels:
     * (30, 40) and (10.5, 5) give left 10, top 5, right 30, bottom 40.
     */
    public static void updateRect(Rect rect, float x1, float y1, float x2, float y2) {
        rect.set((int) Math.min(x1, x2), (int) Math.min(y1, y2), (int) Math.max(x1, x2), (int) Math.max(y1, y2));
    }
}
