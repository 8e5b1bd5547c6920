/*
 * Checks how ViewUtil converts points and bounds from a child view into the coordinates of an
 * ancestor. Element adapts a plain View to IHitTestable by passing each call to ViewUtil together
 * with its wrapped view, so the test drives ViewUtil through the interface. The child sits at (30,
 * 40)-(80, 90) inside a 200 x 200 root, so each conversion shifts by 30 and 40.
 */
package com.ixvevio.core.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevio.core.framework.IHitTestable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {
    /**
     * A view as a hit-testable element, the way the library's containers and surfaces are.
     */
    static class Element implements IHitTestable {
        final View view;

        Element(View view) {
            this.view = view;
        }

        @Override public View getView() { return view; }
        @Override public boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestable) { return ViewUtil.getBoundsRelativeTo(view, hitTestable, outRect); }
        @Override public boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestable) { return ViewUtil.getBoundsRelativeTo(view, hitTestable, outRect); }
        @Override public boolean isPointWithinBounds(float x, float y) { return ViewUtil.isPointWithinBounds(view, x, y); }
        @Override public boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable) { return ViewUtil.isPointWithinBounds(view, x, y, hitTestable); }
        @Override public boolean translatePoint(PointF point, IHitTestable hitTestable) { return ViewUtil.translatePoint(view, point, hitTestable); }
    }

    @Test
    public void pointsAndBoundsMoveBetweenTheCoordinatesOfNestedViews() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        root.addView(child);
        // Both views are laid out by hand so that they have known positions without a measure
        // pass.
        root.layout(0, 0, 200, 200);
        child.layout(30, 40, 80, 90);
        Element rootElement = new Element(root);
        Element childElement = new Element(child);

        PointF point = new PointF(5, 5);
        assertTrue(childElement.translatePoint(point, rootElement));
        // (5, 5) in the child plus the child's offset of (30, 40) gives (35, 45) in the root.
        assertEquals(new PointF(35, 45), point);

        // Here x and y are given in the root's coordinates: (35, 45) lies inside the child's
        // 30..80 by 40..90, and (10, 10) does not.
        assertTrue(childElement.isPointWithinBounds(35, 45, rootElement));
        assertFalse(childElement.isPointWithinBounds(10, 10, rootElement));

        Rect bounds = new Rect();
        assertTrue(childElement.getBoundsRelativeTo(bounds, rootElement));
        // The child's bounds in the root equal its layout rectangle, since the root itself sits at
        // the origin.
        assertEquals(new Rect(30, 40, 80, 90), bounds);

        // An element without a view can't be measured against.
        assertFalse(childElement.translatePoint(point, new Element(null)));
    }
}
