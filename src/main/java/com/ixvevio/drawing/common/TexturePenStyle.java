/*
 * A pen style whose stroke takes its look from a texture brush, while PenStyle keeps
 * anti-aliasing, thickness and dash intervals. Equality, hash code and visibility all combine the
 * base pen state with the brush.
 */
package com.ixvevio.drawing.common;

public class TexturePenStyle extends PenStyle {
    public final TextureBrushStyle textureBrushStyle;

    public TexturePenStyle(TextureBrushStyle textureBrushStyle, boolean isAntiAliased, float thickness, float[] intervals) {
        super(isAntiAliased, thickness, intervals);
        this.textureBrushStyle = textureBrushStyle;
    }

    @Override public final boolean equals(Object another) {
        if (this == another) {
            return true;
        } else if (another != null && this.getClass() == another.getClass()) {
            // The base pen fields must match before the brushes are compared.
            if (!super.equals(another)) {
                return false;
            } else {
                TexturePenStyle that = (TexturePenStyle)another;
                return this.textureBrushStyle.equals(that.textureBrushStyle);
            }
        } else {
            return false;
        }
    }

    @Override public int getColor() {
        return textureBrushStyle.getColor();
    }

    /**
     * Uses the usual 31-multiplier mix, so pens that differ only in their texture get different
     * hashes.
     */
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.textureBrushStyle.hashCode();
        return result;
    }

    /**
     * The pen is hidden whenever either the base pen or its texture brush is invisible.
     */
    @Override final public boolean isVisible() {
        return super.isVisible() && textureBrushStyle.isVisible();
    }
}
