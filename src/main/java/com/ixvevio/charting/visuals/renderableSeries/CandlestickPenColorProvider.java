package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidPenStyle;

/**
 * Hands the drawing manager the pens of rising and falling candles, and for a palette colour a
 * pen shaped like the palette pen (the third one given) in that colour, made by the asset manager.
 */
public final class CandlestickPenColorProvider implements ICandlestickDynamicPathColorProvider {

    private final IAssetManager2D assetManager;
    private final IPen2D upPen;
    private final IPen2D downPen;
    private final IPen2D palettePen;

    public CandlestickPenColorProvider(IAssetManager2D assetManager, IPen2D upPen, IPen2D downPen, IPen2D palettePen) {
        this.assetManager = assetManager;
        this.upPen = upPen;
        this.downPen = downPen;
        this.palettePen = palettePen;
    }

    @Override
    public IPathColor getUpPathColor() {
        return upPen;
    }

    @Override
    public IPathColor getDownPathColor() {
        return downPen;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == palettePen.getColorCode())
            return palettePen;

        return assetManager.createPen(new SolidPenStyle(color, palettePen.getAntialised(), palettePen.getThickness(), null));
    }
}
