/*
 * Fills with one flat ARGB color. initPaint sets fill mode and the color but ignores the target's
 * position and size, and the hash is the color itself.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

public class SolidBrushStyle extends BrushStyle
{
    public final int color;

    public SolidBrushStyle(int color) {
        this.color = color;
    }

    /**
     * Only the alpha byte decides: 0x01000000 is visible, while 0x00FF0000 is not.
     */
    @Override
    public boolean isVisible() {
        boolean visible = ((color >> 24) & 0xFF) > 0;

        return visible;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void initPaint(Paint paint, int destX, int destY, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SolidBrushStyle that = (SolidBrushStyle) o;

        if (color != that.color) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = color;
        return result;
    }
}
