/*
 * Draws OHLC bars from the open, high, low and close pixel coordinates in OhlcRenderPassData. Up
 * bars use the up stroke and down bars use the down stroke, and the open and close values are
 * passed along with the coordinates. Bars get this bar rendering only when each one is wider than
 * one pixel. Narrower bars fall back to the inherited drawAsLines. All drawing on every path goes
 * through one beginDraw/endDraw pair on the drawing manager. Hit testing uses the candlestick hit
 * provider, and nearest-point search uses the OHLC provider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastOhlcRenderableSeries extends OhlcRenderableSeriesBase {

    public FastOhlcRenderableSeries() {
        // Default parts: fresh OHLC pass data, candlestick hit testing and OHLC nearest-point
        // search.
        this(new OhlcRenderPassData(), new CandlestickHitProvider(), new NearestOhlcPointProvider());
    }

    protected FastOhlcRenderableSeries(OhlcRenderPassData currentRenderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(currentRenderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    protected void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {

        final OhlcRenderPassData currentRenderPassData = (OhlcRenderPassData) renderPassData;
        final ISeriesDrawingManager iterator = getServices().getService(ISeriesDrawingManager.class);

        // beginDraw is called before any branch, and endDraw at the end is reached on every path,
        // even when nothing is drawn.
        iterator.beginDraw(renderContext, currentRenderPassData);

        // Bars are drawn only when dataPointWidthPx is greater than 1. A width of exactly 1
        // already takes the drawAsLines branch. That branch does no opacity or style checks here.
        if (currentRenderPassData.dataPointWidthPx > 1) {
            final float opacity = getOpacity();

            // Zero opacity leaves the bar branch empty, but beginDraw and endDraw still run.
            if (opacity != 0f) {
                final PenStyle strokeUpStyle = getStrokeUpStyle();
                final PenStyle strokeDownStyle = getStrokeDownStyle();

                // Both styles must be non-null, but only one needs to be visible. An up style that
                // is visible with an invisible down style still draws, and both pens are created
                // either way.
                if (strokeUpStyle != null && strokeDownStyle != null
                        && (strokeUpStyle.isVisible() || strokeDownStyle.isVisible())) {
                    final IPen2D pen1 = assetManager.createPen(strokeUpStyle, opacity);
                    final IPen2D pen2 = assetManager.createPen(strokeDownStyle, opacity);

                    final IPaletteProvider paletteProvider = getPaletteProvider();
                    // Any non-null palette provider takes this path. It is converted with Guard.as
                    // to IStrokePaletteProvider and passed to iterateOhlc along with a
                    // CandlestickPenColorProvider built from the up and down pens.
                    if (paletteProvider != null) {
                        IStrokePaletteProvider strokeProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
                        iterator.iterateOhlc(
                                new CandlestickPenColorProvider(assetManager, pen1, pen2, pen2),
                                currentRenderPassData.xCoords,
                                currentRenderPassData.openCoords,
                                currentRenderPassData.highCoords,
                                currentRenderPassData.lowCoords,
                                currentRenderPassData.closeCoords,
                                currentRenderPassData.openValues,
                                currentRenderPassData.closeValues,
                                strokeProvider,
                                currentRenderPassData.dataPointWidthPx
                        );
                    } else {
                        // Without a palette, the up pen and the down pen are passed directly to
                        // iterateOhlc.
                        iterator.iterateOhlc(
                                pen1,
                                pen2,
                                currentRenderPassData.xCoords,
                                currentRenderPassData.openCoords,
                                currentRenderPassData.highCoords,
                                currentRenderPassData.lowCoords,
                                currentRenderPassData.closeCoords,
                                currentRenderPassData.openValues,
                                currentRenderPassData.closeValues,
                                currentRenderPassData.dataPointWidthPx
                        );
                    }
                }
            }

        } else {
            // drawAsLines is inherited. It is used when bars are too narrow to draw as OHLC
            // shapes.
            drawAsLines(assetManager, iterator, currentRenderPassData);
        }

        iterator.endDraw();
    }
}
