package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

/**
 * A palette provider that colours the strokes of the series' points.
 */
public interface IStrokePaletteProvider extends IPaletteProvider {
}
