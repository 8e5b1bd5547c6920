package com.ixvevio.core.utility.touch;

/**
 * A source of motion events, such as a chart surface. It passes each event to every dispatcher it
 * holds.
 */
public interface IPublishMotionEvents
{
    void addMotionEventDispatcher(IMotionEventDispatcher dispatcher);

    void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher);
}
