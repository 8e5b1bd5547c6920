package com.ixvevio.drawing.common;

/**
 * Something that draws itself onto a render context with resources from an asset manager.
 */
public interface IDrawable
{
    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);
}
