package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

/**
 * A palette provider that colours the fills of the series' points.
 */
public interface IFillPaletteProvider extends IPaletteProvider {
}
