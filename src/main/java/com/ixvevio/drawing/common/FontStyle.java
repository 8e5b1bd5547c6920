/*
 * Describes a font as a typeface, a pixel text size and an ARGB color, and copies those settings
 * onto a Paint or a TextView. Its equals and hashCode cover all three fields, and
 * AssetManagerBase.createFont uses the hash as its cache key.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class FontStyle extends Style
{
    /**
     * Opaque black, size 16, default typeface.
     */
    public static final FontStyle DEFAULT_FONT_STYLE = new FontStyle(16, 0xff000000);

    public final Typeface typeface;
    public final float textSize;
    public final int textColor;

    public FontStyle(float textSize, int textColor) {
        this(Typeface.DEFAULT, textSize, textColor);
    }

    public FontStyle(Typeface typeface, float textSize, int textColor) {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public void initPaint(Paint paint) {
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    /**
     * Visible when the alpha byte is above zero: 0x80000000 has alpha 128 and counts as visible,
     * while 0x00FFFFFF has alpha 0 and does not. The mask strips the sign bits that >> copies in.
     */
    @Override
    public boolean isVisible() {
        boolean visible = ((textColor >> 24) & 0xFF) > 0;

        return visible;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FontStyle style = (FontStyle) o;

        if (Float.compare(style.textSize, textSize) != 0) return false;
        if (textColor != style.textColor) return false;
        if (!typeface.equals(style.typeface)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = typeface.hashCode();
        result = 31 * result + (textSize != +0.0f ? Float.floatToIntBits(textSize) : 0);
        result = 31 * result + textColor;
        return result;
    }

    /**
     * Uses the pixel unit so the TextView size matches what initPaint gives a Paint, instead of
     * being read as scaled pixels.
     */
    public void initTextView(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setTypeface(typeface);
    }
}
