/*
 * The layer keeps the adorners in the order they were added, and that order is also their draw
 * order. It tracks at most one dragged adorner and the position of the previous touch event. A
 * touch-down picks the dragged adorner. Each move passes it the distance from the previous event,
 * and an up or a cancel ends the drag. Removing the dragged adorner in the middle of a gesture
 * also drops the drag.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.ViewUtil;

import java.util.ArrayList;

/**
 * Transparent view over the chart that draws the adorners (selection outline and resizing grips)
 * of the selected annotations, and turns a touch that starts on one of them into a drag: the
 * annotation picks the action (move, resize by a grip) for the touch-down point and receives the
 * distance of each move until the touch ends. A touch that starts on no adorner is not consumed.
 */
public class AdornerLayer extends View implements IAdornerLayer
{
    /**
     * onDraw paints from first to last, so later adorners cover earlier ones. safeAddAdorner
     * refuses duplicates.
     */
    private final ArrayList<IAnnotationInteractionService> adorners = new ArrayList<IAnnotationInteractionService>();
    /**
     * Null when no drag is running; onTouchEvent returns whether it is set, which decides if the
     * gesture is consumed.
     */
    private IAnnotationInteractionService draggedAdorner;
    /**
     * Every event updates these, so a move delta is measured from the last event, not from the
     * touch-down: with a down at x=10 and moves to 14 and 20, the deltas are 4 and then 6.
     */
    private float lastX;
    private float lastY;

    public AdornerLayer(Context context)
    {
        super(context);
        // Clears the will-not-draw flag so onDraw runs and the adorners get painted.
        setWillNotDraw(false);
    }

    public AdornerLayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public final void safeAddAdorner(IAnnotationInteractionService adorner)
    {
        if (!adorners.contains(adorner))
        {
            adorners.add(adorner);
            postInvalidate();
        }
    }

    @Override
    public final void safeRemoveAdorner(IAnnotationInteractionService adorner)
    {
        // An adorner not in the list returns false here, so nothing is repainted.
        if (adorners.remove(adorner))
        {
            // With the target cleared, later moves of the running touch are ignored and
            // onDragEnded is not called for it.
            if (draggedAdorner == adorner)
            {
                draggedAdorner = null;
            }
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0, size = adorners.size(); i < size; i++)
        {
            adorners.get(i).onDrawAdorner(canvas);
        }
    }

    /**
     * The last added adorner is tried first, as it is drawn on top.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Any previous target is cleared first, so a down that hits nothing leaves no drag
                // active.
                draggedAdorner = null;
                for (int i = adorners.size() - 1; i >= 0; i--)
                {
                    final IAnnotationInteractionService adorner = adorners.get(i);
                    // The first adorner, from the top, whose onDragStarted accepts the point
                    // becomes the target.
                    if (adorner.onDragStarted(x, y, this))
                    {
                        draggedAdorner = adorner;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggedAdorner != null)
                {
                    draggedAdorner.onDragDelta(x - lastX, y - lastY);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedAdorner != null)
                {
                    draggedAdorner.onDragEnded();
                    draggedAdorner = null;
                    postInvalidate();
                    // The position is stored here because the early return skips the common update
                    // below.
                    lastX = x;
                    lastY = y;
                    // Returning true consumes the up that ended the drag, since draggedAdorner is
                    // now null and the final return would give false.
                    return true;
                }
                break;
            default:
                break;
        }

        lastX = x;
        lastY = y;
        // A down that hits nothing returns false, so the touch goes to views beneath and this view
        // gets no more events of that gesture.
        return draggedAdorner != null;
    }

    @Override
    public final View getView()
    {
        return this;
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestable)
    {
        // Bounds and hit tests are handed to ViewUtil, relative to the given hit-testable element.
        return ViewUtil.getBoundsRelativeTo(this, hitTestable, outRect);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestable)
    {
        return ViewUtil.getBoundsRelativeTo(this, hitTestable, outRect);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y)
    {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable)
    {
        return ViewUtil.isPointWithinBounds(this, x, y, hitTestable);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable hitTestable)
    {
        return ViewUtil.translatePoint(this, point, hitTestable);
    }
}
