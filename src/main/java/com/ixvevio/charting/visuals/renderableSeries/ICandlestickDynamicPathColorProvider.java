package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;

/**
 * Supplies the drawing manager with the path colours of rising and falling candles when a palette
 * provider colours the candles one by one.
 */
public interface ICandlestickDynamicPathColorProvider {

    IPathColor getUpPathColor();

    IPathColor getDownPathColor();

    /**
     * The path colour for a candle that the palette provider gives the ARGB colour color.
     */
    IPathColor getPathColor(int color);
}
