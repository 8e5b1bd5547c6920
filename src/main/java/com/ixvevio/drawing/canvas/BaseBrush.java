/*
 * Holds the state shared by brushes: style, mapping mode, opacity and the paint inherited from
 * PaintedShape. The constructor sets the paint alpha from the opacity. Subclasses do the drawing
 * and call initPaint to build a shader for each draw. equals and hashCode make brushes with the
 * same style, opacity and mapping mode interchangeable.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.TextureMappingMode;

abstract class BaseBrush extends PaintedShape implements IBrush2D
{
    protected final BrushStyle style;
    protected final TextureMappingMode mappingMode;
    protected final float opacity;

    @Override
    public final void dispose()
    {
    }

    protected BaseBrush(BrushStyle style, TextureMappingMode mappingMode, float opacity)
    {
        this.style = style;
        this.opacity = opacity;
        this.mappingMode = mappingMode;
        if (opacity == 0 && !style.isVisible())
        {
            //no need in an attempt to init colors
        }
        // Opacity in 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127.
        paint.setAlpha((int) (opacity * 255));
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing classes means a brush only equals another brush of the same concrete class.
        if (o == null || getClass() != o.getClass()) return false;

        BaseBrush baseBrush = (BaseBrush) o;

        return Float.compare(baseBrush.opacity, opacity) == 0 && style.equals(baseBrush.style)
                && mappingMode == baseBrush.mappingMode;

    }

    @Override
    public final int hashCode()
    {
        int result = style.hashCode();
        // The +0.0f case hashes to 0 so that hashCode stays consistent with the Float.compare test
        // in equals.
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        result = 31 * result + mappingMode.hashCode();
        return result;
    }

    public abstract void drawShape(Canvas canvas, RectF rect);

    public abstract void drawShape(Canvas canvas, Path path);

    public abstract void fillRect(Canvas canvas, RectF rect);

    protected final void initPaint(Canvas canvas, RectF renderableRect)
    {
        if (mappingMode == TextureMappingMode.PerPrimitive)
        {
            // The shape's rect is truncated to int, so left 10.7, top 5.2 and width 20.9 become
            // 10, 5 and 20.
            style.initPaint(paint, (int) renderableRect.left, (int) renderableRect.top,
                    (int) renderableRect.width(), (int) renderableRect.height());
        } else
        {
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            // Any mapping other than PerPrimitive spreads the style over the whole canvas.
            style.initPaint(paint, 0, 0, width, height);
        }
    }
}
