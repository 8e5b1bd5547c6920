package com.ixvevio.drawing.common;

/**
 * Draws the content of an {@link IRenderSurface} and follows its attachment and size.
 */
public interface IRenderSurfaceRenderer extends IDrawable
{
    void onSurfaceAttached(IRenderSurface surface);

    void onSurfaceDetached(IRenderSurface surface);

    void onSurfaceSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
