package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.PenStyle;

/**
 * The fill and stroke that point markers are drawn with, handed to the drawing manager as the
 * path colour of the markers.
 */
final class PointMarkerStyles implements IPathColor {

    final BrushStyle fillStyle;
    final PenStyle strokeStyle;

    PointMarkerStyles(BrushStyle fillStyle, PenStyle strokeStyle) {
        this.fillStyle = fillStyle;
        this.strokeStyle = strokeStyle;
    }
}
