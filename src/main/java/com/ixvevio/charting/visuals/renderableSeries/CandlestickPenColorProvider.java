package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;

/**
 * Hands the candle strokes to the drawing manager: one for rising candles, one for falling candles
 * and one for candles that open and close at the same value, with the asset manager that makes
 * the strokes of other colours when a palette provider colours the candles.
 */
public final class CandlestickPenColorProvider implements ICandlestickDynamicPathColorProvider {

    final IAssetManager2D assetManager;
    final IPen2D upPen;
    final IPen2D downPen;
    final IPen2D evenPen;

    public CandlestickPenColorProvider(IAssetManager2D assetManager, IPen2D upPen, IPen2D downPen, IPen2D evenPen) {
        this.assetManager = assetManager;
        this.upPen = upPen;
        this.downPen = downPen;
        this.evenPen = evenPen;
    }
}
