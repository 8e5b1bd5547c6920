package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;

/**
 * Hands the candle fills to the drawing manager: one for rising candles, one for falling candles
 * and one for candles that open and close at the same value, with the asset manager that makes
 * the fills of other colours when a palette provider colours the candles.
 */
public final class CandlestickFillPalette implements ICandlestickDynamicPathColorProvider {

    final IAssetManager2D assetManager;
    final IBrush2D upBrush;
    final IBrush2D downBrush;
    final IBrush2D evenBrush;

    public CandlestickFillPalette(IAssetManager2D assetManager, IBrush2D upBrush, IBrush2D downBrush, IBrush2D evenBrush) {
        this.assetManager = assetManager;
        this.upBrush = upBrush;
        this.downBrush = downBrush;
        this.evenBrush = evenBrush;
    }
}
