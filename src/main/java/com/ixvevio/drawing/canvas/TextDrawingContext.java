/*
 * Draws a series of strings with one font and colour on the owner's currently attached canvas.
 * begin must run first, because it sets the paint colour and caches the text size. Each drawText
 * call offsets y by that size, so y acts as the text's top rather than its baseline.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.ITextDrawingContext;

final class TextDrawingContext implements ITextDrawingContext {
    private Paint paint;

    private float textSize;

    final CanvasRenderContext owner;

    TextDrawingContext(CanvasRenderContext owner) {
        this.owner = owner;
    }

    public final void begin(IFont font, int textColor) {
        // This is the font's shared Paint, so the colour set here remains on the font after end.
        paint = ((AndroidFont) font).paint;
        paint.setColor(textColor);
        textSize = paint.getTextSize();
    }

    @Override
    public final ITextDrawingContext drawText(float x, float y, String text) {
        owner.canvas.drawText(text, x, y + textSize, paint);
        return this;
    }

    @Override
    public final void end() {
    }
}
