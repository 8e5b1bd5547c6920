/*
 * Draws the series as a connected polyline through its points, optionally as a digital (stepped)
 * line, with point markers on top. Before each draw, internalUpdate copies the digital-line flag
 * and the gap rule from the series' properties into the LineRenderPassData. internalDraw reads
 * these copies, not the live properties. A stroke palette provider, when present, colors the line
 * per point. Hit testing checks point markers before the line, and series info comes from a
 * LerpXySeriesInfoProvider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastLineRenderableSeries extends XyRenderableSeriesBase {
    /**
     * Built with invalidateElementCallback, so changing the digital-line setting invalidates the
     * element and the next update picks up the new value.
     */
    protected final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(invalidateElementCallback);

    public FastLineRenderableSeries() {
        this(new LineRenderPassData(), new CompositeHitProvider(new PointMarkerHitProvider(), new LineHitProvider()), new NearestXyPointProvider());
    }

    protected FastLineRenderableSeries(LineRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        // This is set in the protected constructor, so subclasses that pass their own providers
        // still get this series info provider.
        this.setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // The line style comes from the theme. It is a weak value, unlike the strong value
        // set by setIsDigitalLine.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultLineSeriesStyle());
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        // Zero opacity skips the whole draw, point markers included.
        if (opacity == 0f)
            return;

        final PenStyle strokeStyle = getStrokeStyle();
        // Unlike the impulse series, the point markers sit inside this block, so a null or
        // invisible stroke hides the markers too.
        if (strokeStyle != null && strokeStyle.isVisible()) {
            final LineRenderPassData currentRenderPassData = (LineRenderPassData) renderPassData;

            final IPen2D pen = assetManager.createPen(strokeStyle, opacity);
            final ISeriesDrawingManager iterator = getServices().getService(ISeriesDrawingManager.class);

            iterator.beginDraw(renderContext, currentRenderPassData);

            // Both flags come from the pass data filled in by internalUpdate, so a draw reflects
            // the settings as they were at the last update.
            final boolean isDigitalLine = currentRenderPassData.isDigitalLine;
            final boolean closeGaps = currentRenderPassData.closeGaps;
            final IPaletteProvider paletteProvider = getPaletteProvider();

            // Only an IStrokePaletteProvider gets per-point colors through PaletteStrokePen. Any
            // other provider, or none, draws with the single pen.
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
                        closeGaps);
            }

            iterator.endDraw();

            // Markers are drawn after endDraw, so they paint over the finished line.
            drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.yCoords);
        }
    }

    @Override
    protected final void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);
        final LineRenderPassData currentRenderPassData = (LineRenderPassData) getCurrentRenderPassData();
        currentRenderPassData.isDigitalLine = isDigitalLine();
        // Gaps are closed only in ClosedLines mode. Any other NaN drawing mode passes false, and
        // the line breaks at those points.
        currentRenderPassData.closeGaps = getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    public final void setIsDigitalLine(boolean isDigitalLine) {
        // The value is set as a strong value, not the weak value the theme uses for the stroke
        // style.
        isDigitalLineProperty.setStrongValue(isDigitalLine);
    }
}
