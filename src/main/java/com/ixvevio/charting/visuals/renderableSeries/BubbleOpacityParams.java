package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws a batch of bubbles: the points hold one left, top, right, bottom rectangle per bubble, and
 * the path colour is the bubble texture, stamped into each rectangle with the series' opacity.
 */
final class BubbleOpacityParams implements IDrawingContext {

    final float opacity;

    BubbleOpacityParams(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public final void draw(IRenderContext2D renderContext, IPathColor pathColor, float[] points, int offset, int length) {
        final BubbleTextureMarker marker = (BubbleTextureMarker) pathColor;

        for (int i = offset, end = offset + length; i + 3 < end; i += 4) {
            renderContext.drawTexture(marker.texture, points[i], points[i + 1], points[i + 2], points[i + 3], opacity);
        }
    }
}
