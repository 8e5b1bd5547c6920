package com.ixvevio.drawing.common;

/**
 * A path begun by the render context at a start point: each moveTo adds the next point, and end
 * draws what was added.
 */
public interface IPathDrawingContext
{
    IPathDrawingContext begin(IPathColor pathColor, float startX, float startY);

    IPathDrawingContext moveTo(float x, float y);

    void end();
}
