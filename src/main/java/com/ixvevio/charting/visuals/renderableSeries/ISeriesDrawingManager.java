/*
 * Declares the drawing operations that a series uses to paint its render pass data. beginDraw is
 * the only member that receives the render context and the render pass data. The iterate methods
 * receive only coordinate and value arrays plus colouring objects. Most shapes come as a pair of
 * overloads: one takes dynamic colour providers together with stroke, fill or point-marker palette
 * providers, and the other takes fixed pens or brushes. The OHLC series base in this package
 * chooses between the two iterateCandlesticksAsLines overloads depending on whether a palette
 * provider is set.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

/**
 * Extends IDisposable, so any holder of a manager can release it through dispose as well as draw
 * with it.
 */
public interface ISeriesDrawingManager extends IDisposable {

    /**
     * Receives the 2D render context and the pass data together, which pairs the later iterate
     * calls with one render pass.
     */
    void beginDraw(IRenderContext2D renderContext, ISeriesRenderPassData renderPassData);

    void endDraw();

    void drawLine(float startX, float startY, float endX, float endY, IPen2D pen);

    void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity);
    
    /**
     * All three coordinate arrays are FloatValues of the same type, so the compiler will not catch
     * a swap between yHighCoords and yLowCoords. Each brush comes with its own boolean flag, and
     * split is a separate switch.
     */
    void iterateBandArea(
            IBrush2D igreenBrush,
            IBrush2D iredBrush,
            FloatValues xCoords,
            FloatValues yHighCoords,
            FloatValues yLowCoords,
            boolean useGreenBrush,
            boolean useRedBrush,
            boolean split);

    /**
     * Palette-aware bubble overload: the fill palette provider is passed next to the colour
     * provider, and zCoords supplies a third per-point array beyond x and y.
     */
    void iterateBubbles(
            IDrawingContext context,
            IDynamicPathColorProvider colorProvider,
            FloatValues xCoords,
            FloatValues yCoords,
            FloatValues zCoords,
            IFillPaletteProvider fillPaletteProvider);

    void iterateBubbles(
            IDrawingContext context,
            IPathColor color,
            FloatValues xCoords,
            FloatValues yCoords,
            FloatValues zCoords);

    /**
     * drawAsLines in the OHLC base calls this overload when a palette provider is set, passing a
     * CandlestickPenColorProvider and the provider cast to IStrokePaletteProvider. Open and close
     * arrive as DoubleValues, whereas the x, high and low arrays are FloatValues.
     */
    void iterateCandlesticksAsLines(
            ICandlestickDynamicPathColorProvider colorProvider,
            FloatValues xCoords,
            FloatValues highCoords,
            FloatValues lowCoords,
            DoubleValues openValues,
            DoubleValues closeValues,
            IStrokePaletteProvider strokePaletteProvider);

    /**
     * The OHLC base fills these slots in order: x coordinates as coordsX, high coordinates as
     * coordsOh, low coordinates as coordsOl, open values as coordsY and close values as coordsC.
     * This is the same order as the palette overload above.
     */
    void iterateCandlesticksAsLines(
            IPen2D penGreen,
            IPen2D penRed,
            FloatValues coordsX,
            FloatValues coordsOh,
            FloatValues coordsOl,
            DoubleValues coordsY,
            DoubleValues coordsC);

    /**
     * The method name is spelled iterateCandlestisks in both overloads, and callers must use that
     * spelling. Besides the centre x array, this overload takes per-point left and right x edges
     * and a width.
     */
    void iterateCandlestisks(
            ICandlestickDynamicPathColorProvider colorProviderGreen,
            ICandlestickDynamicPathColorProvider colorProviderRed,
            FloatValues coordsX,
            FloatValues coordsHigh,
            FloatValues coordsLow,
            FloatValues coordsXLeft,
            FloatValues coordsXRight,
            DoubleValues coordsY,
            DoubleValues coordsO,
            IFillPaletteProvider fillPaletteProvider,
            IStrokePaletteProvider strokePaletteProvider,
            float width);

    void iterateCandlestisks(
            IBrush2D brushGreen,
            IBrush2D brushRed,
            IPen2D penGreen,
            IPen2D penRed,
            FloatValues coordsX,
            FloatValues coordsHigh,
            FloatValues coordsLow,
            FloatValues coordsXLeft,
            FloatValues coordsXRight,
            DoubleValues coordsY,
            DoubleValues coordsO,
            float width);

    /**
     * yAxisCoord is a single float shared by every column, unlike the per-point coordsX and
     * coordsY arrays.
     */
    void iterateColumns(
            IDynamicPathColorProvider fillColorProvider,
            IDynamicPathColorProvider strokeColorProvider,
            FloatValues coordsX,
            FloatValues coordsY,
            IStrokePaletteProvider strokePaletteProvider,
            IFillPaletteProvider fillPaletteProvider,
            float width,
            float yAxisCoord);

    void iterateColumns(
            IBrush2D brush,
            IPen2D pen,
            FloatValues coordsX,
            FloatValues coordsY,
            float width,
            float yAxisCoord);

    /**
     * Line variant of the columns: it takes a single colour provider and only the stroke palette,
     * with no fill.
     */
    void iterateColumnsAsLines(
            IDynamicPathColorProvider colorProvider,
            FloatValues coordsX,
            FloatValues coordsY,
            IStrokePaletteProvider strokePaletteProvider,
            float yAxisCoord);

    void iterateColumnsAsLines(
            IPen2D pen,
            FloatValues coordsX,
            FloatValues coordsY,
            float yAxisCoord);

    /**
     * adjustX and shouldClose are plain flags forwarded with the arrays. The mountain-area
     * overloads below take the same two flags plus an axis y coordinate.
     */
    void iterateLines(
            IDynamicPathColorProvider colorProvider,
            FloatValues xCoords,
            FloatValues yCoords,
            IStrokePaletteProvider strokePaletteProvider,
            boolean adjustX,
            boolean shouldClose);

    void iterateLines(IPen2D pen,
                      FloatValues xCoords,
                      FloatValues yCoords,
                      boolean adjustX,
                      boolean shouldClose);

    void iterateMountainArea(
            IDynamicPathColorProvider fillColorProvider,
            FloatValues xCoords,
            FloatValues yCoords,
            IFillPaletteProvider fillPaletteProvider,
            boolean adjustX,
            boolean shouldClose,
            float axisYCoord);

    void iterateMountainArea(
            IBrush2D brush,
            FloatValues xCoords,
            FloatValues yCoords,
            boolean adjustX,
            boolean shouldClose,
            float axisYCoord);

    /**
     * The parameter order differs from the pen overload below. Here high and low come before
     * xCoords, while the pen overload starts with coordsX. All of these are FloatValues, so a
     * caller that mixes up the order still compiles.
     */
    void iterateOhlc(
            ICandlestickDynamicPathColorProvider colorProvider,
            FloatValues highCoords,
            FloatValues lowCoords,
            FloatValues xCoords,
            FloatValues xLeftCoords,
            FloatValues xRightCoords,
            DoubleValues openValues,
            DoubleValues closeValues,
            IStrokePaletteProvider colorMapper,
            float strokeThickness);

    void iterateOhlc(
            IPen2D penGreen,
            IPen2D penRed,
            FloatValues coordsX,
            FloatValues coordsOh,
            FloatValues coordsOl,
            FloatValues coordsXLeft,
            FloatValues coordsXRight,
            DoubleValues coordsY,
            DoubleValues coordsO,
            float strokeThickness);
    /**
     * The point-marker overload uses an IPointMarkerPaletteProvider, named colorMapper, instead of
     * the stroke or fill palette used elsewhere.
     */
    void iteratePoints(
            IDrawingContext context,
            IDynamicPathColorProvider colorProvider,
            FloatValues xCoords,
            FloatValues yCoords,
            IPointMarkerPaletteProvider colorMapper);

    void iteratePoints(
            IDrawingContext context,
            IPathColor color,
            FloatValues xCoords,
            FloatValues yCoords);

    /**
     * prevCoordsY is passed along with coordsY so that each stacked column has a second y per
     * point. It appears in every stacked overload.
     */
    void iterateStackedColumns(
            IDynamicPathColorProvider fillColorProvider,
            IDynamicPathColorProvider strokeColorProvider,
            FloatValues coordsX,
            FloatValues coordsY,
            FloatValues prevCoordsY,
            IStrokePaletteProvider strokePaletteProvider,
            IFillPaletteProvider fillPaletteProvider,
            float width);

    void iterateStackedColumns(
            IBrush2D brush,
            IPen2D pen,
            FloatValues coordsX,
            FloatValues coordsY,
            FloatValues prevCoordsY,
            float width);

    void iterateStackedColumnsAsLines(
            IDynamicPathColorProvider colorProvider,
            FloatValues coordsX,
            FloatValues coordsY,
            FloatValues prevCoordsY,
            IStrokePaletteProvider strokePaletteProvider);

    void iterateStackedColumnsAsLines(
            IPen2D pen,
            FloatValues coordsX,
            FloatValues coordsY,
            FloatValues prevCoordsY);
}
