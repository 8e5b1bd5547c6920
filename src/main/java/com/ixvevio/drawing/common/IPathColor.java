package com.ixvevio.drawing.common;

/**
 * Whatever a path or a batch of primitives is drawn with: a pen, a brush, or a caller's own
 * marker that its {@link IDrawingContext} knows how to use.
 */
public interface IPathColor
{
}
