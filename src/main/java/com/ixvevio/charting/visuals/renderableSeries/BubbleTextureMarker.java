package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.ITexture2D;

/**
 * The texture that every bubble is stamped with, handed to the drawing manager as the bubbles'
 * path colour.
 */
final class BubbleTextureMarker implements IPathColor {

    final ITexture2D texture;

    BubbleTextureMarker(ITexture2D texture) {
        this.texture = texture;
    }
}
