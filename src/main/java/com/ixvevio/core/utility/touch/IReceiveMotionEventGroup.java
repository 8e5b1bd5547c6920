package com.ixvevio.core.utility.touch;

import android.graphics.PointF;

import com.ixvevio.core.framework.IHitTestable;

/**
 * A target that shares the events of its source with the other targets of the same named group,
 * for example modifiers of several synchronised surfaces.
 */
public interface IReceiveMotionEventGroup extends IReceiveMotionEvents
{
    /**
     * A null or empty group has no peers.
     */
    String getMotionEventGroup();

    IHitTestable getEventsSource();

    /**
     * Moves the point, in place, into the coordinates of the given element.
     */
    boolean getPointRelativeTo(PointF point, IHitTestable destination);
}
