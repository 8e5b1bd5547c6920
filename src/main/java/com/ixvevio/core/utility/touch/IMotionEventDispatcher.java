package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

/**
 * Hands the motion events of a source on to one subscribed target. Each returns whether the event
 * was handled.
 */
public interface IMotionEventDispatcher
{
    boolean onTouchEvent(MotionEvent e);

    boolean onGenericMotionEvent(MotionEvent e);
}
