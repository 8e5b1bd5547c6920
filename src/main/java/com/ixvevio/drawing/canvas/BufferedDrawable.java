/*
 * Draws the surface's renderer through a region wrapper bounded by the surface's left, top, right
 * and bottom, calling the renderer between onBeginDrawing and onEndDrawing. RenderSurface uses
 * this drawable when the view is in edit mode.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Rect;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

final class BufferedDrawable implements IDrawable {

    private final RegionRenderContextWrapper regionWrapper = new RegionRenderContextWrapper();
    private final Rect rect = new Rect();

    private final RenderSurface surface;

    BufferedDrawable(RenderSurface surface) {
        this.surface = surface;
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // The view's bounds are relative to its parent, and the rect object is reused on every
        // frame.
        rect.set(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom());
        regionWrapper.onBeginDrawing(renderContext, rect, false);
        surface.renderer.onDraw(regionWrapper, assetManager);
        regionWrapper.onEndDrawing();
    }
}
