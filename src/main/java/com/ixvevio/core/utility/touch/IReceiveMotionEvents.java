package com.ixvevio.core.utility.touch;

/**
 * A target of motion events, such as a chart modifier. It gets events only while enabled, and
 * events already handled by another target only if it asks for them.
 */
public interface IReceiveMotionEvents
{
    boolean getIsEnabled();

    boolean getReceiveHandledEvents();

    void onTouch(ModifierTouchEventArgs args);

    void onGenericMotion(ModifierTouchEventArgs args);

    String getName();
}
