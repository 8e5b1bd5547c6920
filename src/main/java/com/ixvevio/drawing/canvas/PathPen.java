/*
 * Draws pen shapes by adding them to one reused Path, stroking it, and then rewinding it. Because
 * a polyline is stroked as a single path, a dash pattern runs on across its joints. Every method
 * leaves the path empty when it returns.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

final class PathPen extends BasePen.ShapeRenderer
{
    private final Path path = new Path();

    PathPen(Paint paint)
    {
        super(paint);
    }

    @Override
    void drawOval(Canvas canvas, RectF rect)
    {
        path.addOval(rect, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // rewind empties the path but keeps its storage; without it, each call would also redraw
        // every earlier shape.
        path.rewind();
    }

    @Override
    void drawRect(Canvas canvas, float left, float top, float right, float bottom)
    {
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    void drawLine(Canvas canvas, float sX, float sY, float eX, float eY)
    {
        path.moveTo(sX, sY);
        path.lineTo(eX, eY);

        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    void drawPolyline(Canvas canvas, float[] pts, int offset, int count)
    {
        path.moveTo(pts[offset++], pts[offset++]);
        // count / 2 points in total: the first comes from moveTo and the loop adds the rest, so
        // count 6 gives 3 points and the loop runs for i = 1 and 2.
        for (int i = 1, length = count / 2; i < length; i++)
        {
            path.lineTo(pts[offset++], pts[offset++]);
        }
        canvas.drawPath(path, paint);
        path.rewind();
    }

    @Override
    void drawSegments(Canvas canvas, float[] pts, int offset, int count)
    {
        // count / 4 segments, each started by its own moveTo so they stay unconnected; count 10
        // gives 2 segments, and the last 2 floats are ignored.
        for (int i = 0, len = count / 4; i < len; i++)
        {
            path.moveTo(pts[offset++], pts[offset++]);
            path.lineTo(pts[offset++], pts[offset++]);
        }
        canvas.drawPath(path, paint);
        path.rewind();
    }

}
