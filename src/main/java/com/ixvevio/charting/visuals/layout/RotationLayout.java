/*
 * Rotates every child by one shared angle about the child's centre and grows its own measured size
 * to the bounding box of the rotated area. Touch and generic motion events are rotated back by the
 * same angle before dispatch, so children receive coordinates in their unrotated frame. onMeasure
 * applies the angle to children through setRotation and computes the enlarged size. onLayout
 * centres each child when rotated, or stretches it over the padded area when not. setRotationAngle
 * stores the angle and requests a new layout so onMeasure can reapply it.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.utility.Dispatcher;

public class RotationLayout extends ViewGroup
{
    /**
     * Angle in degrees; 0 means no rotation and selects the unrotated layout path.
     */
    private float rotationAngle = 0;
    /**
     * One runnable is reused for every angle change instead of allocating per call.
     */
    private final Dispatcher.RequestLayoutRunnable requestLayoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

    private final RectF rotatedBounds = new RectF();
    /**
     * Shared by onMeasure and rotateEvent, so both must run on the UI thread.
     */
    private final Matrix rotationMatrix = new Matrix();

    public RotationLayout(Context context)
    {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RotationLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Rotates by the negative angle about this view's centre, undoing the visual rotation that
     * children get about their own centres. Those centres coincide because onLayout centres each
     * child when rotated.
     */
    private void rotateEvent(MotionEvent event) {
        int w = getWidth();
        int h = getHeight();

        rotationMatrix.setRotate(-rotationAngle, w / 2f, h / 2f);

        // Alters the given event object in place, every pointer included.
        event.transform(rotationMatrix);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // Dispatch works on a copy, so the caller's event keeps its original coordinates; the copy
        // is recycled afterwards.
        MotionEvent rotated = MotionEvent.obtain(motionEvent);
        rotateEvent(rotated);
        boolean handled = super.dispatchTouchEvent(rotated);
        rotated.recycle();
        return handled;
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent)
    {
        // Generic motion events are rotated the same way, so their coordinates also arrive in the
        // children's unrotated frame.
        MotionEvent rotated = MotionEvent.obtain(motionEvent);
        rotateEvent(rotated);
        boolean handled = super.dispatchGenericMotionEvent(rotated);
        rotated.recycle();
        return handled;
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        // Children added without params fill this view by default.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int pl, int pt, int pr, int pb)
    {
        final int leftOffset = getPaddingLeft();
        final int topOffset = getPaddingTop();
        // The padded content size is derived from the layout edges minus padding.
        final int width = (pr - getPaddingRight()) - (pl + getPaddingLeft());
        final int height = (pb - getPaddingBottom()) - (pt + getPaddingTop());

        // For example, a 200×100 content area with no padding and a 60×40 child gives centre (100,
        // 50) and child bounds 70–130 by 30–70.
        if (isRotated()){
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            final int centerX = leftOffset + halfWidth;
            final int centerY = topOffset + halfHeight;

            for (int i = 0, z = getChildCount(); i < z; i++){
                final View view = getChildAt(i);

                if (view.getVisibility() != View.GONE){
                    final int childHalfWidth = view.getMeasuredWidth() / 2;
                    final int childHalfHeight = view.getMeasuredHeight() / 2;

                    final int childLeft = centerX - childHalfWidth;
                    final int childRight = centerX + childHalfWidth;
                    final int childTop = centerY - childHalfHeight;
                    final int childBottom = centerY + childHalfHeight;

                    view.layout(childLeft, childTop, childRight, childBottom);
                }
            }
        } else {
            // Unrotated children fill the whole padded area regardless of their measured size.
            for (int i = 0, z = getChildCount(); i < z; i++){
                final View view = getChildAt(i);

                if (view.getVisibility() != View.GONE){
                    final int childLeft = leftOffset;
                    final int childRight = childLeft + width;
                    final int childTop = topOffset;
                    final int childBottom = childTop + height;

                    view.layout(childLeft, childTop, childRight, childBottom);
                }
            }
        }

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;

        for (int i = 0, z = getChildCount(); i < z; i++)
        {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE)
            {
                // measureChild subtracts this view's padding from the specs before measuring.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                maxWidth = Math.max(maxWidth, childWidth);
                maxHeight = Math.max(maxHeight, childHeight);

                childState = combineMeasuredStates(childState, child.getMeasuredState());

                // Pivots sit at each child's measured centre, so setRotation turns the child in
                // place.
                child.setPivotX(childWidth / 2);
                child.setPivotY(childHeight / 2);

                // The angle is reapplied on every measure pass, which is why an angle change only
                // has to request layout.
                child.setRotation(rotationAngle);
            }
        }

        maxHeight += getPaddingTop();
        maxHeight += getPaddingBottom();
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

        maxWidth += getPaddingLeft();
        maxWidth += getPaddingRight();
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        int measuredWidth = resolveSizeAndState(maxWidth, widthMeasureSpec, childState);
        // The height state is shifted so it lands in the height-state bits, following
        // resolveSizeAndState's convention.
        int measuredHeight = resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);

        if (isRotated()){
            // Size bits are masked out first, because the resolved values also carry state flags.
            rotationMatrix.setRotate(rotationAngle, (measuredWidth & MEASURED_SIZE_MASK) / 2f, (measuredHeight & MEASURED_SIZE_MASK) / 2f);
            rotatedBounds.set(0, 0, measuredWidth & MEASURED_SIZE_MASK, measuredHeight & MEASURED_SIZE_MASK);
            // mapRect yields the axis-aligned box around the rotated rectangle. For example,
            // 100×50 at 90° becomes 50×100, and at 45° both sides become about 106.
            rotationMatrix.mapRect(rotatedBounds);

            // The rounded bounding-box size replaces the size bits while the state flags from
            // resolveSizeAndState are kept.
            measuredWidth = Math.round(rotatedBounds.width()) | (measuredWidth & MEASURED_STATE_MASK);
            measuredHeight = Math.round(rotatedBounds.height()) | (measuredHeight & MEASURED_STATE_MASK);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private boolean isRotated()
    {
        return rotationAngle != 0f;
    }

    public final void setRotationAngle(float rotationDegrees)
    {
        // Setting the same angle returns early and triggers no layout.
        if (rotationAngle == rotationDegrees) return;

        rotationAngle = rotationDegrees;

        // The queued layout request leads to onMeasure, which is where the new angle reaches the
        // children.
        Dispatcher.runOnUiThread(requestLayoutRunnable);
    }

    public final float getRotationAngle()
    {
        return rotationAngle;
    }
}
