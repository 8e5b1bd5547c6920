package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * Hands the drawing manager a brush for each palette colour: the series' brush for its own colour,
 * otherwise a solid brush in the palette colour, made (and cached) by the asset manager.
 */
public final class BrushPaletteAdapter extends DisposableBase implements IDynamicPathColorProvider {

    private final IAssetManager2D assetManager;
    private final IBrush2D brush;

    public BrushPaletteAdapter(IAssetManager2D assetManager, IBrush2D brush) {
        this.assetManager = assetManager;
        this.brush = brush;
    }

    @Override
    public IPathColor getDefaultPathColor() {
        return brush;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == brush.getColorCode())
            return brush;

        return assetManager.createBrush(new SolidBrushStyle(color));
    }

    /**
     * The brushes belong to the asset manager's cache, so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
