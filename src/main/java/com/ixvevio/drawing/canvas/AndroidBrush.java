/*
 * Fills ovals, paths and rectangles on an Android Canvas with a paint chosen by the brush's style
 * id. Solid brushes (id 2) set their colour once in the constructor and draw at once. Gradient (0,
 * 1) and texture (3) brushes call initPaint before every fill, which rebuilds the shader over
 * either the shape's bounds or the whole canvas, depending on mappingMode.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;
import com.ixvevio.drawing.utility.PointUtil;

final class AndroidBrush extends BaseBrush
{
    /**
     * 0 linear gradient, 1 radial gradient, 2 solid, 3 texture, as assigned by
     * AndroidAssetManager; the four-argument constructor does not check the value.
     */
    private final int classId;

    /**
     * Reused for the bounds of the paths that drawShape fills.
     */
    private final RectF bounds = new RectF();

    public AndroidBrush(BrushStyle style, float opacity, TextureMappingMode mappingMode, int id)
    {
        super(style, mappingMode, opacity);
        this.classId = id;
    }

    public AndroidBrush(SolidBrushStyle style, float opacity, TextureMappingMode mappingMode)
    {
        super(style, mappingMode, opacity);
        this.classId = 2;
        // setColor replaces the whole ARGB value, including the alpha the base constructor set, so
        // the opacity is folded in here by PointUtil.argb.
        paint.setColor(PointUtil.argb(opacity, style.color));
    }

    @Override
    public final int getColorCode()
    {
        // Gradients report the colour of their first stop; id 3 and any other id reach the
        // exception.
        switch(classId)
        {
            case 0:
                LinearGradientBrushStyle linearGradientBrushStyle = (LinearGradientBrushStyle) style;
                return linearGradientBrushStyle.colors[0];                
            case 1:
                RadialGradientBrushStyle radialGradientBrushStyle = (RadialGradientBrushStyle) style;
                return radialGradientBrushStyle.colors[0];
            case 2:
                SolidBrushStyle solidBrushStyle = (SolidBrushStyle) style;
                return solidBrushStyle.color;
        }
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }

    @Override
    public final void drawShape(Canvas canvas, RectF rect)
    {
        switch (this.classId)
        {
            case 2:

                // The solid paint is already complete, so no per-draw setup is needed.
                canvas.drawOval(rect, paint);
                break;

            default:

                // The shader is rebuilt for this oval's rect, or for the whole canvas if the
                // mapping is not per-primitive.
                initPaint(canvas, rect);
                canvas.drawOval(rect, paint);
                break;
        }
    }

    @Override
    public final void drawShape(Canvas canvas, Path path)
    {
        if (classId != 2)
        {
            // A per-primitive shader spans the path's own bounds.
            path.computeBounds(bounds, true);
            initPaint(canvas, bounds);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public final void fillRect(Canvas canvas, RectF rect)
    {
        if (classId != 2)
        {
            // Same rule as the other fills: only non-solid brushes rebuild the shader, here over
            // the rectangle being filled.
            initPaint(canvas, rect);
        }
        canvas.drawRect(rect, paint);
    }
}
