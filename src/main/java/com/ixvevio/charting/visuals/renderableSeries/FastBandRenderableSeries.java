/*
 * Draws a band chart: two lines, Y and Y1, over the same X coordinates, with the area between them
 * filled through the drawing manager. The fill uses two brushes, one for the Y side and one for
 * the Y1 side. internalUpdate copies the digital-line flag and the NaN gap mode into the
 * BandRenderPassData. internalDraw later reads those flags from that data rather than from the
 * properties. Theme defaults are applied as weak values, while the public setters store strong
 * values.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpBandSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastBandRenderableSeries extends XyyRenderableSeriesBase {

    /**
     * Built with invalidateElementCallback and defaults to false. Its value reaches drawing only
     * through internalUpdate, which copies it into the render pass data. Both the band fill and
     * the two line passes then read it from there.
     */
    protected final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(
            this.invalidateElementCallback
            , false);
    /**
     * Pen for the Y1 line; the Y line uses the inherited strokeStyleProperty. The theme supplies
     * the up band line style here.
     */
    protected final SmartProperty strokeY1StyleProperty = new SmartProperty(this.invalidateElementCallback
            , SolidPenStyle.DEFAULT_PEN_STYLE);
    protected final SmartProperty fillY1BrushStyleProperty = new SmartProperty(this.invalidateElementCallback
            , new SolidBrushStyle(0xFFFFFFFF));
    /**
     * Brush for the Y side of the band fill. Its color also serves as the series color.
     */
    protected final SmartProperty fillBrushStyleProperty = new SmartProperty(this.invalidateElementCallback
            , new SolidBrushStyle(0xFFFFFFFF));

    public FastBandRenderableSeries() {
        this(new BandRenderPassData()
                , new CompositeHitProvider(new PointMarkerHitProvider(), new BandHitProvider())
                , new NearestXyyPointProvider()
        );
    }

    protected FastBandRenderableSeries(final BandRenderPassData currentRenderPassData
            , final IHitProvider hitProvider
            , final INearestPointProvider bandProvider) {
        super(currentRenderPassData, hitProvider, bandProvider);

        // Replaces the series info provider with a LerpBandSeriesInfoProvider after the base
        // constructor has run.
        setSeriesInfoProvider(new LerpBandSeriesInfoProvider());
    }

    @Override
    public final void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // Y gets the theme's down band styles and Y1 gets the up band styles, for both pens and
        // fills.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultDownBandLineStyle());
        strokeY1StyleProperty.setWeakValue(themeProvider.getDefaultUpBandLineStyle());
        fillBrushStyleProperty.setWeakValue(themeProvider.getDefaultDownBandFillStyle());
        fillY1BrushStyleProperty.setWeakValue(themeProvider.getDefaultUpBandFillStyle());
    }

    public final BrushStyle getFillBrushStyle() {
        return (BrushStyle) fillBrushStyleProperty.getValue();
    }

    public final BrushStyle getFillY1BrushStyle() {
        return (BrushStyle) fillY1BrushStyleProperty.getValue();
    }

    @Override
    public final int getSeriesColor() {
        final BrushStyle brush = getFillBrushStyle();
        // A null fill brush falls back to opaque white 0xFFFFFFFF, the same color as the default
        // brush.
        return brush != null ? brush.getColor() : 0xFFFFFFFF;
    }

    public final PenStyle getStrokeY1Style() {
        return (PenStyle) strokeY1StyleProperty.getValue();
    }

    @Override
    protected void internalDraw(final IRenderContext2D renderContext
            , final IAssetManager2D assetManager
            , final ISeriesRenderPassData renderPassData) {

        final float opacity = getOpacity();

        // A fully transparent series returns here, so neither the band nor the point markers are
        // drawn.
        if (opacity == 0f)
            return;

        final PenStyle strokeYStyle = getStrokeStyle();
        final BrushStyle fillYStyle = getFillBrushStyle();
        final PenStyle strokeY1Style = getStrokeY1Style();
        final BrushStyle fillY1Style = getFillY1BrushStyle();


        // Drawing goes ahead when at least one of the four styles is non-null and visible. If,
        // say, only the Y1 pen is visible, both fills and the Y pen are still passed on below to
        // createBrush and createPen.
        if (!(strokeYStyle != null && strokeYStyle.isVisible() || fillYStyle != null && fillYStyle.isVisible() || strokeY1Style != null && strokeY1Style.isVisible() || fillY1Style != null && fillY1Style.isVisible()))
            return;

        final BandRenderPassData currentRenderPassData = (BandRenderPassData) renderPassData;

        // The drawing manager comes from the series services. beginDraw and endDraw bracket every
        // iterate call on it.
        ISeriesDrawingManager drawingManager = (ISeriesDrawingManager) getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, currentRenderPassData);
        // These flags were written by internalUpdate, so they hold the property values as of the
        // last update.
        boolean isDigitalLine = currentRenderPassData.isDigitalLine;
        boolean closeBandDataGaps = currentRenderPassData.closeGaps;
        // Only the band fill receives the flipped-coordinate flag; the two line passes do not.
        boolean hasFlippedYCoords = currentRenderPassData.getYCoordinateCalculator().hasFlippedCoordinates();
        // The area is filled before the lines are stroked, so both lines are painted over the
        // fill.
        drawingManager.iterateBandArea(assetManager.createBrush(fillYStyle, TextureMappingMode.PerPrimitive, opacity), assetManager.createBrush(fillY1Style, TextureMappingMode.PerPrimitive, opacity), currentRenderPassData.xCoords, currentRenderPassData.yCoords, currentRenderPassData.y1Coords, isDigitalLine, closeBandDataGaps, hasFlippedYCoords);
        IPen2D strokeYPen = assetManager.createPen(strokeYStyle, opacity);
        IPen2D strokeY1Pen = assetManager.createPen(strokeY1Style, opacity);
        drawingManager.iterateLines(strokeYPen, currentRenderPassData.xCoords, currentRenderPassData.yCoords, isDigitalLine, closeBandDataGaps);
        drawingManager.iterateLines(strokeY1Pen, currentRenderPassData.xCoords, currentRenderPassData.y1Coords, isDigitalLine, closeBandDataGaps);
        drawingManager.endDraw();
        // Point markers are drawn after endDraw, once on the Y points and once on the Y1 points.
        this.drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.yCoords);
        this.drawPointMarkers(renderContext, assetManager, currentRenderPassData.xCoords, currentRenderPassData.y1Coords);

    }

    @Override
    protected final void internalUpdate(IAssetManager2D assetManager
            , final RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final BandRenderPassData currentRenderPassData = (BandRenderPassData) getCurrentRenderPassData();

        currentRenderPassData.isDigitalLine = isDigitalLine();
        // Gaps at NaN values are closed only when the NaN draw mode is LineDrawMode.ClosedLines;
        // any other mode leaves closeGaps false.
        currentRenderPassData.closeGaps = getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    public final void setFillBrushStyle(final BrushStyle value) {
        fillBrushStyleProperty.setStrongValue(value);
    }

    public final void setFillY1BrushStyle(final BrushStyle value) {
        fillY1BrushStyleProperty.setStrongValue(value);
    }

    public final void setIsDigitalLine(final boolean value) {
        isDigitalLineProperty.setStrongValue(value);
    }

    public final void setStrokeY1Style(final PenStyle value) {
        strokeY1StyleProperty.setStrongValue(value);
    }
}
