package com.ixvevio.drawing.canvas;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Hands the render context straight to the surface's renderer with no wrapping; RenderSurface uses
 * it outside edit mode and checks that renderer is not null before calling.
 */
final class DirectDrawable implements IDrawable {

    private final RenderSurface surface;

    DirectDrawable(RenderSurface surface) {
        this.surface = surface;
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        surface.renderer.onDraw(renderContext, assetManager);
    }

}
