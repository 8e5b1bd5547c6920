/*
 * Fills with a radial gradient whose center and two radii are fractions of the target area.
 * initPaint places the center in target coordinates and uses the horizontal radius as the circle's
 * radius. It then squashes the circle vertically with a scale matrix to reach the vertical radius,
 * which gives an ellipse. The matrix belongs to this instance and is reset by each call.
 */
package com.ixvevio.drawing.common;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

public class RadialGradientBrushStyle extends BrushStyle
{
    /**
     * When stops is not null, it must match colors in length.
     */
    public final int[] colors;
    public final float[] stops;
    public final float centerX;
    public final float centerY;
    /**
     * radiusX times the target width must come out above zero, because RadialGradient rejects a
     * radius of zero or less and initPaint also divides by it.
     */
    public final float radiusX;
    public final float radiusY;

    private final Matrix localMatrix;

    public RadialGradientBrushStyle(float centerX, float centerY, float radiusX, float radiusY,
                                    int color0, int color1) {
        this(centerX, centerY, radiusX, radiusY, new int[]{color0, color1}, new float[]{0f, 1f});
    }

    public RadialGradientBrushStyle(float centerX, float centerY, float radiusX, float radiusY,
                                    int[] colors, float[] stops) {
        this.localMatrix = new Matrix();
        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.colors = colors;
        this.stops = stops;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * The first color stands in as the single flat color.
     */
    @Override
    public int getColor() {
        return colors[0];
    }

    /**
     * Example: center (0.5, 0.5) and radii (0.5, 0.25) on a 200 x 100 area at (10, 20) give center
     * (110, 70), radius 100 and a vertical reach of 25, so the scale factor is 0.25. Unlike the
     * linear style, the destination offset goes into the center here rather than into the matrix.
     */
    @Override
    public void initPaint(Paint paint, int destX, int destY, int width, int height) {

        float realCenterX = centerX * width + destX;
        float realCenterY = centerY * height + destY;
        float realScale = radiusX * width;
        float scaleY = radiusY * height;

        final Shader shader = new RadialGradient(realCenterX, realCenterY, realScale, colors, stops, Shader.TileMode.CLAMP);

        // Squashes the circle vertically by radiusY*height / radiusX*width. For example, 50/100
        // gives 0.5. The pivot is the gradient center, so the center stays where it is
        // configured.
        localMatrix.setScale(1, scaleY / realScale, realCenterX, realCenterY);

        shader.setLocalMatrix(localMatrix);
        paint.setShader(shader);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RadialGradientBrushStyle style = (RadialGradientBrushStyle) o;

        if (Float.compare(style.centerX, centerX) != 0) return false;
        if (Float.compare(style.centerY, centerY) != 0) return false;
        if (Float.compare(style.radiusX, radiusX) != 0) return false;
        if (Float.compare(style.radiusY, radiusY) != 0) return false;
        if (!Arrays.equals(colors, style.colors)) return false;
        if (!Arrays.equals(stops, style.stops)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = (centerX != +0.0f ? Float.floatToIntBits(centerX) : 0);
        result = 31 * result + (centerY != +0.0f ? Float.floatToIntBits(centerY) : 0);
        result = 31 * result + (radiusX != +0.0f ? Float.floatToIntBits(radiusX) : 0);
        result = 31 * result + (radiusY != +0.0f ? Float.floatToIntBits(radiusY) : 0);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(stops);
        return result;
    }
}
