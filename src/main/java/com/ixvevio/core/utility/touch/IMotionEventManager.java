package com.ixvevio.core.utility.touch;

/**
 * Joins sources of motion events to their targets.
 */
public interface IMotionEventManager
{
    void subscribe(IPublishMotionEvents source, IReceiveMotionEvents target);

    void unsubscribe(IReceiveMotionEvents target);
}
