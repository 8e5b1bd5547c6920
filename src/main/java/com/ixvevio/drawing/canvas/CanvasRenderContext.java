/*
 * Draws through an Android Canvas on behalf of the render-context API: attachCanvas sets the
 * target and caches its size as the viewport, and detachCanvas clears both, so drawing calls only
 * work between the two. Shapes go to pen and brush classes cast from the interface types. A single
 * scratch RectF and Paint are shared by all calls, so each call overwrites what the last one set.
 * Batch methods walk flat float arrays in pairs or quads and hand each item to the single-item
 * method. Line and triangle-strip paths reuse one context object each, while text drawing builds a
 * new context per call.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPathDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.ITextDrawingContext;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.RenderContextBase;

/**
 *
 * A render context implementation based on
 * the Android Canvas API.
 */
public final class CanvasRenderContext extends RenderContextBase {
    /**
     * Scratch rectangle reused by the ellipse, rect, sprite and texture calls; its contents are
     * only meaningful inside the call that set them.
     */
    private final RectF tempRect = new RectF();

    /**
     * Package-private so the text and triangle contexts can draw through owner.canvas; it is null
     * after detachCanvas, so any drawing call made before the next attach throws
     * NullPointerException.
     */
    Canvas canvas;

    /**
     * Read from the canvas once in attachCanvas and reset to zero in detachCanvas; drawRect uses
     * both values for culling.
     */
    private int viewportWidth;
    private int viewportHeight;

    /**
     * Shared by drawSprite and drawTexture, which only change its alpha before each bitmap draw.
     */
    private final Paint paint = new Paint();

    /**
     * A single instance per render context, so calling beginLine again re-targets the same object
     * rather than creating a new one.
     */
    private IPathDrawingContext linePathContext = new LinePathContext(this);
    private final IPathDrawingContext trianglesPathContext = new TrianglesPathContext(this);

    /**
     * Attaches canvasRenderContext to provided Canvas. This is should be called before issuing drawing commands
     * @param canvas The target canvas
     */
    public final void attachCanvas(Canvas canvas) {
        this.canvas = canvas;
        viewportWidth = canvas.getWidth();
        viewportHeight = canvas.getHeight();
    }

    /**
     * Drops the attachment with older Canvas. This should be called after issuing drawing commands
     * and before assigning a new Canvas to attach
     */
    public final void detachCanvas() {
        canvas = null;
        // The viewport is zeroed along with the canvas, so getViewportWidth and getViewportHeight
        // report 0 while no canvas is attached.
        viewportHeight = viewportWidth = 0;
    }

    @Override
    public final void clear() {
        // PorterDuff CLEAR ignores the colour argument and sets every pixel inside the clip to
        // transparent; drawing a transparent colour in the default SRC_OVER mode would leave the
        // pixels unchanged.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
    }

    @Override
    public final void save() {
        // Pushes the current matrix and clip onto the canvas stack; every save needs a matching
        // restore so later drawing is not left transformed.
        canvas.save();
    }

    @Override
    public final void restore() {
        canvas.restore();
    }

    @Override
    public final void rotate(float angle) {
        canvas.rotate(angle);
    }

    @Override
    public final void scale(float scaleX, float scaleY) {
        canvas.scale(scaleX, scaleY);
    }

    @Override
    public final void setClipRect(float left, float top, float right, float bottom) {
        // Canvas.clipRect intersects with the existing clip, so repeated calls can only shrink the
        // clip until a restore undoes them.
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public final void translate(float eX, float eY) {
        canvas.translate(eX, eY);
    }

    @Override
    public final void drawLine(float x1, float y1, float x2, float y2, IPen2D pen) {
        ((BasePen) pen).drawLine(canvas, x1, y1, x2, y2);
    }

    @Override
    public final void drawLines(float[] points, int offset, int count, IPen2D pen) {
        ((BasePen) pen).drawSegments(canvas, points, offset, count);
    }

    @Override
    public final void drawLinesStrip(float[] points, int offset, int count, IPen2D pen) {
        ((BasePen) pen).drawPolyline(canvas, points, offset, count);
    }

    @Override
    public final void drawEllipse(float x, float y, float width, float height, IPen2D pen) {
        // The ellipse is given by its centre and full size; for example, x=10, y=20, width=6,
        // height=4 gives the bounding rectangle (7, 18, 13, 22).
        final RectF rect = tempRect;
        final float hw = width / 2;
        final float hh = height / 2;
        rect.set(x - hw, y - hh, x + hw, y + hh);

        ((BasePen) pen).drawOval(canvas, tempRect);
    }

    @Override
    public final void drawEllipse(float x, float y, float width, float height, IBrush2D brush) {
        final RectF rect = tempRect;
        final float hw = width / 2;
        final float hh = height / 2;
        rect.set(x - hw, y - hh, x + hw, y + hh);

        ((BaseBrush) brush).drawShape(canvas, tempRect);
    }

    /**
     * Fills with the brush first and then strokes the outline with the pen over the same
     * rectangle, so the outline stays visible on top of the fill.
     */
    @Override
    public final void drawEllipse(float x, float y, float width, float height, IPen2D pen, IBrush2D brush) {
        final RectF rect = tempRect;
        final float hw = width / 2;
        final float hh = height / 2;
        rect.set(x - hw, y - hh, x + hw, y + hh);

        ((BaseBrush) brush).drawShape(canvas, tempRect);
        ((BasePen) pen).drawOval(canvas, tempRect);
    }

    @Override
    public final void drawEllipses(float[] points, int offset, int count, float width, float height, IBrush2D brush) {
        // count is a number of floats, not of ellipses, so n = count / 2; with count=5, two
        // ellipses are drawn and the last float is ignored.
        for (int i = 0, n = count / 2; i < n; i++) {
            final int index = offset + i * 2;
            drawEllipse(points[index], points[index + 1], width, height, brush);
        }
    }

    @Override
    public final void drawEllipses(float[] points, int offset, int count, float width, float height, IPen2D pen) {
        for (int i = 0, n = count / 2; i < n; i++) {
            final int index = offset + i * 2;
            drawEllipse(points[index], points[index + 1], width, height, pen);
        }
    }

    @Override
    public final void drawEllipses(float[] points, int offset, int count, float width, float height, IPen2D pen, IBrush2D brush) {
        for (int i = 0, n = count / 2; i < n; i++) {
            final int index = offset + i * 2;
            drawEllipse(points[index], points[index + 1], width, height, pen, brush);
        }
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, IPen2D pen) {
        // Returns without drawing when both horizontal edges, or both vertical edges, lie on the
        // same side outside the cached viewport. For example, with a 100x50 viewport, top=60 and
        // bottom=80 skip the rectangle. The comparison uses the raw coordinates passed in.
        if ((left < 0 && right < 0) || (top < 0 && bottom < 0) || (top > viewportHeight && bottom > viewportHeight) || (left > viewportWidth && right > viewportWidth))
            return;
        ((BasePen) pen).drawRect(canvas, left, top, right, bottom);
    }

    @Override
    public final void drawRects(float[] points, int offset, int count, IPen2D pen) {
        final BasePen p = (BasePen) pen;
        final Canvas c = canvas;
        // Each rectangle takes four floats in the order left, top, right, bottom, starting at
        // offset; any leftover floats fewer than four are ignored.
        for (int i = 0, n = count / 4; i < n; i++) {
            final int index = offset + i * 4;
            p.drawRect(c, points[index], points[index + 1], points[index + 2], points[index + 3]);
        }
    }

    @Override
    public final void fillRect(float left, float top, float right, float bottom, IBrush2D brush) {
        tempRect.set(left, top, right, bottom);
        ((BaseBrush) brush).fillRect(canvas, tempRect);
    }

    @Override
    public final void fillRects(float[] points, int offset, int count, IBrush2D brush) {
        for (int i = 0, n = count / 4; i < n; i++) {
            final int index = offset + i * 4;
            fillRect(points[index], points[index + 1], points[index + 2], points[index + 3], brush);
        }
    }

    @Override
    public final void drawText(IFont font, float x, float y, int textColor, String text) {
        // The font's own Paint is recoloured, so the new colour stays on that font after this
        // call. Canvas.drawText treats y as the baseline, so adding the text size makes y behave
        // roughly as the top of the text; for example, y=10 with size 12 draws on baseline 22.
        final Paint p = ((AndroidFont) font).paint;
        final float textSize = p.getTextSize();
        p.setColor(textColor);
        canvas.drawText(text, x, y + textSize, p);
    }

    @Override
    public final void drawSprite(ITexture2D texture, float x, float y, float alpha) {
        final CanvasTexture t = (CanvasTexture) texture;
        final Bitmap bitmap = t.bitmap;
        final Rect bounds = t.bounds;
        // Maps alpha from 0..1 to 0..255 with truncation; for example, 0.5 becomes 127.
        paint.setAlpha((int) (255 * alpha));
        // The sprite is drawn at the texture's own size with its top-left corner at (x, y), using
        // bounds to take the whole bitmap as the source.
        tempRect.set(x, y, x + texture.getWidth(), y + texture.getHeight());
        canvas.drawBitmap(bitmap, bounds, tempRect, paint);
    }

    @Override
    public final void drawSprites(ITexture2D texture, float[] points, int offset, int count, float alpha) {
        for (int i = 0, n = count / 2; i < n; i++) {
            final int index = offset + i * 2;
            drawSprite(texture, points[index], points[index + 1], alpha);
        }
    }

    @Override
    public final void drawTexture(ITexture2D texture, float left, float top, float right, float bottom, float alpha) {
        final CanvasTexture t = (CanvasTexture) texture;

        // Reversed edges request a mirror; for example, left=50 and right=10 flips the image
        // horizontally.
        final boolean mirrorX = left > right;
        final boolean mirrorY = top > bottom;

        paint.setAlpha((int) (255 * alpha));

        if (!mirrorX && !mirrorY) {
            tempRect.set(left, top, right, bottom);
            canvas.drawBitmap(t.bitmap, t.bounds, tempRect, paint);
        } else {
            // Saves the canvas before the flip so that the restore after the draw removes the
            // mirroring scale.
            canvas.save();
            if (mirrorX) {
                // Scales by -1 about the rectangle's horizontal centre and then swaps the edges.
                // For example, left=50 and right=10 give a pivot of 30 and the rectangle 10..50,
                // which lands in the same place with the image mirrored.
                canvas.scale(-1f, 1f, (right + left) / 2, 0);
                final float tmp = left;
                // noinspection SuspiciousNameCombination
                left = right;
                right = tmp;
            }

            if (mirrorY) {
                // Applies the same flip-and-swap vertically, about the vertical centre (top +
                // bottom) / 2.
                canvas.scale(1f, -1f, 0, (top + bottom) / 2);
                final float tmp = top;
                // noinspection SuspiciousNameCombination
                top = bottom;
                bottom = tmp;
            }

            tempRect.set(left, top, right, bottom);
            canvas.drawBitmap(t.bitmap, t.bounds, tempRect, paint);
            canvas.restore();
        }
    }

    @Override
    public final void drawTexture(ITexture2D texture, float[] points, int offset, int count, float alpha) {
        // Each texture quad reads four floats as left, top, right, bottom, so reversed pairs
        // mirror that quad the same way as the single-quad overload.
        for (int i = 0, n = count / 4; i < n; i++) {
            final int index = offset + i * 4;
            drawTexture(texture, points[index], points[index + 1], points[index + 2], points[index + 3], alpha);
        }
    }

    @Override
    public final void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset) {
        final Bitmap bitmap = ((CanvasTexture) texture).bitmap;
        // Uses the bitmap width as the row stride and copies the whole bitmap, so pixels must hold
        // width*height values starting at offset.
        final int stride = bitmap.getWidth();
        final int height = bitmap.getHeight();
        bitmap.setPixels(pixels, offset, stride, 0, 0, stride, height);
    }

    @Override
    public final void setTexturePixels(IPixelTexture2D texture, int sourceX, int sourceY, int sourceWidth, int sourceHeight, int[] pixels, int offset) {
        final CanvasTexture t = (CanvasTexture) texture;
        final Bitmap bitmap = t.bitmap;
        final int stride = bitmap.getWidth();
        // Rows of pixels are read with the full bitmap width as the stride, so the source array is
        // laid out like a full-width image while only the sourceWidth x sourceHeight region at
        // (sourceX, sourceY) is written.
        bitmap.setPixels(pixels, offset, stride, sourceX, sourceY, sourceWidth, sourceHeight);
    }

    @Override
    public final IPathDrawingContext beginLine(IPen2D pen, float x, float y) {
        // The field is typed by interface, so it is cast to reach the begin method that sets the
        // pen and start point.
        LinePathContext pathContext = (LinePathContext) linePathContext;
        return pathContext.begin(pen, x, y);
    }

    @Override
    public final IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x, float y) {
        TrianglesPathContext pathContext = (TrianglesPathContext) trianglesPathContext;
        return pathContext.begin(brush, x, y);
    }

    @Override
    public final ITextDrawingContext beginTextDrawing(IFont font, int textColor) {
        // Unlike the path contexts, a fresh text context is created on every call.
        TextDrawingContext drawingContext = new TextDrawingContext(this);

        drawingContext.begin(font, textColor);
        return drawingContext;
    }

    @Override
    public final void drawTrianglesStrip(float[] points, int offset, int count, IBrush2D brush) {
        // The first point starts the strip, so the loop begins at i=1. With four points (count=8),
        // begin plus three moveTo calls produce two real triangles and one zero-area triangle.
        IPathDrawingContext path = beginTrianglesStrip(brush, points[offset], points[offset + 1]);
        for (int i = 1, n = count / 2; i < n; i++) {
            final int index = offset + i * 2;
            final float x = points[index];
            final float y = points[index + 1];
            path.moveTo(x, y);
        }
        path.end();
    }

    @Override
    public final void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawAction) {
        CanvasTexture t = (CanvasTexture) texture;
        // A new Canvas wraps the texture's bitmap, so whatever drawAction draws goes straight into
        // the texture, not onto the attached canvas.
        Canvas target = new Canvas(t.bitmap);
        // clean any previously drawn
        target.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        drawAction.execute(target);
    }

    @Override
    public final int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public final int getViewportHeight() {
        return viewportHeight;
    }

    /**
     * The render context releases nothing here; textures are released through their own dispose.
     */
    @Override
    public final void dispose() {
        // intentionally left blank
    }
}
