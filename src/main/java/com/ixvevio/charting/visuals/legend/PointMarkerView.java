/*
 * Draws one anti-aliased circle centred in the view, sized to its shorter side, and repaints
 * whenever setColor changes the paint.
 */
package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * The marker of a legend row: a filled circle in the colour of the series or segment.
 */
public class PointMarkerView extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointMarkerView(Context context)
    {
        super(context);
    }

    public PointMarkerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setColor(@ColorInt int color)
    {
        paint.setColor(color);
        // Without this the view keeps showing the old colour until something else redraws it.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The shorter side sets the diameter so the circle always fits; a 20 by 12 view gives
        // radius 6, centred at 10, 6.
        final float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
