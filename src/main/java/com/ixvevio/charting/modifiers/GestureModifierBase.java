package com.ixvevio.charting.modifiers;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Base for modifiers that handle gestures (down, scroll, fling) through a GestureDetector. The
 * args of the touch being detected are kept, so gesture callbacks can read whether it is a master
 * touch and whether it began inside the source bounds.
 */
public abstract class GestureModifierBase extends ChartModifierBase implements GestureDetector.OnGestureListener
{
    /**
     * Exists only between attachTo and detach, like ScaleModifierBase's detector.
     */
    private GestureDetector gestureDetector;
    private ModifierTouchEventArgs originalTouchEvent;

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);
        gestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public void detach()
    {
        gestureDetector = null;
        super.detach();
    }

    protected final ModifierTouchEventArgs getOriginalTouchEvent()
    {
        return originalTouchEvent;
    }

    /**
     * The detector reports no up or cancel of its own, so both are passed on to onUp and onCancel
     * after it has seen the event.
     */
    @Override
    public final void onTouch(ModifierTouchEventArgs e)
    {
        super.onTouch(e);
        originalTouchEvent = e;

        final MotionEvent motionEvent = e.e;
        e.isHandled |= gestureDetector.onTouchEvent(motionEvent);

        switch (motionEvent.getActionMasked())
        {
            case MotionEvent.ACTION_UP:
                onUp(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel(motionEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the gesture is cancelled.
     */
    protected void onCancel(MotionEvent e)
    {
    }

    /**
     * Called when the last finger goes up.
     */
    protected void onUp(MotionEvent e)
    {
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent lastMoveEvent, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }
}
