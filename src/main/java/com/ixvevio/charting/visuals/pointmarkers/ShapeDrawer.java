/*
 * Draws a cross, an oval or a triangle, chosen by shapeType, sized to the canvas of a sprite
 * marker. The constructor creates the one geometry buffer the shape needs: a RectF, a Path, or
 * eight floats for two line segments. onDraw reuses that buffer on every call instead of
 * allocating. The type and the buffer are both final, so an instance always draws the same shape.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

final class ShapeDrawer implements SpritePointMarker.ISpritePointMarkerDrawer {

    static final int CROSS = 0;
    static final int CIRCLE = 1;
    static final int TRIANGLE = 2;

    private final int shapeType;

    public ShapeDrawer(int shapeType) {
        this.shapeType = shapeType;

        // Picks the reusable buffer for the chosen shape once, so drawing allocates nothing.
        switch (shapeType) {
            case CIRCLE:
                shape = new RectF();
                break;
            case TRIANGLE:
                shape = new Path();
                break;
            default:
                shape = new float[8];
                break;
        }
    }

    private final Object shape;

    @Override
    public final void onDraw(@NonNull Canvas canvas, @NonNull Paint strokePaint, @NonNull Paint fillPaint) {
        switch (shapeType) {
            case CROSS:
                onDrawCross(canvas, (float[]) shape, strokePaint, fillPaint);
                break;
            case CIRCLE:
                onDrawCircle(canvas, strokePaint, fillPaint);
                break;
            default:
                onDrawTriangle(canvas, strokePaint, fillPaint);
                break;
        }
    }


    /**
     * Fills the buffer as two segments of x0,y0,x1,y1: a horizontal line through the middle height
     * and a vertical line through the centre width, drawn with the stroke paint only. On a 10x8
     * canvas the lines are (0,4)-(10,4) and (5,0)-(5,8).
     */
    private void onDrawCross(@NonNull Canvas canvas, @NonNull float[] shape, @NonNull Paint strokePaint, @NonNull Paint fillPaint) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final float center = 0.5f * width;
        final float middle = 0.5f * height;

        shape[0] = 0;
        shape[1] = middle;
        shape[2] = width;
        shape[3] = middle;

        shape[4] = center;
        shape[5] = 0;
        shape[6] = center;
        shape[7] = height;


        canvas.drawLines(shape, strokePaint);
    }

    private void onDrawCircle(@NonNull Canvas canvas, @NonNull Paint strokePaint, @NonNull Paint fillPaint) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // The oval is inset by half the stroke width, like the rectangle drawer, so the outline is
        // not cut off at the bitmap edge.
        final float halfStrokeWidth = strokePaint.getStrokeWidth() / 2.0f;

        ((RectF) shape).set(halfStrokeWidth, halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth);

        // The fill comes first and the stroke second, so the outline sits over the fill.
        canvas.drawOval((RectF) shape, fillPaint);
        canvas.drawOval((RectF) shape, strokePaint);

    }


    /**
     * The Path is reset first because the same instance is rebuilt on every draw.
     */
    private void onDrawTriangle(@NonNull Canvas canvas, @NonNull Paint strokePaint, @NonNull Paint fillPaint) {
        ((Path) shape).reset();

        final float halfStrokeWidth = strokePaint.getStrokeWidth() / 2.0f;

        final int width = canvas.getWidth();
        // The top edge joins the inset top corners and the apex sits at the bottom centre, so the
        // triangle points down. On a 10x10 canvas with a 2 px stroke the points are (1,1), (9,1)
        // and (5,9). width / 2 is integer division, so a width of 11 also puts the apex at x 5.
        final float height = canvas.getHeight() - halfStrokeWidth;

        ((Path) shape).moveTo(halfStrokeWidth, halfStrokeWidth);
        ((Path) shape).lineTo(width - halfStrokeWidth, halfStrokeWidth);
        ((Path) shape).lineTo(width / 2, height);
        ((Path) shape).close();

        canvas.drawPath((Path) shape, fillPaint);
        canvas.drawPath((Path) shape, strokePaint);
    }
}
