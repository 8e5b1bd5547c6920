package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

/**
 * A palette provider that colours the cells of a uniform heatmap.
 */
public interface IUniformHeatmapPaletteProvider extends IPaletteProvider {

    /**
     * Tells whether the heatmap should still map its cells to the colours of its colour map;
     * false when this provider sets every cell's colour itself.
     */
    boolean shouldSetColors();
}
