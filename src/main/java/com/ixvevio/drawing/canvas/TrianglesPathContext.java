/*
 * Builds a filled shape from a triangle strip: begin takes the brush and start point, and each
 * moveTo appends one closed triangle outline made of the previous two points and the new one. end
 * fills the accumulated path with the brush on the owner's canvas and resets the path. begin does
 * not clear the path, so each strip must finish with end before the next one starts.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Path;

import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPathDrawingContext;

final class TrianglesPathContext implements IPathDrawingContext {
    private BaseBrush brush;
    private float lastX;
    private float lastY;
    private float currentX;
    private float currentY;
    /**
     * Accumulates triangle outlines across moveTo calls until end fills and resets it.
     */
    private Path path;

    final CanvasRenderContext owner;

    TrianglesPathContext(CanvasRenderContext owner) {
        this.owner = owner;

        path = new Path();
    }

    @Override
    public final IPathDrawingContext begin(IPathColor pathColor, float startX, float startY) {
        brush = (BaseBrush) pathColor;
        lastX = currentX = startX;
        lastY = currentY = startY;
        return this;
    }

    @Override
    public final IPathDrawingContext moveTo(float x, float y) {
        // Outlines the triangle (last, current, new). After begin both stored points equal the
        // start point, so the first triangle has zero area; for example, points A, B, C give the
        // triangles AAB and then ABC.
        path.moveTo(lastX, lastY);
        path.lineTo(currentX, currentY);
        path.lineTo(x, y);
        path.lineTo(lastX, lastY);
        lastX = currentX;
        lastY = currentY;
        currentX = x;
        currentY = y;
        return this;
    }

    @Override
    public final void end() {
        // Fills every accumulated triangle in a single brush call, then empties the path so this
        // shared context can start the next strip clean.
        brush.drawShape(owner.canvas, path);
        path.reset();
    }
}
