/*
 * Draws a mountain series: the area between the data line and the Y zero line is filled first, the
 * line is stroked over it, and point markers go on top. Fill and stroke share one
 * beginDraw/endDraw pair on the drawing manager. internalUpdate fills the MountainRenderPassData
 * with the zero line's pixel coordinate and the digital-line flag, and gaps are never closed. Fill
 * and stroke palettes are checked separately, so one provider that implements both interfaces
 * colors both the area and the line. Hit testing tries the mountain area, then point markers, then
 * the line.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.MountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastMountainRenderableSeries extends BaseMountainRenderableSeries {

    /**
     * The default hit providers are tried in order: the filled area, then point markers, then the
     * line itself.
     */
    public FastMountainRenderableSeries() {
        this(
                new MountainRenderPassData(),
                new CompositeHitProvider(new MountainHitProvider(), new PointMarkerHitProvider(), new LineHitProvider()),
                new NearestXyPointProvider());
    }

    protected FastMountainRenderableSeries(MountainRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        // The series info provider is set in the protected constructor, so subclasses keep it even
        // when they supply their own providers.
        this.setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {

        final float opacity = getOpacity();

        // Zero opacity skips fill, line and markers alike.
        if (opacity == 0) {
            return;
        }

        final PenStyle strokeStyle = getStrokeStyle();
        final BrushStyle areaStyle = getAreaStyle();

        // The draw stops only when both the stroke and the area are null or invisible. If either
        // one is usable, both the fill pass and the line pass below still run.
        if (!(strokeStyle != null && strokeStyle.isVisible()) && !(areaStyle != null && areaStyle.isVisible())) {
            return;
        }

        final MountainRenderPassData currentRenderPassData = (MountainRenderPassData) renderPassData;
        final ISeriesDrawingManager iterator = getServices().getService(ISeriesDrawingManager.class);

        iterator.beginDraw(renderContext, currentRenderPassData);

        // The brush is built per primitive with the series opacity. The area pass comes before the
        // line pass so the line is painted over the fill.
        final IBrush2D brush = assetManager.createBrush(areaStyle, TextureMappingMode.PerPrimitive, opacity);

        final boolean isDigitalLine = currentRenderPassData.isDigitalLine;
        final boolean closeGaps = currentRenderPassData.closeGaps;
        final IPaletteProvider paletteProvider = getPaletteProvider();
        // This is the pixel Y of the zero line, computed in internalUpdate. The filled area
        // reaches down or up to it.
        final float zeroLineCoordinate = currentRenderPassData.zeroLineCoord;

        // An IFillPaletteProvider colors the area through BrushPaletteAdapter. Otherwise the whole
        // area uses the single brush.
        if (paletteProvider instanceof IFillPaletteProvider) {
            iterator.iterateMountainArea(
                    new BrushPaletteAdapter(assetManager, brush),
                    currentRenderPassData.xCoords,
                    currentRenderPassData.yCoords,
                    (IFillPaletteProvider) paletteProvider,
                    isDigitalLine,
                    closeGaps,
                    zeroLineCoordinate
            );
        } else {
            iterator.iterateMountainArea(
                    brush,
                    currentRenderPassData.xCoords,
                    currentRenderPassData.yCoords,
                    isDigitalLine,
                    closeGaps,
                    zeroLineCoordinate
            );
        }

        final IPen2D pen = assetManager.createPen(strokeStyle, opacity);

        // This stroke palette check is independent of the fill check above, so a provider
        // implementing both interfaces also colors the line.
        if (paletteProvider instanceof IStrokePaletteProvider) {
            iterator.iterateLines(
                    new PaletteStrokePen(assetManager, pen),
                    currentRenderPassData.xCoords,
                    currentRenderPassData.yCoords,
                    (IStrokePaletteProvider) paletteProvider,
                    isDigitalLine,
                    closeGaps
            );
        } else {
            iterator.iterateLines(
                    pen,
                    currentRenderPassData.xCoords,
                    currentRenderPassData.yCoords,
                    isDigitalLine,
                    closeGaps
            );
        }

        // endDraw closes the fill and line passes together, and the markers are drawn after it on
        // top of both.
        iterator.endDraw();

        drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.yCoords);
    }

    @Override
    protected final void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);
        final MountainRenderPassData currentRenderPassData = (MountainRenderPassData) getCurrentRenderPassData();
        // The base update runs first so the Y coordinate calculator is current before the zero
        // line is converted to pixels.
        currentRenderPassData.zeroLineCoord = getYZeroCoord(currentRenderPassData.getYCoordinateCalculator());
        currentRenderPassData.isDigitalLine = isDigitalLine();
        // Unlike the line series, the mountain series always passes false here, whatever the NaN
        // drawing mode.
        currentRenderPassData.closeGaps = false;
    }
}
