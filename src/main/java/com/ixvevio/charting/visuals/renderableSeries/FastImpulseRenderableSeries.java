/*
 * Draws the series as impulses: each data point becomes a line running between its screen position
 * and the Y zero line, and point markers are drawn on top. internalUpdate runs before drawing and
 * stores the zero line's pixel coordinate in the ImpulseRenderPassData, which internalDraw then
 * reads along with the X and Y coordinates. The theme supplies the stroke through its default
 * column line style. Hit testing checks the impulse lines and then the point markers, and
 * nearest-point lookup uses horizontal distance.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ImpulseHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastImpulseRenderableSeries extends XyRenderableSeriesBase {
    /**
     * Sets up the default parts: a fresh ImpulseRenderPassData, a composite hit provider that
     * tries impulse hits before point marker hits, and nearest-point search by horizontal
     * distance.
     */
    public FastImpulseRenderableSeries() {
        this(
                new ImpulseRenderPassData(),
                new CompositeHitProvider(new ImpulseHitProvider(), new PointMarkerHitProvider()),
                new NearestHorizontalPointProvider()
        );
    }

    /**
     * Subclasses can supply their own providers here, but the pass data must stay an
     * ImpulseRenderPassData because internalDraw and internalUpdate both cast to that type.
     */
    protected FastImpulseRenderableSeries(ImpulseRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // Impulses reuse the theme's column line style, set as a weak value, instead of a line
        // series style.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {

        final float opacity = getOpacity();

        // Zero opacity returns before anything is drawn, so the point markers are hidden as well
        // as the lines.
        if (opacity == 0) {
            return;
        }

        final ImpulseRenderPassData currentRenderPassData = (ImpulseRenderPassData) renderPassData;
        final PenStyle strokeStyle = getStrokeStyle();

        // A null or invisible stroke skips only the impulse lines, because the point marker call
        // below sits outside this block.
        if (strokeStyle != null && strokeStyle.isVisible()) {

            final IPen2D pen = assetManager.createPen(strokeStyle, opacity);
            final ISeriesDrawingManager iterator = getServices().getService(ISeriesDrawingManager.class);

            // The iteration calls must come between beginDraw and endDraw on the same drawing
            // manager.
            iterator.beginDraw(renderContext, currentRenderPassData);

            final IPaletteProvider paletteProvider = getPaletteProvider();

            // Only a stroke palette provider changes the drawing. PaletteStrokePen wraps the base
            // pen so the provider can color each column, and any other kind of provider falls
            // through to the plain pen.
            if (paletteProvider instanceof IStrokePaletteProvider) {
                iterator.iterateColumnsAsLines(
                        new PaletteStrokePen(assetManager, pen),
                        currentRenderPassData.xCoords,
                        currentRenderPassData.yCoords,
                        (IStrokePaletteProvider) paletteProvider,
                        currentRenderPassData.zeroLineCoord
                );
            } else {
                iterator.iterateColumnsAsLines(
                        pen,
                        currentRenderPassData.xCoords,
                        currentRenderPassData.yCoords,
                        currentRenderPassData.zeroLineCoord
                );
            }

            iterator.endDraw();
        }

        // This runs after endDraw and whether or not the stroke was visible.
        drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.yCoords);
    }

    @Override
    protected final void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        // The base update runs first so the pass data and its Y coordinate calculator are current.
        // Only then can the zero line be turned into a pixel coordinate for the next draw.
        super.internalUpdate(assetManager, renderPassState);
        final ImpulseRenderPassData currentRenderPassData = (ImpulseRenderPassData) getCurrentRenderPassData();
        currentRenderPassData.zeroLineCoord = getYZeroCoord(currentRenderPassData.getYCoordinateCalculator());
    }
}
