/*
 * Strokes with a gradient or texture shader that is rebuilt just before each draw. BasePen calls
 * prepareStyle ahead of every draw call, and classId picks the style class to cast to. The shader
 * always spans the whole canvas from 0,0, and the paint is switched to stroke mode. Solid pens (id
 * 2) need no step here, because the BasePen constructor has already set up the paint from the
 * style.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.drawing.common.LinearGradientPenStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RadialGradientPenStyle;
import com.ixvevio.drawing.common.TexturePenStyle;

final class AndroidPen extends BasePen {

    private final int classId;

    public AndroidPen(PenStyle penStyle, float opacity, int id) {
        super(penStyle, opacity);
        this.classId = id;
    }

    @Override
    protected final void prepareStyle(Canvas canvas) {
        switch (classId) {
            case 0:
                LinearGradientPenStyle linearGradientPenStyle = (LinearGradientPenStyle) style;
                // The gradient is laid over the full canvas, so its colours stay fixed to canvas
                // position and do not follow each line.
                linearGradientPenStyle.gradientStyle.initPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                RadialGradientPenStyle radialGradientPenStyle = (RadialGradientPenStyle) style;
                radialGradientPenStyle.gradientStyle.initPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 2:
                //solid
                break;
            // Handles id 3 and any other id, so a non-texture style given an unlisted id fails at
            // this cast.
            default:
                TexturePenStyle texturePenStyle = (TexturePenStyle) style;
                texturePenStyle.textureBrushStyle.initPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
                paint.setStyle(Paint.Style.STROKE);
                break;
        }
    }

}
