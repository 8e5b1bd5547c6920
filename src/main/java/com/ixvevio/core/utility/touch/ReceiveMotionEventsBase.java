package com.ixvevio.core.utility.touch;

/**
 * Receiver base that leaves enabling, handled-event policy and event handling to subclasses, and
 * names each instance after its runtime class's simple name, computed once at construction.
 */
public abstract class ReceiveMotionEventsBase implements IReceiveMotionEvents
{
    protected final String TAG;

    @Override
    public abstract boolean getIsEnabled();
    @Override
    public abstract boolean getReceiveHandledEvents();

    @Override
    public abstract void onGenericMotion(ModifierTouchEventArgs args);
    @Override
    public abstract void onTouch(ModifierTouchEventArgs args);

    public ReceiveMotionEventsBase() {
        this.TAG = getClass().getSimpleName();
    }

    @Override
    public final String getName() {
        return TAG;
    }
}
