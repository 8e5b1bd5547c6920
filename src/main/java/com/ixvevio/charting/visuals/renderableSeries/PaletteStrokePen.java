package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

/**
 * Hands the drawing manager a pen for each palette colour: the series' pen for its own colour,
 * otherwise a pen of the same thickness and anti-aliasing in the palette colour, made (and
 * cached) by the asset manager.
 */
public final class PaletteStrokePen extends DisposableBase implements IDynamicPathColorProvider {

    private final IAssetManager2D assetManager;
    private final IPen2D pen;

    public PaletteStrokePen(IAssetManager2D assetManager, IPen2D pen) {
        this.assetManager = assetManager;
        this.pen = pen;
    }

    @Override
    public IPathColor getDefaultPathColor() {
        return pen;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == pen.getColorCode())
            return pen;

        return assetManager.createPen(new SolidPenStyle(color, pen.getAntialised(), pen.getThickness(), null));
    }

    /**
     * The pens belong to the asset manager's cache, so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
