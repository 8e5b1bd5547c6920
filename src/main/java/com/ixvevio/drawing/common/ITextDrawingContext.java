package com.ixvevio.drawing.common;

/**
 * Draws several texts with the font and colour it was begun with; end closes it.
 */
public interface ITextDrawingContext
{
    /**
     * y is the top of the text.
     */
    ITextDrawingContext drawText(float x, float y, String text);

    void end();
}
