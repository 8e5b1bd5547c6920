package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Base for modifiers that follow a touch from down through moves to up. A second finger going
 * down or up counts as a move of the gesture; a cancel ends it like an up.
 */
public abstract class TouchModifierBase extends ChartModifierBase
{
    /**
     * The handled flag is OR-ed in, so an event that an earlier modifier handled stays handled.
     */
    @Override
    public final void onTouch(ModifierTouchEventArgs e)
    {
        super.onTouch(e);

        final boolean handled;
        switch (e.e.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                handled = onTouchDown(e);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                handled = onTouchMove(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = onTouchUp(e);
                break;
            default:
                handled = false;
                break;
        }
        e.isHandled |= handled;
    }

    protected abstract boolean onTouchDown(ModifierTouchEventArgs e);

    protected abstract boolean onTouchMove(ModifierTouchEventArgs e);

    protected abstract boolean onTouchUp(ModifierTouchEventArgs e);
}
