package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws a batch of points as the series' point markers, with the styles passed as the path colour
 * and the series' opacity.
 */
final class PointMarkerDrawContext implements IDrawingContext {

    private final IAssetManager2D assetManager;
    private final IPointMarker pointMarker;
    private final float opacity;

    PointMarkerDrawContext(IAssetManager2D assetManager, IPointMarker pointMarker, float opacity) {
        this.assetManager = assetManager;
        this.pointMarker = pointMarker;
        this.opacity = opacity;
    }

    @Override
    public final void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int offset, int length) {
        final PointMarkerStyles styles = (PointMarkerStyles) pathColor;

        pointMarker.onDraw(renderContext, assetManager, styles.strokeStyle, styles.fillStyle, opacity, points, offset, length);
    }
}
