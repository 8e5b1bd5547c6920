/*
 * Paints one oval that fills the whole canvas it is given. The canvas is cleared to transparent,
 * the oval is filled with fillPaint, and then it is outlined with strokePaint. Callers must set
 * both paints before the painter runs.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.ixvevio.core.common.Action1;

final class BubbleOvalPainter implements Action1 {
    final Paint strokePaint = new Paint();
    final Paint fillPaint = new Paint();

    private final RectF bounds = new RectF();

    @Override
    public final void execute(Object arg) {
        final Canvas canvas = (Canvas) arg;
        // clear the texture, then draw the filled oval and its outline
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        bounds.set(0,0,width,height);

        canvas.drawOval(bounds, fillPaint);
        // A stroke is centred on its path, so the outline is inset by half the stroke width. With
        // a 4 px stroke on a 300x300 canvas, the outline runs from 2 to 298, and its outer edge
        // stays inside the canvas.
        float halfStroke = strokePaint.getStrokeWidth() / 2;
        bounds.set(halfStroke, halfStroke, width - halfStroke, height - halfStroke);
        canvas.drawOval(bounds, strokePaint);
    }
}
