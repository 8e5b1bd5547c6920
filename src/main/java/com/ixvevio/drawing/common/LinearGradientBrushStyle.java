/*
 * Fills with a linear gradient whose end points are fractions of the area being filled, so one
 * style fits targets of any size. initPaint scales the points by the target width and height and
 * builds a clamped LinearGradient. It then moves the gradient to the target's origin with a matrix
 * that belongs to this instance and is overwritten on each call.
 */
package com.ixvevio.drawing.common;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

public class LinearGradientBrushStyle extends BrushStyle
{
    public final int[] colors;
    /**
     * When not null, this must have the same length as colors, or LinearGradient rejects the pair.
     */
    public final float[] stops;

    public final float x0;
    public final float y0;

    public final float x1;
    public final float y1;

    private final Matrix localMatrix;

    public LinearGradientBrushStyle(float x0, float y0, float x1, float y1,
                                    int color0, int color1) {
        this(x0, y0, x1, y1, new int[]{color0, color1}, new float[]{0f, 1f});
    }

    public LinearGradientBrushStyle(float x0, float y0, float x1, float y1, int[] colors, float[] stops) {
        this.localMatrix = new Matrix();
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.colors = colors;
        this.stops = stops;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Returns the first color as the single flat color for this style.
     */
    @Override
    public int getColor() {
        return colors[0];
    }

    /**
     * Example: x0=0, y0=0, x1=1, y1=0 on a 200 x 50 area at (10, 20) gives a gradient from (0, 0)
     * to (200, 0). The matrix shifts it to run from (10, 20) to (210, 20), and CLAMP repeats the
     * end colors beyond those points.
     */
    @Override
    public void initPaint(Paint paint, int destX, int destY, int width, int height) {

        float start_x = x0 * width;
        float start_y = y0 * height;
        float end_x = x1 * width;
        float end_y = y1 * height;

        final Shader shader = new LinearGradient(start_x, start_y, end_x, end_y, colors, stops, Shader.TileMode.CLAMP);

        localMatrix.setTranslate(destX, destY);

        shader.setLocalMatrix(localMatrix);
        paint.setShader(shader);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LinearGradientBrushStyle style = (LinearGradientBrushStyle) o;

        if (Float.compare(style.x0, x0) != 0) return false;
        if (Float.compare(style.x1, x1) != 0) return false;
        if (Float.compare(style.y0, y0) != 0) return false;
        if (Float.compare(style.y1, y1) != 0) return false;
        if (!Arrays.equals(colors, style.colors)) return false;
        if (!Arrays.equals(stops, style.stops)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = (x0 != +0.0f ? Float.floatToIntBits(x0) : 0);
        result = 31 * result + (x1 != +0.0f ? Float.floatToIntBits(x1) : 0);
        result = 31 * result + (y0 != +0.0f ? Float.floatToIntBits(y0) : 0);
        result = 31 * result + (y1 != +0.0f ? Float.floatToIntBits(y1) : 0);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(stops);
        return result;
    }
}
