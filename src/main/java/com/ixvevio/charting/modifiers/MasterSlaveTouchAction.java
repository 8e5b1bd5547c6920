package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.core.common.Action2;

// Touch dispatcher: id 0 handles move, id 1 down, any other id up.
final class MasterSlaveTouchAction
    implements Action2
{
    final MasterSlaveTouchModifierBase modifier;

    public MasterSlaveTouchAction(MasterSlaveTouchModifierBase base, int classId)
    {
        this.classId = classId;
        modifier = base;
    }

    /**
     * Picks the master or slave handler from the flag; a null Boolean would throw when unboxed.
     */
    public final void handleTouch(PointF point, Boolean isMaster)
    {
        switch (classId)
        {
            case 0:
                if (isMaster) {
                    modifier.handleMasterTouchMoveEvent(point);
                    return;
                } else {
                    modifier.handleSlaveTouchMoveEvent(point);
                    return;
                }

            case 1:
                if (isMaster) {
                    modifier.handleMasterTouchDownEvent(point);
                    return;
                } else {
                    modifier.handleSlaveTouchDownEvent(point);
                    return;
                }

            default:
                if (isMaster) {
                    modifier.handleMasterTouchUpEvent(point);
                    return;
                } else {
                    modifier.handleSlaveTouchUpEvent(point);
                    return;
                }
        }
    }

    /**
     * Every id goes through the same handleTouch(), which does the switching. The casts are
     * unchecked, so wrong argument types throw ClassCastException.
     */
    public final void execute(Object point, Object isMaster)
    {
        switch(classId)
        {
        case 0:
            handleTouch((PointF)point, (Boolean)isMaster);
            return;

        case 1:
            handleTouch((PointF)point, (Boolean)isMaster);
            return;

        default:
            handleTouch((PointF)point, (Boolean)isMaster);
            break;
        }
    }

    public final int classId;
}
