package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;

/**
 * Hands the series' stroke pen to the drawing manager for points that a palette provider colours, with
 * the asset manager that makes the stroke pen of other colours.
 */
public final class PaletteStrokePen extends DisposableBase implements IDynamicPathColorProvider {

    final IAssetManager2D assetManager;
    final IPen2D pen;

    public PaletteStrokePen(IAssetManager2D assetManager, IPen2D pen) {
        this.assetManager = assetManager;
        this.pen = pen;
    }

    /**
     * The asset manager and the stroke pen belong to the series' render pass, so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
