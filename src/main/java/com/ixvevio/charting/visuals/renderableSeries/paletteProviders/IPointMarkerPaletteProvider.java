package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

/**
 * A palette provider that colours the point markers of the series.
 */
public interface IPointMarkerPaletteProvider extends IPaletteProvider {

    /**
     * The point marker colour (ARGB) of each point of the current render pass data, by render pass index.
     * Filled by update.
     */
    IntegerValues getPointMarkerColors();
}
