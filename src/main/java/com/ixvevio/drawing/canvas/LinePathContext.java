/*
 * Serves as the path context handed out by the canvas render context's beginLine. begin stores the
 * pen and start point and returns this context for chaining. moveTo returns the context without
 * recording the point, and end returns without drawing.
 */
package com.ixvevio.drawing.canvas;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPathDrawingContext;

final class LinePathContext implements IPathDrawingContext {
    private BasePen pen;
    private float lastX;
    private float lastY;
    private FloatValues values;

    LinePathContext(CanvasRenderContext owner) {
        values = new FloatValues();
    }

    @Override
    public final IPathDrawingContext begin(IPathColor pathColor, float startX, float startY) {
        pen = (BasePen) pathColor;
        lastX = startX;
        lastY = startY;
        return this;
    }

    @Override
    public final IPathDrawingContext moveTo(float x, float y) {
        return this;
    }

    @Override
    public final void end() {
    }

}
