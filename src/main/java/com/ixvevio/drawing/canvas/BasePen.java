/*
 * Supplies the shared logic for pens: it keeps the PenStyle and a second float stored in
 * thickness, and picks a ShapeRenderer once. Every public draw method first calls the subclass's
 * prepareStyle and then passes the call to that renderer. The renderer holds the same Paint
 * object, so any shader set in prepareStyle applies to the shape drawn. Styles whose dash array
 * has at least two entries draw through PathPen, and all others through DirectPen.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;

abstract class BasePen extends PaintedShape implements IPen2D
{
    protected final PenStyle style;
    protected final float thickness;
    /**
     * Set once in the constructor from style.isVisible().
     */
    private final boolean transparent;

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasePen basePen = (BasePen) o;
        // Pens of the same concrete class are equal when both the stored thickness float and the
        // style match.
        return Float.compare(basePen.thickness, thickness) == 0
                && style.equals(basePen.style);
    }

    @Override
    public final int hashCode()
    {
        int result = style.hashCode();
        return 31 * result + (thickness != +0.0f ? Float.floatToIntBits(thickness) : 0);
    }

    private final BasePen.ShapeRenderer renderer;

    @Override
    public final void dispose()
    {
    }

    @Override
    public final boolean isTransparent()
    {
        return transparent;
    }
    
    @Override
    public final int getColorCode()
    {
        return style.getColor();
    }
    
    @Override
    public final boolean getAntialised()
    {
        return style.antiAliasing;
    }
    
    @Override
    public final float getThickness()
    {
        // Returns the style's thickness, not the thickness field set by the constructor.
        return style.thickness;
    }

    BasePen(PenStyle style, float thickness)
    {
        this.style = style;
        this.thickness = thickness;
        float[] strokeDashArray = style.strokeDashArray;
        // A dash pattern needs at least an on length and an off length, so a null array or one
        // with a single entry counts as solid.
        boolean isDashed = strokeDashArray != null && strokeDashArray.length >= 2;
        transparent = !style.isVisible();
        // initPaint must run before setAlpha, or it could overwrite the alpha taken from the
        // constructor's second argument.
        style.initPaint(paint);        
        // AndroidPen passes opacity as this argument, so 1.0 gives alpha 255 and 0.5 gives 127.
        paint.setAlpha((int) (thickness * 255));
        // The renderer is chosen once, because the style is final and its dash setting cannot
        // change later.
        renderer = isDashed ? new PathPen(paint) : new DirectPen(paint);
    }

    protected abstract void prepareStyle(Canvas canvas);
    
    public final void drawLine(Canvas canvas, float x0, float y0, float x1, float y1)
    {
        // prepareStyle runs before each draw so that gradient and texture shaders match the
        // current canvas size.
        prepareStyle(canvas);
        renderer.drawLine(canvas, x0, y0, x1, y1);
    }

    public final void drawOval(Canvas canvas, RectF rect)
    {
        prepareStyle(canvas);
        renderer.drawOval(canvas, rect);
    }

    public final void drawPolyline(Canvas canvas, float[] pts, int offset, int count)
    {
        prepareStyle(canvas);
        renderer.drawPolyline(canvas, pts, offset, count);
    }

    public final void drawRect(Canvas canvas, float left, float top, float right, float bottom)
    {
        prepareStyle(canvas);
        renderer.drawRect(canvas, left, top, right, bottom);
    }

    public final void drawSegments(Canvas canvas, float[] pts, int offset, int count)
    {
        prepareStyle(canvas);
        renderer.drawSegments(canvas, pts, offset, count);
    }

    /**
     * Draws the pen's shapes with its paint; DirectPen uses Canvas primitives, PathPen a Path,
     * which is what keeps a dash pattern running along a polyline.
     */
    abstract static class ShapeRenderer
    {
        /**
         * This is the pen's own Paint instance, not a copy, so changes made in prepareStyle show
         * up here.
         */
        protected final Paint paint;

        ShapeRenderer(Paint paint)
        {
            this.paint = paint;
        }

        abstract void drawOval(Canvas canvas, RectF rect);

        abstract void drawRect(Canvas canvas, float left, float top, float right, float bottom);

        abstract void drawLine(Canvas canvas, float startX, float startY, float endX, float endY);

        /**
         * pts holds x,y pairs; count is the number of floats.
         */
        abstract void drawPolyline(Canvas canvas, float[] pts, int offset, int count);

        /**
         * Every 4 floats of pts form a separate segment.
         */
        abstract void drawSegments(Canvas canvas, float[] pts, int offset, int count);
    }
}
