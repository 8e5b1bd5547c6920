/*
 * Holds a Paint set up by a FontStyle and uses it to measure text. Equality and hashing look only
 * at text size and typeface, so fonts built from different styles that share these two values
 * compare equal.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IFont;

final class AndroidFont implements IFont
{
    final Paint paint = new Paint();

    public AndroidFont(FontStyle fontStyle)
    {
        fontStyle.initPaint(paint);
    }

    @Override
    public void dispose()
    {
    }


    @Override
    public void close()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AndroidFont that = (AndroidFont) o;
        return Float.compare(that.paint.getTextSize(), paint.getTextSize()) == 0
                && paint.getTypeface().equals(that.paint.getTypeface());

    }

    @Override
    public int hashCode()
    {
        int result = paint.getTypeface().hashCode();
        // A size of +0.0f hashes to 0, and any other size hashes by its bits, which agrees with
        // the Float.compare test in equals.
        result = 31 * result + (paint.getTextSize() != +0.0f ? Float.floatToIntBits(paint.getTextSize()) : 0);
        return result;
    }

    @Override
    public void measureText(String label, Rect rect)
    {
        final float measureText = paint.measureText(label);
        // Width is the measured advance truncated to int and height is the text size, not the
        // glyph bounds; for example, 37.8 px of text at size 12 gives the rect 0,0,37,12.
        rect.set(0, 0, (int) measureText, (int) paint.getTextSize());
    }

}
