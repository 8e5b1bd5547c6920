/*
 * Draws a series as point markers alone, placed at the screen coordinates held in its render pass
 * data. Resampling defaults to None so that every point in the visible range keeps its marker, and
 * the series color is taken from the marker's fill.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

public class XyScatterRenderableSeries extends XyRenderableSeriesBase {
    public XyScatterRenderableSeries() {
        // Default wiring: hit testing against the point markers and nearest-point lookup on XY
        // data.
        this(new XyRenderPassData(), new PointMarkerHitProvider(), new NearestXyPointProvider());
    }

    protected XyScatterRenderableSeries(XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        // Resampling defaults to None, keeping every visible point as a marker.
        resamplingModeProperty.setWeakValue(ResamplingMode.None);
    }

    @Override
    public final int getSeriesColor() {
        IPointMarker pointMarker = getPointMarker();
        BrushStyle fillStyle = pointMarker != null ? pointMarker.getFillStyle() : null;
        // Falls back to 0xFFFFFFFF when there is no marker or the marker has no fill style.
        return fillStyle != null ? fillStyle.getColor() : 0xFFFFFFFF;
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext,
                                IAssetManager2D assetManager,
                                ISeriesRenderPassData renderPassData) {
        // Skips drawing entirely when the series is fully transparent.
        if (getOpacity() == 0) {
            return;
        }

        XyRenderPassData xyData = (XyRenderPassData) renderPassData;

        // Markers use the x and y screen coordinates already stored in the render pass data.
        drawPointMarkers(renderContext, assetManager, xyData.xCoords, xyData.yCoords);
    }
}
