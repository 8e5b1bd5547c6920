package com.ixvevio.charting.visuals.rendering;

/**
 * Told when the surface's render surface is replaced, so that resources made for the old one are
 * rebuilt.
 */
public interface IRenderSurfaceChangedListener {
    void onRenderSurfaceChanged();
}
