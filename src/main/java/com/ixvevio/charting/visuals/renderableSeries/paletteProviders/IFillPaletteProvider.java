package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

/**
 * A palette provider that colours the fills of the series' points.
 */
public interface IFillPaletteProvider extends IPaletteProvider {

    /**
     * The fill colour (ARGB) of each point of the current render pass data, by render pass index.
     * Filled by update.
     */
    IntegerValues getFillColors();
}
