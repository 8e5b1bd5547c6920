package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;

/**
 * Hands the series' fill brush to the drawing manager for points that a palette provider colours, with
 * the asset manager that makes the fill brush of other colours.
 */
public final class BrushPaletteAdapter extends DisposableBase implements IDynamicPathColorProvider {

    final IAssetManager2D assetManager;
    final IBrush2D brush;

    public BrushPaletteAdapter(IAssetManager2D assetManager, IBrush2D brush) {
        this.assetManager = assetManager;
        this.brush = brush;
    }

    /**
     * The asset manager and the fill brush belong to the series' render pass, so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
