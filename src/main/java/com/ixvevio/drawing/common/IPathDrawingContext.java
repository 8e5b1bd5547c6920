package com.ixvevio.drawing.common;

/**
 * A path begun by the render context at a start point: each moveTo adds the next point, and end
 * draws what was added.
 */
public interface IPathDrawingContext
{
    IPathDrawingContext moveTo(float x, float y);

    void end();
}
