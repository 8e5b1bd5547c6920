/*
 * Forwards the four alpha-less sprite and texture overloads of IRenderContext2D to their alpha
 * overloads with 1f; every other interface method stays abstract for a subclass to implement.
 */
package com.ixvevio.drawing.common;

import com.ixvevio.core.framework.DisposableBase;

/**
 * Base of the render contexts: the sprite and texture calls without an alpha draw fully opaque.
 */
public abstract class RenderContextBase extends DisposableBase implements IRenderContext2D
{
    /**
     * A subclass implements only the alpha overload; each forwarder below makes just that one
     * call.
     */
    @Override
    public void drawSprite(ITexture2D texture, float x, float y)
    {
        drawSprite(texture, x, y, 1f);
    }

    @Override
    public void drawSprites(ITexture2D texture, float[] points, int offset, int count)
    {
        drawSprites(texture, points, offset, count, 1f);
    }

    @Override
    public void drawTexture(ITexture2D texture, float left, float top, float right, float bottom)
    {
        drawTexture(texture, left, top, right, bottom, 1f);
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] points, int offset, int count)
    {
        drawTexture(texture, points, offset, count, 1f);
    }
}
