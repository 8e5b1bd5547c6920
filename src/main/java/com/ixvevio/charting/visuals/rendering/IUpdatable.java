package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * An element that prepares its drawing resources once per render pass, before the pass draws.
 */
public interface IUpdatable {
    void update(IAssetManager2D assetManager, RenderPassState renderPassState);
}
