/*
 * Draws pen shapes with the Canvas primitives directly; it is used for pens without a dash
 * pattern.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class DirectPen extends BasePen.ShapeRenderer
{

    DirectPen(Paint paint)
    {
        super(paint);
    }

    @Override
    final void drawOval(Canvas canvas, RectF rect)
    {
        canvas.drawOval(rect, paint);
    }

    @Override
    final void drawRect(Canvas canvas, float left, float top, float right, float bottom)
    {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    final void drawLine(Canvas canvas, float startX, float startY, float endX, float endY)
    {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    @Override
    final void drawPolyline(Canvas canvas, float[] pts, int offset, int count)
    {
        // drawLines joins point pairs, so the polyline is drawn as two interleaved sets of segments
        if (count % 4 == 0)
        {
            // With 4 points (count 8), this call draws p0-p1 and p2-p3, and the next call,
            // starting one point later with 4 fewer floats, draws p1-p2.
            canvas.drawLines(pts, offset, count, paint);
            canvas.drawLines(pts, offset + 2, count - 4, paint);
        } else
        {
            // With 3 points (count 6), this call draws p0-p1 and the next draws p1-p2; count - 2
            // keeps both counts at a multiple of 4.
            canvas.drawLines(pts, offset, count - 2, paint);
            canvas.drawLines(pts, offset + 2, count - 2, paint);
        }
    }

    @Override
    final void drawSegments(Canvas canvas, float[] pts, int offset, int count)
    {
        // Each group of 4 floats becomes one separate line.
        canvas.drawLines(pts, offset, count, paint);
    }

}
