package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

import com.ixvevio.core.framework.ICleanable;

/**
 * The motion event as a target receives it. isMaster is true for the target whose own source
 * raised the event and false for its group peers; isInSourceBounds tells whether the event lies
 * within the bounds of the group's events source. A target sets isHandled to stop the event from
 * reaching later targets that don't receive handled events.
 */
public final class ModifierTouchEventArgs implements ICleanable
{
    public IReceiveMotionEvents source;
    public MotionEvent e;
    public boolean isMaster;
    public boolean isInSourceBounds;
    public boolean isHandled;

    @Override
    public void clear()
    {
        source = null;
        e = null;
        isMaster = false;
        isInSourceBounds = false;
        isHandled = false;
    }
}
