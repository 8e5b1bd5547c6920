package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

import com.ixvevio.core.framework.IDisposable;

/**
 * Makes and caches the pens, brushes, fonts and textures that a render context draws with, and
 * keeps the resources that drawables store under their own {@link ResourceId}.
 */
public interface IAssetManager2D extends IDisposable
{
    IPen2D createPen(PenStyle style);

    IPen2D createPen(PenStyle style, float opacity);

    IBrush2D createBrush(BrushStyle style);

    IBrush2D createBrush(BrushStyle style, TextureMappingMode textureMappingMode);

    IBrush2D createBrush(BrushStyle style, TextureMappingMode textureMappingMode, float opacity);

    IFont createFont(FontStyle style);

    /**
     * Makes a texture holding a copy of the bitmap.
     */
    IPixelTexture2D createTexture(Bitmap bitmap);

    IPixelTexture2D createTexture(int width, int height);

    ICanvasTexture2D createCanvasTexture(int width, int height);

    /**
     * The resource stored under id, or null.
     */
    IDisposable getResource(ResourceId id);

    /**
     * Stores the resource under id; one stored there before is disposed.
     */
    void storeResource(ResourceId id, IDisposable resource);

    /**
     * Removes the resource stored under id and disposes it.
     */
    void disposeResource(ResourceId id);
}
