/*
 * Holds five drawing contexts, one per primitive kind named by each constant, built once when the
 * class loads and shared by every user of these fields.
 */
package com.ixvevio.drawing.common;

public class DrawingContextFactory
{
    public static final IDrawingContext LINES_DRAWING_CONTEXT = new PrimitiveDrawingContext(2);
    public static final IDrawingContext LINES_STRIP_DRAWING_CONTEXT = new PrimitiveDrawingContext(3);
    public static final IDrawingContext TRIANGLES_STRIP_DRAWING_CONTEXT = new PrimitiveDrawingContext(4);
    public static final IDrawingContext FILL_RECTS_DRAWING_CONTEXT = new PrimitiveDrawingContext(1);
    public static final IDrawingContext DRAW_RECTS_DRAWING_CONTEXT = new PrimitiveDrawingContext(0);
}
