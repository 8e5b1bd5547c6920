package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.core.common.Action2;

// Touch dispatcher: id 0 handles move, id 1 down, any other id up.
final class MasterSlaveTouchModifierBase$1
    implements Action2
{
    final MasterSlaveTouchModifierBase a;

    public MasterSlaveTouchModifierBase$1(MasterSlaveTouchModifierBase base, int i)
    {
        $r8$classId = i;
        a = base;
    }

    /**
     * Picks the master or slave handler from the flag; a null Boolean would throw when unboxed.
     */
    public final void a(PointF pointf, Boolean isMaster)
    {
        switch ($r8$classId)
        {
            case 0:
                if (((Boolean) (isMaster)).booleanValue()) {
                    a.handleMasterTouchMoveEvent(pointf);
                    return;
                } else {
                    a.handleSlaveTouchMoveEvent(pointf);
                    return;
                }

            case 1:
                if (((Boolean) (isMaster)).booleanValue()) {
                    a.handleMasterTouchDownEvent(pointf);
                    return;
                } else {
                    a.handleSlaveTouchDownEvent(pointf);
                    return;
                }

            default:
                if (((Boolean) (isMaster)).booleanValue()) {
                    a.handleMasterTouchUpEvent(pointf);
                    return;
                } else {
                    a.handleSlaveTouchUpEvent(pointf);
                    return;
                }
        }
    }

    /**
     * Every id goes through the same a(), which does the switching. The casts are unchecked, so
     * wrong argument types throw ClassCastException.
     */
    public final void execute(Object point, Object isMaster)
    {
        switch($r8$classId)
        {
        case 0:
            a((PointF)point, (Boolean)isMaster);
            return;

        case 1:
            a((PointF)point, (Boolean)isMaster);
            return;

        default:
            a((PointF)point, (Boolean)isMaster);
            break;
        }
    }

    public final int $r8$classId;
}
