package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;

/**
 * Hands the default point marker styles to the drawing manager for markers that a point marker
 * palette provider colours.
 */
final class PointMarkerStyleWrapper extends DisposableBase implements IDynamicPathColorProvider {

    final PointMarkerStyles styles;

    PointMarkerStyleWrapper(PointMarkerStyles styles) {
        this.styles = styles;
    }

    /**
     * The styles are plain values, so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
