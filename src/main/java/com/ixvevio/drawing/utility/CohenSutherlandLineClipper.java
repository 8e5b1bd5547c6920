package com.ixvevio.drawing.utility;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.ixvevio.core.common.Size;

/**
 * Clips lines using the Cohen-Sutherland algorithim.
 */
public final class CohenSutherlandLineClipper {
    // Bits for Cohen-Sutherland line clipping algorithim
    private static final byte INSIDE = 0b0000; // 0
    /**
     * These bits combine, so a point can carry one horizontal bit and one vertical bit at once. A
     * code of zero means the point is inside.
     */
    private static final byte LEFT = 0b0001;   // 1
    private static final byte RIGHT = 0b0010;  // 2
    private static final byte BOTTOM = 0b0100; // 4
    private static final byte TOP = 0b1000;    // 8

    /**
     * The passed rect is stored as is, not copied, so later changes to it change how lines are
     * clipped.
     */
    public final RectF clipBounds;

    /**
     * @param clipBounds the bounds to clip around
     */
    public CohenSutherlandLineClipper(@NonNull RectF clipBounds) {
        this.clipBounds = clipBounds;
    }

    /**
     * @param clipSize the size of the clip bounds
     */
    public CohenSutherlandLineClipper(@NonNull Size clipSize) {
        // The bounds start at the origin, so a 100 x 50 size clips to left 0, top 0, right 100,
        // bottom 50.
        this(new RectF(0, 0, clipSize.width, clipSize.height));
    }

    /**
     * Points exactly on an edge count as inside because the comparisons are strict. Y grows
     * downward, so y < top sets TOP.
     */
    final byte computeOutCode(float x, float y) {
        byte code = INSIDE;

        if (x < clipBounds.left)           // to the left of clip window
            code |= LEFT;
        else if (x > clipBounds.right)     // to the right of clip window
            code |= RIGHT;

        if (y > clipBounds.bottom)         // below the clip window
            code |= BOTTOM;
        else if (y < clipBounds.top)       // above the clip window
            code |= TOP;

        return code;
    }

    /**
     * Clips the line in place, updating the passed points.
     *
     * @param point0 the start of the line
     * @param point1 the end of the line
     * @return
     *           <list>
     *              <li><code>true</code> if some part of the line remained after clipping</li>
     *              <li><code>false</code> if the line was discarded completely</li>
     *           </list>
     */
    public final boolean clip(@NonNull PointF point0, @NonNull PointF point1) {
        // compute outcodes for P0, P1, and whatever point lies outside the clip rectangle
        byte outcode0 = computeOutCode(point0.x, point0.y);
        byte outcode1 = computeOutCode(point1.x, point1.y);

        // When both codes are zero the points are left untouched and true is returned.
        if ((outcode0 | outcode1) != 0) {
            // The intersection maths runs in double. Each intersection uses the original
            // endpoints, not the already clipped ones.
            double x0 = point0.x, x1 = point1.x;
            double y0 = point0.y, y1 = point1.y;
            double x = Double.NaN, y = Double.NaN;

            while ((outcode0 | outcode1) != 0) {
                // Both endpoints lie outside on the same side of the clip bounds
                if ((outcode0 & outcode1) != 0)
                    return false;

                // Select the point that is outside the clip bounds
                byte outcodeOut = (outcode0 != 0) ? outcode0 : outcode1;

                // Find the intersection point of the original line with the clip bounds
                // based on which bounds side is being intersected

                if ((outcodeOut & TOP) != 0) { //line clipped from the top
                    // The divisor is never zero here: if y1 equalled y0, both ends would share the
                    // TOP bit and the loop would already have returned. For example, (0,-10) to
                    // (10,10) with top 0 gives x = 0 + 10 * 10 / 20 = 5.
                    x = x0 + (x1 - x0) * (clipBounds.top - y0) / (y1 - y0);
                    y = clipBounds.top;
                } else if ((outcodeOut & BOTTOM) != 0) { // line clipped from the bottom
                    x = x0 + (x1 - x0) * (clipBounds.bottom - y0) / (y1 - y0);
                    y = clipBounds.bottom;
                } else if ((outcodeOut & RIGHT) != 0) {  // line clipped from the right
                    y = y0 + (y1 - y0) * (clipBounds.right - x0) / (x1 - x0);
                    x = clipBounds.right;
                } else if ((outcodeOut & LEFT) != 0) {   // line clipped from the left
                    y = y0 + (y1 - y0) * (clipBounds.left - x0) / (x1 - x0);
                    x = clipBounds.left;
                }

                // Update the appropriate endpoint and the outcode for that endpoint
                if (outcodeOut == outcode0) {
                    point0.set((float) x, (float) y);

                    outcode0 = computeOutCode((float) x, (float) y);
                } else {
                    point1.set((float) x, (float) y);

                    outcode1 = computeOutCode((float) x, (float) y);
                }
            }
        }

        return true;
    }
}
