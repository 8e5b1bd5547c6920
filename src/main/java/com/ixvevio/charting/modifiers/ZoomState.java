/*
 * ZoomScale tagged with the strategy, INDEPENDENT or UNIFORM, that PinchZoomModifier switches on
 * when computing the deltas.
 */
package com.ixvevio.charting.modifiers;

final class ZoomState extends ZoomScale
{
    static final int INDEPENDENT = 0;
    static final int UNIFORM = 1;

    private int strategy;
    
    public ZoomState(int strategy)
    {
        this.strategy = strategy;
    }
    
    public int getStrategy()
    {
        return strategy;
    }
}
