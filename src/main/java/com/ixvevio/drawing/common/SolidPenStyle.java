/*
 * Stroke style with one flat ARGB color, which it adds to PenStyle's fields for visibility,
 * equality and hashing.
 */
package com.ixvevio.drawing.common;

public class SolidPenStyle extends PenStyle
{
    /**
     * Opaque black, 1 unit thick, no anti-aliasing and a solid line.
     */
    public static final SolidPenStyle DEFAULT_PEN_STYLE = new SolidPenStyle(0xff000000, false, 1, null);

    public final int color;

    public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(antiAliasing, thickness, strokeDashArray);

        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /**
     * Needs both a thickness above zero and an alpha above zero, so a 2-unit pen in 0x00000000
     * still draws nothing.
     */
    @Override
    public final boolean isVisible() {
        boolean visible = super.isVisible() &&
                ((color >> 24) & 0xFF) > 0;

        return visible;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SolidPenStyle penStyle = (SolidPenStyle) o;

        if (color != penStyle.color) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + color;
        return result;
    }
}
