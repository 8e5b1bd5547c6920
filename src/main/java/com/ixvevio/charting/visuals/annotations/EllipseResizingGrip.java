package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.ColorInt;

/**
 * A round grip of the given size (its diameter in pixels), filled and outlined, centred on the
 * point it is drawn at. A touch inside the circle hits it.
 */
public class EllipseResizingGrip implements IResizingGrip
{
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float radius;

    public EllipseResizingGrip(@ColorInt int fillColor, float strokeThickness, @ColorInt int strokeColor, float size)
    {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeThickness);
        radius = size / 2f;
    }

    @Override
    public void onDraw(Canvas canvas, float x, float y)
    {
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawOval(bounds, fillPaint);
        canvas.drawOval(bounds, strokePaint);
    }

    @Override
    public boolean isHit(float x, float y, float gripX, float gripY)
    {
        final float dx = x - gripX;
        final float dy = y - gripY;
        return dx * dx + dy * dy <= radius * radius;
    }
}
