package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws grid lines and bands into the series area through the render operation layers.
 */
public interface IAxisGridLinesDrawable {
    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers layers);
}
