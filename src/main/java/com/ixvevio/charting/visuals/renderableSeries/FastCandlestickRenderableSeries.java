/*
 * Draws OHLC data as candlesticks when each data point is wider than one pixel, and as lines
 * otherwise. Up and down candles get separate pens, taken from the base class, and separate fill
 * brushes. If a palette provider is set, these defaults are wrapped and passed together with the
 * palette's stroke and fill views. All drawing happens between beginDraw and endDraw on the
 * drawing manager from the series services. Theme defaults are applied as weak values, while the
 * setters store strong ones.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastCandlestickRenderableSeries extends OhlcRenderableSeriesBase {

    /**
     * The up fill defaults to fully transparent 0x00000000, so up candles show only their outline
     * unless a theme or setter supplies another brush.
     */
    protected final SmartProperty fillUpBrushStyleProperty = new SmartProperty(this.invalidateElementCallback
            , new SolidBrushStyle(0x00000000));
    /**
     * The down fill defaults to opaque 0xFF4682B4.
     */
    protected final SmartProperty fillDownBrushStyleProperty = new SmartProperty(this.invalidateElementCallback
            , new SolidBrushStyle(0xFF4682B4));

    @SuppressWarnings("unused")
    public FastCandlestickRenderableSeries() {
        this(new OhlcRenderPassData()
                , new CandlestickHitProvider()
                , new NearestOhlcPointProvider()
        );
    }

    protected FastCandlestickRenderableSeries(final OhlcRenderPassData currentRenderPassData
            , final IHitProvider hitProvider
            , final INearestPointProvider hitTestProvider) {

        super(currentRenderPassData, hitProvider, hitTestProvider);
    }

    @Override
    public final void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        fillDownBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillDownStyle());
        fillUpBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillUpStyle());
    }

    public final BrushStyle getFillDownBrushStyle() {
        return (BrushStyle) fillDownBrushStyleProperty.getValue();
    }

    public final BrushStyle getFillUpBrushStyle() {
        return (BrushStyle) fillUpBrushStyleProperty.getValue();
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext
            , final IAssetManager2D assetManager
            , final ISeriesRenderPassData renderPassData) {

        final OhlcRenderPassData currentRenderPassData = (OhlcRenderPassData) renderPassData;

        final ISeriesDrawingManager drawingManager = (ISeriesDrawingManager) getServices().getService(ISeriesDrawingManager.class);

        drawingManager.beginDraw(renderContext, currentRenderPassData);

        // Candles are drawn only when a data point is more than one pixel wide. At 1 px or
        // narrower, say 0.8 px, drawAsLines is used instead, without the opacity and style checks
        // made in this branch.
        if (currentRenderPassData.dataPointWidthPx > 1f) {

            final float opacity = getOpacity();

            // A zero opacity skips the candles, but beginDraw and endDraw still run.
            if (opacity != 0f) {

                PenStyle upPenStyle = getStrokeUpStyle();
                PenStyle downPenStyle = getStrokeDownStyle();

                BrushStyle upBrushStyle = getFillUpBrushStyle();
                BrushStyle brushDownStyle = getFillDownBrushStyle();

                // All four styles must be non-null and at least one must be visible; a single null
                // style suppresses every candle.
                if (upPenStyle != null && downPenStyle != null && upBrushStyle != null && brushDownStyle != null
                        && (upPenStyle.isVisible() || downPenStyle.isVisible()
                        || upBrushStyle.isVisible() || brushDownStyle.isVisible())) {

                    final IPen2D upPen = assetManager.createPen(upPenStyle, opacity);
                    final IPen2D downPen = assetManager.createPen(downPenStyle, opacity);

                    final IBrush2D upBrush = assetManager.createBrush(upBrushStyle, TextureMappingMode.PerPrimitive, opacity);
                    final IBrush2D downBrush = assetManager.createBrush(brushDownStyle, TextureMappingMode.PerPrimitive, opacity);

                    final IPaletteProvider paletteProvider = getPaletteProvider();

                    if (paletteProvider != null) {
                        // Guard.as views the palette provider as each interface in turn. Both
                        // results are passed to iterateCandlestisks alongside the default brushes
                        // and pens.
                        IStrokePaletteProvider strokePalette = (IStrokePaletteProvider) Guard.as(paletteProvider, IStrokePaletteProvider.class);
                        IFillPaletteProvider fillPalette = (IFillPaletteProvider) Guard.as(paletteProvider, IFillPaletteProvider.class);
                        // The down brush is passed as both the second and the third default, and
                        // the pen provider below does the same with the down pen.
                        final CandlestickFillPalette defaultFillBrushes = new CandlestickFillPalette(assetManager, upBrush, downBrush, downBrush);
                        final CandlestickPenColorProvider defaultPen = new CandlestickPenColorProvider(assetManager, upPen, downPen, downPen);

                        drawingManager.iterateCandlestisks(
                                defaultFillBrushes, defaultPen,
                                currentRenderPassData.xCoords, currentRenderPassData.openCoords, currentRenderPassData.highCoords, currentRenderPassData.lowCoords, currentRenderPassData.closeCoords,
                                currentRenderPassData.openValues, currentRenderPassData.closeValues, fillPalette, strokePalette,
                                currentRenderPassData.dataPointWidthPx);

                    } else {
                        // Without a palette, the plain up and down brushes and pens are passed,
                        // with the open and close values alongside the coordinates.
                        drawingManager.iterateCandlestisks(
                                upBrush, downBrush
                                , upPen, downPen
                                , currentRenderPassData.xCoords, currentRenderPassData.openCoords, currentRenderPassData.highCoords, currentRenderPassData.lowCoords, currentRenderPassData.closeCoords
                                , currentRenderPassData.openValues, currentRenderPassData.closeValues
                                , currentRenderPassData.dataPointWidthPx);
                    }
                }
            }

        } else {
            drawAsLines(assetManager, drawingManager, currentRenderPassData);
        }

        // endDraw runs on every path, including zero opacity, null or hidden styles and the line
        // fallback, matching the beginDraw above.
        drawingManager.endDraw();
    }


    public final void setFillDownBrushStyle(final BrushStyle value) {

        fillDownBrushStyleProperty.setStrongValue(value);

    }

    public final void setFillUpBrushStyle(final BrushStyle value) {

        fillUpBrushStyleProperty.setStrongValue(value);

    }
}
