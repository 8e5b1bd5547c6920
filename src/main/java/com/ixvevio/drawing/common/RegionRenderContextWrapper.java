/*
 * Lets drawing code work in a local frame of another render context: either one rectangle of it,
 * optionally clipped, or all of it with its axes exchanged. onBeginDrawing records the target and
 * the local viewport size, saves the target's state and pushes the transform. Every drawing and
 * state call then forwards unchanged to the target, so coordinates pass through that transform.
 * onEndDrawing pops the state and forgets the target. Calls must come in that order, because
 * before onBeginDrawing and after onEndDrawing the target is null and the viewport reads 0.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;

public final class RegionRenderContextWrapper extends DisposableBase implements IRenderContext2D
{
    /**
     * Set only between onBeginDrawing and onEndDrawing.
     */
    private IRenderContext2D targetContext;

    /**
     * Size of the local frame, not of the target; when rotated it is swapped relative to the
     * target.
     */
    private int viewportWidth;
    private int viewportHeight;

    /**
     * Translating before clipping lets the clip use local coordinates. A rect of (10, 20, 110, 70)
     * gives a 100 x 50 viewport and moves the origin to (10, 20), so the clip (0, 0, 100, 50) then
     * covers exactly that rect on the target.
     */
    public void onBeginDrawing(IRenderContext2D context, Rect rect, boolean clip) {
        targetContext = context;

        viewportWidth = rect.width();
        viewportHeight = rect.height();

        targetContext.save();
        targetContext.translate(rect.left, rect.top);

        if (clip) {
            targetContext.setClipRect(0, 0, viewportWidth, viewportHeight);
        }
    }

    /**
     * When rotated, the local width is the target's height and the local height is the target's
     * width. The unrotated branch still calls save, so the single restore in onEndDrawing balances
     * either branch.
     */
    public void onBeginDrawing(IRenderContext2D context, boolean rotated) {
        targetContext = context;

        if (rotated) {
            viewportHeight = context.getViewportWidth();
            viewportWidth = context.getViewportHeight();

            // When these calls compose like android.graphics.Canvas calls, where the last call
            // applies first and rotate turns clockwise in degrees, a local point (x, y) is
            // transformed in four steps. It becomes (x, -y), then (x, W - y) with W the target
            // width, then (y - W, x), and finally (y, x). The result is the target with x and y
            // exchanged.
            targetContext.save();
            targetContext.translate(viewportHeight, 0);
            targetContext.rotate(90);

            targetContext.translate(0, viewportHeight);
            targetContext.scale(1, -1);
        } else {
            viewportHeight = context.getViewportHeight();
            viewportWidth = context.getViewportWidth();

            targetContext.save();
        }
    }

    /**
     * Restores exactly once, matching the one save made by either onBeginDrawing, then clears the
     * fields so the wrapper can serve the next pass.
     */
    public void onEndDrawing() {
        targetContext.restore();

        targetContext = null;

        viewportHeight = 0;
        viewportWidth = 0;
    }

    /**
     * Reports the local frame, so callers lay out against the region or the swapped size rather
     * than the target's own size.
     */
    @Override
    public final int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public final int getViewportHeight() {
        return viewportHeight;
    }

    /**
     * Saves and restores made through the wrapper nest inside its own save, so callers must
     * balance them before onEndDrawing, or that restore pops the wrong state.
     */
    @Override
    public final void save() {
        targetContext.save();
    }

    @Override
    public final void restore() {
        targetContext.restore();
    }

    @Override
    public final void dispose() {

    }

    /**
     * From here on, each method only forwards to the target with the same arguments.
     */
    @Override
    public final void clear() {
        targetContext.clear();
    }

    @Override
    public final void rotate(float angle) {
        targetContext.rotate(angle);
    }

    @Override
    public final void scale(float sx, float sy) {
        targetContext.scale(sx, sy);
    }

    @Override
    public final void translate(float dx, float dy) {
        targetContext.translate(dx, dy);
    }

    @Override
    public final void setClipRect(float left, float top, float right, float bottom) {
        targetContext.setClipRect(left, top, right, bottom);
    }

    @Override
    public final IPathDrawingContext beginLine(IPen2D pen, float washout, float strokeOffsetDelta) {
        return targetContext.beginLine(pen, washout, strokeOffsetDelta);
    }

    @Override
    public final void drawLine(float x1, float y1, float x0, float y0, IPen2D pen) {
        targetContext.drawLine(x1, y1, x0, y0, pen);
    }

    @Override
    public final void drawLines(float[] points, int offset, int length, IPen2D pen) {
        targetContext.drawLines(points, offset, length, pen);
    }

    @Override
    public final void drawLinesStrip(float[] points, int offset, int length, IPen2D pen) {
        targetContext.drawLinesStrip(points, offset, length, pen);
    }

    @Override
    public final void drawText(IFont font, float cx, float cy, int angle, String text) {
        targetContext.drawText(font, cx, cy, angle, text);
    }

    @Override
    public final ITextDrawingContext beginTextDrawing(IFont font, int drawFlags) {
        return targetContext.beginTextDrawing(font, drawFlags);
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, IPen2D pen) {
        targetContext.drawRect(left, top, right, bottom, pen);
    }

    @Override
    public final void drawRects(float[] points, int offset, int length, IPen2D pen) {
        targetContext.drawRects(points, offset, length, pen);
    }


    @Override
    public final IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float washout, float strokeOffsetDelta) {
        return targetContext.beginTrianglesStrip(brush, washout, strokeOffsetDelta);
    }

    @Override
    public final void fillRect(float left, float top, float right, float bottom, IBrush2D brush) {
        targetContext.fillRect(left, top, right, bottom, brush);
    }

    @Override
    public void fillRects(float[] points, int offset, int length, IBrush2D brush) {
        targetContext.fillRects(points, offset, length, brush);
    }

    @Override
    public final void drawTrianglesStrip(float[] points, int offset, int length, IBrush2D brush) {
        targetContext.drawTrianglesStrip(points, offset, length, brush);
    }

    @Override
    public final void drawEllipse(float cx, float cy, float sx, float sy, IPen2D pen) {
        targetContext.drawEllipse(cx, cy, sx, sy, pen);
    }

    @Override
    public final void drawEllipses(float[] points, int offset, int length, float sx, float sy, IPen2D pen) {
        targetContext.drawEllipses(points, offset, length, sx, sy, pen);
    }

    @Override
    public final void drawEllipse(float cx, float cy, float sx, float sy, IBrush2D fillBrush) {
        targetContext.drawEllipse(cx, cy, sx, sy, fillBrush);
    }

    @Override
    public final void drawEllipses(float[] points, int offset, int length, float sx, float sy, IBrush2D fillBrush) {
        targetContext.drawEllipses(points, offset, length, sx, sy, fillBrush);
    }

    @Override
    public final void drawEllipse(float cx, float cy, float sx, float sy, IPen2D pen, IBrush2D fillBrush) {
        targetContext.drawEllipse(cx, cy, sx, sy, pen, fillBrush);
    }

    @Override
    public final void drawEllipses(float[] points, int offset, int length, float sx, float sy, IPen2D pen, IBrush2D fillBrush) {
        targetContext.drawEllipses(points, offset, length, sx, sy, pen, fillBrush);
    }

    @Override
    public final void drawSprite(ITexture2D texture, float x, float y) {
        targetContext.drawSprite(texture, x, y);
    }

    @Override
    public final void drawSprites(ITexture2D texture, float[] points, int offset, int length) {
        targetContext.drawSprites(texture, points, offset, length);
    }

    @Override
    public final void setTexturePixels(IPixelTexture2D texture, int[] data, int argbFormat) {
        targetContext.setTexturePixels(texture, data, argbFormat);
    }

    @Override
    public final void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] data, int argbFormat) {
        targetContext.setTexturePixels(texture, x, y, width, height, data, argbFormat);
    }

    @Override
    public void drawCanvasTexture(ICanvasTexture2D canvas, Action1<Canvas> callback) {
        targetContext.drawCanvasTexture(canvas, callback);
    }

    @Override
    public final void drawSprite(ITexture2D texture, float x, float y, float angle) {
        targetContext.drawSprite(texture, x, y, angle);
    }

    @Override
    public final void drawSprites(ITexture2D texture, float[] points, int offset, int length, float angle) {
        targetContext.drawSprites(texture, points, offset, length, angle);
    }

    @Override
    public final void drawTexture(ITexture2D texture, float cx, float cy, float sx, float sy) {
        targetContext.drawTexture(texture, cx, cy, sx, sy);
    }

    @Override
    public final void drawTexture(ITexture2D texture, float[] points, int offset, int length) {
        targetContext.drawTexture(texture, points, offset, length);
    }

    @Override
    public final void drawTexture(ITexture2D texture, float cx, float cy, float sx, float sy, float angle) {
        targetContext.drawTexture(texture, cx, cy, sx, sy, angle);
    }

    @Override
    public final void drawTexture(ITexture2D texture, float[] points, int offset, int length, float angle) {
        targetContext.drawTexture(texture, points, offset, length, angle);
    }
}
