package com.ixvevio.drawing.common;

/**
 * Draws one batch of points, starting at offset and length floats long, with the given path
 * colour.
 */
public interface IDrawingContext
{
    void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int offset, int length);
}
