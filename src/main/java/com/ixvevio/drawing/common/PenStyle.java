/*
 * Base stroke description holding anti-aliasing, thickness and an optional dash pattern, with the
 * color left to subclasses. initPaint turns these fields into a stroking Paint, and equals and
 * hashCode cover them so subclasses can extend both.
 */
package com.ixvevio.drawing.common;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

public abstract class PenStyle extends Style
{
    public final boolean antiAliasing;
    public final float thickness;
    public final float[] strokeDashArray;


    protected PenStyle(boolean antiAliasing, float thickness, float[] strokeDashArray) {
        this.antiAliasing = antiAliasing;
        this.thickness = thickness;
        this.strokeDashArray = strokeDashArray;
    }

    public abstract int getColor();

    /**
     * A thickness of zero, a negative thickness and NaN all count as invisible.
     */
    @Override
    public boolean isVisible() {
        return thickness > 0;
    }

    /**
     * Comparing with getClass keeps a solid pen and a gradient pen with equal shared fields from
     * matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PenStyle penStyle = (PenStyle) o;

        if (antiAliasing != penStyle.antiAliasing) return false;
        if (Float.compare(penStyle.thickness, thickness) != 0) return false;
        if (!Arrays.equals(strokeDashArray, penStyle.strokeDashArray)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (antiAliasing ? 1 : 0);
        result = 31 * result + (thickness != +0.0f ? Float.floatToIntBits(thickness) : 0);
        result = 31 * result + (strokeDashArray != null ? Arrays.hashCode(strokeDashArray) : 0);
        return result;
    }

    public void initPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getColor());
        paint.setStrokeWidth(thickness);
        paint.setAntiAlias(antiAliasing);
        paint.setStrokeCap(Paint.Cap.BUTT);

        // The pattern alternates drawn and skipped lengths from phase 0; for example {10, 5} draws
        // 10 units and then leaves 5. With no pattern, the Paint's path effect is left as it was.
        if (strokeDashArray != null) {
            DashPathEffect effect = new DashPathEffect(strokeDashArray, 0);
            paint.setPathEffect(effect);
        }
    }
}
