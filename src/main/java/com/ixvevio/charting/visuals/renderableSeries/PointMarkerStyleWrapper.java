package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * Hands the drawing manager the point marker styles for each palette colour: the marker's own
 * stroke, filled with the palette colour.
 */
final class PointMarkerStyleWrapper extends DisposableBase implements IDynamicPathColorProvider {

    private final PointMarkerStyles styles;

    PointMarkerStyleWrapper(PointMarkerStyles styles) {
        this.styles = styles;
    }

    @Override
    public IPathColor getDefaultPathColor() {
        return styles;
    }

    @Override
    public IPathColor getPathColor(int color) {
        return new PointMarkerStyles(new SolidBrushStyle(color), styles.strokeStyle);
    }

    /**
     * The styles are plain values, so nothing is released here.
     */
    @Override
    public void dispose() {
    }
}
