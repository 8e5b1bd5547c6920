package com.ixvevio.drawing.common;

import android.graphics.Canvas;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IDisposable;

/**
 * The drawing target of one frame. Coordinates are pixels with y growing downward; points arrays
 * hold x,y pairs (or left, top, right, bottom quads for rectangles and textures), read from offset
 * for count floats.
 */
public interface IRenderContext2D extends IDisposable
{
    int getViewportWidth();

    int getViewportHeight();

    void clear();

    void save();

    void restore();

    void rotate(float angle);

    void scale(float scaleX, float scaleY);

    void translate(float x, float y);

    void setClipRect(float left, float top, float right, float bottom);

    void drawLine(float x1, float y1, float x2, float y2, IPen2D pen);

    void drawLines(float[] points, int offset, int count, IPen2D pen);

    void drawLinesStrip(float[] points, int offset, int count, IPen2D pen);

    IPathDrawingContext beginLine(IPen2D pen, float x, float y);

    void drawRect(float left, float top, float right, float bottom, IPen2D pen);

    void drawRects(float[] points, int offset, int count, IPen2D pen);

    void fillRect(float left, float top, float right, float bottom, IBrush2D brush);

    void fillRects(float[] points, int offset, int count, IBrush2D brush);

    IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x, float y);

    void drawTrianglesStrip(float[] points, int offset, int count, IBrush2D brush);

    /**
     * x, y is the centre of the ellipse.
     */
    void drawEllipse(float x, float y, float width, float height, IPen2D pen);

    void drawEllipse(float x, float y, float width, float height, IBrush2D brush);

    void drawEllipse(float x, float y, float width, float height, IPen2D pen, IBrush2D brush);

    void drawEllipses(float[] points, int offset, int count, float width, float height, IPen2D pen);

    void drawEllipses(float[] points, int offset, int count, float width, float height, IBrush2D brush);

    void drawEllipses(float[] points, int offset, int count, float width, float height, IPen2D pen, IBrush2D brush);

    /**
     * y is the top of the text.
     */
    void drawText(IFont font, float x, float y, int textColor, String text);

    ITextDrawingContext beginTextDrawing(IFont font, int textColor);

    /**
     * Draws the texture at its own size with its top-left at x, y.
     */
    void drawSprite(ITexture2D texture, float x, float y);

    void drawSprite(ITexture2D texture, float x, float y, float alpha);

    void drawSprites(ITexture2D texture, float[] points, int offset, int count);

    void drawSprites(ITexture2D texture, float[] points, int offset, int count, float alpha);

    /**
     * Stretches the texture over the rectangle; reversed edges mirror it.
     */
    void drawTexture(ITexture2D texture, float left, float top, float right, float bottom);

    void drawTexture(ITexture2D texture, float left, float top, float right, float bottom, float alpha);

    void drawTexture(ITexture2D texture, float[] points, int offset, int count);

    void drawTexture(ITexture2D texture, float[] points, int offset, int count, float alpha);

    void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset);

    void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] pixels, int offset);

    /**
     * Runs drawAction on a Canvas that draws into the texture.
     */
    void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawAction);
}
