/*
 * Checks the line clipper against a 100 x 50 rect. When a segment crosses the bounds, it returns
 * true and moves the ends in place onto them; it leaves a segment that lies inside untouched, and
 * returns false when the segment misses the rect.
 */
package com.ixvevio.drawing.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixvevio.core.common.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CohenSutherlandLineClipperTest {

    private final CohenSutherlandLineClipper clipper = new CohenSutherlandLineClipper(new RectF(0, 0, 100, 50));

    @Test
    public void keepsALineInsideAndClipsOneThatCrossesTheBounds() {
        final PointF p0 = new PointF(10, 10);
        final PointF p1 = new PointF(90, 40);
        assertTrue(clipper.clip(p0, p1));
        assertEquals(new PointF(10, 10), p0);
        assertEquals(new PointF(90, 40), p1);

        // Crosses both side edges.
        p0.set(-50, 25);
        // The line is horizontal, so only the x values change: −50 becomes 0 and 150 becomes 100.
        p1.set(150, 25);
        assertTrue(clipper.clip(p0, p1));
        assertEquals(new PointF(0, 25), p0);
        assertEquals(new PointF(100, 25), p1);

        // Enters through the top edge: (0,-10) to (10,10) meets y = 0 at x = 5.
        p0.set(0, -10);
        p1.set(10, 10);
        assertTrue(clipper.clip(p0, p1));
        assertEquals(new PointF(5, 0), p0);
        assertEquals(new PointF(10, 10), p1);
    }

    /**
     * In the second case each end lies outside a different edge, so only clipping can settle it.
     * Every point on the line satisfies x + y = −5, so none has both x and y at least 0.
     */
    @Test
    public void discardsLinesThatMissTheBounds() {
        // Both ends left of the bounds.
        assertFalse(clipper.clip(new PointF(-10, -5), new PointF(-1, 200)));
        // Ends on different sides, but the line passes outside the top-left corner.
        assertFalse(clipper.clip(new PointF(-10, 5), new PointF(5, -10)));
    }

    @Test
    public void clipsToASizeFromTheOrigin() {
        // A Size of 20 x 10 gives bounds of 0..20 by 0..10, so the vertical line is cut at y 0 and
        // y 10.
        final CohenSutherlandLineClipper sizeClipper = new CohenSutherlandLineClipper(new Size(20, 10));
        final PointF p0 = new PointF(10, -10);
        final PointF p1 = new PointF(10, 30);
        assertTrue(sizeClipper.clip(p0, p1));
        assertEquals(new PointF(10, 0), p0);
        assertEquals(new PointF(10, 10), p1);
    }
}
