package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * Hands the drawing manager the fills of rising and falling candle bodies, and for a palette
 * colour a solid fill in that colour, made by the asset manager. The third brush stands for
 * palette-coloured candles whose colour equals its own.
 */
public final class CandlestickFillPalette implements ICandlestickDynamicPathColorProvider {

    private final IAssetManager2D assetManager;
    private final IBrush2D upBrush;
    private final IBrush2D downBrush;
    private final IBrush2D paletteBrush;

    public CandlestickFillPalette(IAssetManager2D assetManager, IBrush2D upBrush, IBrush2D downBrush, IBrush2D paletteBrush) {
        this.assetManager = assetManager;
        this.upBrush = upBrush;
        this.downBrush = downBrush;
        this.paletteBrush = paletteBrush;
    }

    @Override
    public IPathColor getUpPathColor() {
        return upBrush;
    }

    @Override
    public IPathColor getDownPathColor() {
        return downBrush;
    }

    @Override
    public IPathColor getPathColor(int color) {
        if (color == paletteBrush.getColorCode())
            return paletteBrush;

        return assetManager.createBrush(new SolidBrushStyle(color));
    }
}
