package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Supplies the drawing manager with the path colours of rising and falling candles when a palette
 * provider colours the candles one by one.
 */
public interface ICandlestickDynamicPathColorProvider {
}
