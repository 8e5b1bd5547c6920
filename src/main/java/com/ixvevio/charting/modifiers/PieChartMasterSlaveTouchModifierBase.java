package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Pie counterpart of MasterSlaveTouchModifierBase: sends down, move and up touches to separate
 * master and slave handlers once the point lies on the modifier surface; a rejected touch clears
 * everything.
 */
public abstract class PieChartMasterSlaveTouchModifierBase extends PieChartModifierBase
{
    /**
     * Reused for every event, so handlers must copy it to keep it.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);

    protected abstract void clearAll();

    protected abstract void handleMasterTouchDownEvent(PointF touchPoint);

    protected abstract void handleMasterTouchMoveEvent(PointF touchPoint);

    protected abstract void handleMasterTouchUpEvent(PointF touchPoint);

    protected abstract void handleSlaveTouchDownEvent(PointF touchPoint);

    protected abstract void handleSlaveTouchMoveEvent(PointF touchPoint);

    protected abstract void handleSlaveTouchUpEvent(PointF touchPoint);

    /**
     * Rejects NaN coordinates. A master point must lie within the surface's width and height; for
     * a slave point only x is checked.
     */
    protected boolean isEnabledAt(PointF touchPoint, boolean isMaster)
    {
        final IChartModifierSurface surface = getModifierSurface();

        boolean result = ComparableUtil.isDefined(touchPoint.x)
                && ComparableUtil.isDefined(touchPoint.y)
                && touchPoint.x >= 0
                && touchPoint.x <= surface.getLayoutWidth();
        if (isMaster)
        {
            result &= touchPoint.y >= 0 && touchPoint.y <= surface.getLayoutHeight();
        }
        return result;
    }

    /**
     * A second finger going down or up counts as a move; a cancel ends the touch like an up.
     */
    @Override
    public final void onTouch(ModifierTouchEventArgs e)
    {
        super.onTouch(e);

        final int action = e.e.getActionMasked();
        final boolean isDown = action == MotionEvent.ACTION_DOWN;
        final boolean isUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        final boolean isMove = action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP;
        if (!isDown && !isUp && !isMove)
        {
            return;
        }

        final boolean isMaster = e.isMaster;
        boolean handled = false;
        // A slave touch is handled only when it falls inside the source bounds.
        if (getModifierSurface() != null && getIsEnabled() && (isMaster || e.isInSourceBounds))
        {
            updateCurrentPoint(currentPoint, e);
            handled = isEnabledAt(currentPoint, isMaster);
            if (handled)
            {
                if (isDown)
                {
                    if (isMaster) handleMasterTouchDownEvent(currentPoint);
                    else handleSlaveTouchDownEvent(currentPoint);
                }
                else if (isMove)
                {
                    if (isMaster) handleMasterTouchMoveEvent(currentPoint);
                    else handleSlaveTouchMoveEvent(currentPoint);
                }
                else
                {
                    if (isMaster) handleMasterTouchUpEvent(currentPoint);
                    else handleSlaveTouchUpEvent(currentPoint);
                }
            }
        }

        if (!handled)
        {
            clearAll();
        }
        e.isHandled |= handled;
    }

    /**
     * Converts the raw event coordinates into the modifier surface's own coordinates.
     */
    protected void updateCurrentPoint(PointF outPointF, ModifierTouchEventArgs e)
    {
        outPointF.set(e.e.getX(), e.e.getY());
        getPointRelativeTo(outPointF, getModifierSurface());
    }
}
