package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Hands the bubble texture to the drawing manager for bubbles that a fill palette provider
 * colours, with the render context and asset manager that make the textures of other colours. The
 * series keeps it in the asset manager between draws.
 */
final class BubbleDynamicColorProvider extends DisposableBase implements IDynamicPathColorProvider {

    final BubbleTextureMarker textureMarker;
    final IRenderContext2D renderContext;
    final IAssetManager2D assetManager;

    BubbleDynamicColorProvider(BubbleTextureMarker textureMarker, IRenderContext2D renderContext, IAssetManager2D assetManager) {
        this.textureMarker = textureMarker;
        this.renderContext = renderContext;
        this.assetManager = assetManager;
    }

    /**
     * The bubble texture is the series' own resource in the asset manager and is disposed there,
     * so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
