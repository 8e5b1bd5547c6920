/*
 * Serves as the base for touch modifiers that react to down, move and up events both on the master
 * surface that received the touch and on slave surfaces fed the same event. Every event goes
 * through handleTouchEvent. It maps the raw coordinates into the modifier surface's space in one
 * reused point and checks bounds. It then runs one of three MasterSlaveTouchAction instances,
 * built with ids 0, 1 and 2 for move, down and up. Whenever an event is not handled, clearAll is
 * called.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class MasterSlaveTouchModifierBase extends TouchModifierBase
{
    /**
     * Reused for every event, so a handler that keeps this PointF sees it overwritten by the next
     * event; it holds NaN until the first event.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);
    private final Action2<PointF,Boolean> touchMoveAction = new MasterSlaveTouchAction(this, 0);
    private final Action2<PointF,Boolean> touchDownAction = new MasterSlaveTouchAction(this, 1);
    private final Action2<PointF,Boolean> touchUpAction = new MasterSlaveTouchAction(this, 2);

    protected abstract void clearAll();

    protected abstract void handleMasterTouchDownEvent(PointF touchPoint);

    protected abstract void handleMasterTouchMoveEvent(PointF touchPoint);

    protected abstract void handleMasterTouchUpEvent(PointF touchPoint);

    protected abstract void handleSlaveTouchDownEvent(PointF touchPoint);

    protected abstract void handleSlaveTouchMoveEvent(PointF touchPoint);

    protected abstract void handleSlaveTouchUpEvent(PointF touchPoint);

    /**
     * NaN coordinates are rejected, and x must lie within 0 and the layout width. The y range is
     * checked only for the master. Example with width 400 and height 300: point (100, 350) is
     * accepted for a slave but rejected for the master.
     */
    protected boolean isEnabledAt(PointF touchPoint, boolean isMaster)
    {
        final ILayoutable parentSurface = this.getModifierSurface();

        boolean result = ComparableUtil.isDefined(touchPoint.x)
                && ComparableUtil.isDefined(touchPoint.y)
                && touchPoint.x >= 0
                && touchPoint.x <= parentSurface.getLayoutWidth();
        if (isMaster)
        {
            result &= touchPoint.y >= 0
                    && touchPoint.y <= parentSurface.getLayoutHeight();
        }
        return result;
    }

    private boolean handleTouchEvent(ModifierTouchEventArgs eventArgs, Action2<PointF,Boolean> handleAction)
    {
        final boolean isMaster = eventArgs.isMaster;
        // Master events are always considered; slave events only when they fall inside the source
        // bounds.
        final boolean canHandleEvent =
                this.getModifierSurface() != null
                        && this.getIsEnabled()
                        && (eventArgs.isMaster || eventArgs.isInSourceBounds);

        boolean result = false;
        if (canHandleEvent)
        {
            updateCurrentPoint(this.currentPoint, eventArgs);

            result = this.isEnabledAt(this.currentPoint, isMaster);
            if (result)
            {
                handleAction.execute(currentPoint, isMaster);
            }
        }

        // No surface, a disabled modifier or an out-of-bounds point all lead here, so subclasses
        // clear their visuals on any rejected event.
        if (!result)
        {
            this.clearAll();
        }
        return result;
    }

    @Override
    protected final boolean onTouchDown(ModifierTouchEventArgs eventArgs)
    {
        return handleTouchEvent(eventArgs, touchDownAction);
    }

    @Override
    protected final boolean onTouchMove(ModifierTouchEventArgs eventArgs)
    {
        return handleTouchEvent(eventArgs, touchMoveAction);
    }

    @Override
    protected final boolean onTouchUp(ModifierTouchEventArgs eventArgs)
    {
        return handleTouchEvent(eventArgs, touchUpAction);
    }

    /**
     * Takes the event's coordinates and converts them in place to the modifier surface's frame;
     * subclasses may override it to supply a different point.
     */
    protected void updateCurrentPoint(PointF outPointF, ModifierTouchEventArgs eventArgs)
    {
        MotionEvent motionEvent = eventArgs.e;
        outPointF.set(motionEvent.getX(), motionEvent.getY());
        this.getPointRelativeTo(outPointF, this.getModifierSurface());
    }
}
