package com.ixvevio.core.utility;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.ixvevio.core.framework.IHitTestable;

/**
 * Hit tests and coordinate translation between views of one hierarchy, through their positions in
 * its root. The methods that take an IHitTestable return false, and leave their output alone, when
 * it has no view.
 */
public final class ViewUtil
{
    private ViewUtil()
    {
    }

    /**
     * The point is in the view's own coordinates; the edges count as inside.
     */
    public static boolean isPointWithinBounds(View view, float x, float y)
    {
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    /**
     * The point is in the coordinates of hitTestable.
     */
    public static boolean isPointWithinBounds(View view, float x, float y, IHitTestable hitTestable)
    {
        final View source = hitTestable.getView();
        if (source == null)
        {
            return false;
        }

        final PointF point = new PointF(x, y);
        translate(source, view, point);

        return isPointWithinBounds(view, point.x, point.y);
    }

    /**
     * Writes the view's bounds in the coordinates of hitTestable.
     */
    public static boolean getBoundsRelativeTo(View view, IHitTestable hitTestable, Rect outRect)
    {
        final View destination = hitTestable.getView();
        if (destination == null)
        {
            return false;
        }

        final PointF origin = new PointF();
        translate(view, destination, origin);

        final int left = Math.round(origin.x);
        final int top = Math.round(origin.y);
        outRect.set(left, top, left + view.getWidth(), top + view.getHeight());

        return true;
    }

    public static boolean getBoundsRelativeTo(View view, IHitTestable hitTestable, RectF outRect)
    {
        final View destination = hitTestable.getView();
        if (destination == null)
        {
            return false;
        }

        final PointF origin = new PointF();
        translate(view, destination, origin);

        outRect.set(origin.x, origin.y, origin.x + view.getWidth(), origin.y + view.getHeight());

        return true;
    }

    /**
     * Moves the point, in place, from the view's coordinates into those of hitTestable.
     */
    public static boolean translatePoint(View view, PointF point, IHitTestable hitTestable)
    {
        final View destination = hitTestable.getView();
        if (view == null || destination == null)
        {
            return false;
        }

        translate(view, destination, point);

        return true;
    }

    private static void translate(View from, View to, PointF point)
    {
        final PointF fromOrigin = new PointF();
        final PointF toOrigin = new PointF();

        addOriginInRoot(from, fromOrigin);
        addOriginInRoot(to, toOrigin);

        point.offset(fromOrigin.x - toOrigin.x, fromOrigin.y - toOrigin.y);
    }

    /**
     * The view's top left in the coordinates of its hierarchy's root: its position and translation
     * in each parent, less each parent's scroll. Unlike getLocationOnScreen, this works before the
     * views are attached to a window.
     */
    private static void addOriginInRoot(View view, PointF origin)
    {
        View current = view;
        while (current != null)
        {
            origin.offset(current.getX(), current.getY());

            final ViewParent parent = current.getParent();
            if (!(parent instanceof View))
            {
                break;
            }

            current = (View) parent;
            origin.offset(-current.getScrollX(), -current.getScrollY());
        }
    }
}
