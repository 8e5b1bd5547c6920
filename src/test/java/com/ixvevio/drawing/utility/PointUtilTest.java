/*
 * Checks the geometry and colour helpers: the distance from a point to a segment, whether a point
 * lies in a triangle, and where two lines intersect. It also checks clamping a point into bounds,
 * scaling a colour's alpha and picking an inverted colour.
 */
package com.ixvevio.drawing.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointUtilTest {

    @Test
    public void distanceToASegmentIsToItsNearestEndOrPerpendicular() {
        // Past L2, past L1, and beside the segment.
        assertEquals((float) Math.sqrt(2), PointUtil.distanceFromLineSegment(3, 1, 0, 0, 2, 0), 1e-6f);
        // (−3, 4) lies before the segment's start, so the distance is to (0, 0): √(9 + 16) = 5. In
        // the same way, (3, 1) gives √2 to (2, 0).
        assertEquals(5f, PointUtil.distanceFromLineSegment(-3, 4, 0, 0, 2, 0), 1e-6f);
        assertEquals(1f, PointUtil.distanceFromLineSegment(1, 1, 0, 0, 2, 0), 1e-6f);
    }

    @Test
    public void pointInTriangleForBothWindingsAndADegenerateTriangle() {
        final PointF a = new PointF(0, 0);
        final PointF b = new PointF(10, 0);
        final PointF c = new PointF(0, 10);
        assertTrue(PointUtil.isPointInTriangle(new PointF(2, 2), a, b, c));
        assertTrue(PointUtil.isPointInTriangle(new PointF(2, 2), a, c, b));
        // (8, 8) has x + y = 16, which is past the hypotenuse x + y = 10.
        assertFalse(PointUtil.isPointInTriangle(new PointF(8, 8), a, b, c));
        // A triangle whose corners B and C meet is the segment A-C.
        assertTrue(PointUtil.isPointInTriangle(new PointF(0, 4), a, c, c));
        // (1, 4) is off the line x = 0 along which A-C runs.
        assertFalse(PointUtil.isPointInTriangle(new PointF(1, 4), a, c, c));
    }

    @Test
    public void intersectsCrossingLinesButNotParallelOnes() {
        final PointF intersection = new PointF();
        assertTrue(PointUtil.lineIntersection2D(intersection, new PointF(0, 0), new PointF(2, 2), new PointF(0, 2), new PointF(2, 0)));
        assertEquals(new PointF(1, 1), intersection);

        assertFalse(PointUtil.lineIntersection2D(intersection, new PointF(0, 0), new PointF(2, 0), new PointF(0, 1), new PointF(2, 1)));
    }

    @Test
    public void clampsPointsAndScalesColours() {
        final PointF point = new PointF(-5, 70);
        // Each axis is clamped on its own: x of −5 rises to 0 and y of 70 falls to 60.
        PointUtil.clipToBounds(point, 40, 60);
        assertEquals(new PointF(0, 60), point);

        assertEquals(0x7F112233, PointUtil.argb(0.5f, 0xFF112233));
        // This is not a channel-wise inverse, which would give blue for yellow: the helper returns
        // black for light yellow and white for dark navy, as a contrast colour would.
        assertEquals(Color.BLACK, PointUtil.getInvertedColor(Color.YELLOW));
        assertEquals(Color.WHITE, PointUtil.getInvertedColor(0xFF000080));
    }
}
