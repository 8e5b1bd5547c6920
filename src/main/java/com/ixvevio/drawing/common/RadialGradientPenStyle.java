package com.ixvevio.drawing.common;

public class RadialGradientPenStyle extends PenStyle
{
    public final RadialGradientBrushStyle gradientStyle;

    public RadialGradientPenStyle(RadialGradientBrushStyle gradientStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(antiAliasing, thickness, strokeDashArray);

        this.gradientStyle = gradientStyle;
    }

    @Override
    public int getColor() {
        return gradientStyle.getColor();
    }

    @Override
    public final boolean isVisible() {
        return super.isVisible() && gradientStyle.isVisible();
    }

    /**
     * The superclass check already compares class, anti-aliasing, thickness and dash array, so
     * only the gradient is left to compare.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RadialGradientPenStyle that = (RadialGradientPenStyle) o;

        return gradientStyle.equals(that.gradientStyle);
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + gradientStyle.hashCode();
        return result;
    }
}
