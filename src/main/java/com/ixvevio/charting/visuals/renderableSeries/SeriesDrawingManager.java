/*
 * Turns screen coordinates prepared by the series into calls on an IRenderContext2D. It draws
 * single lines and line strips, triangle strips for mountain and band fills, rectangles for
 * columns and candle bodies, and batches of points or bubbles handed to an IDrawingContext.
 * beginDraw stores the render context and the orientation for the pass, each iterate method reads
 * its coordinate arrays up to their shared size, and endDraw drops the context. One growable float
 * buffer holds the pairs being built, and each shape helper resets it first. Overloads that take
 * palette providers draw piece by piece, so each point can get its own pen or brush.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

/**
 * Draws series geometry onto the render context of the current pass. Coordinates arrive along the
 * series' axes: x along the x axis, y along the y axis. In a vertical chart the x axis runs down
 * the screen, so every point is swapped before it is drawn. A NaN y leaves a gap, or is skipped
 * so its neighbours join when the series closes gaps.
 */
public class SeriesDrawingManager extends DisposableBase implements ISeriesDrawingManager {

    /**
     * Set by beginDraw and cleared by endDraw and dispose. Every drawing method dereferences it,
     * so drawing works only between beginDraw and endDraw.
     */
    private IRenderContext2D renderContext;
    /**
     * Read from the render pass data at each beginDraw. When it is true, addPoint and line swap x
     * and y.
     */
    private boolean isVerticalChart;

    /**
     * Holds interleaved screen x, y pairs and is shared by every method of the pass. 64 floats
     * hold 32 points; a 33rd point makes addPoint grow the array to 128.
     */
    private float[] buffer = new float[64];
    /**
     * Counts floats, not points. It stays even because addPoint always writes a pair.
     */
    private int bufferSize;

    @Override
    public void beginDraw(IRenderContext2D renderContext, ISeriesRenderPassData renderPassData) {
        this.renderContext = renderContext;
        this.isVerticalChart = renderPassData.isVerticalChart();
    }

    @Override
    public void endDraw() {
        // Resetting bufferSize means no half-built strip carries into the next pass. The array
        // itself is kept.
        renderContext = null;
        bufferSize = 0;
    }

    @Override
    public void dispose() {
        renderContext = null;
        // An empty array is used rather than null. addPoint grows it from length 0 to max(0,
        // bufferSize + 2), so a later beginDraw can still draw.
        buffer = new float[0];
        bufferSize = 0;
    }

    // ---- screen mapping -------------------------------------------------------------------

    private void addPoint(float x, float y) {
        // The new length is the larger of twice the current length and the space needed. arraycopy
        // keeps the pairs already written.
        if (bufferSize + 2 > buffer.length) {
            final float[] grown = new float[Math.max(buffer.length * 2, bufferSize + 2)];
            System.arraycopy(buffer, 0, grown, 0, bufferSize);
            buffer = grown;
        }

        // In a vertical chart the data x becomes the screen y. For example, x = 30, y = 120 is
        // stored as 120, 30.
        if (isVerticalChart) {
            buffer[bufferSize++] = y;
            buffer[bufferSize++] = x;
        } else {
            buffer[bufferSize++] = x;
            buffer[bufferSize++] = y;
        }
    }

    /**
     * Adds the rectangle spanning (x1, y1) and (x2, y2) as left, top, right, bottom on screen.
     */
    private void addRect(float x1, float y1, float x2, float y2) {
        // addPoint swaps the corners of a vertical chart, so they stay the top left and the
        // bottom right on screen.
        addPoint(Math.min(x1, x2), Math.min(y1, y2));
        addPoint(Math.max(x1, x2), Math.max(y1, y2));
    }

    /**
     * A single line goes straight to the render context, with its ends swapped the same way
     * addPoint swaps them. It never touches the buffer, so it can run while a strip is being
     * built.
     */
    private void line(float x1, float y1, float x2, float y2, IPen2D pen) {
        if (isVerticalChart) {
            renderContext.drawLine(y1, x1, y2, x2, pen);
        } else {
            renderContext.drawLine(x1, y1, x2, y2, pen);
        }
    }

    private void fillRect(float x1, float y1, float x2, float y2, IBrush2D brush) {
        // Resetting discards anything already in the buffer. For that reason fillRect, strokeRect,
        // quad and triangle must not run while a strip is being gathered. After addRect, the first
        // four floats are left, top, right, bottom.
        bufferSize = 0;
        addRect(x1, y1, x2, y2);
        renderContext.fillRect(buffer[0], buffer[1], buffer[2], buffer[3], brush);
    }

    private void strokeRect(float x1, float y1, float x2, float y2, IPen2D pen) {
        bufferSize = 0;
        addRect(x1, y1, x2, y2);
        renderContext.drawRect(buffer[0], buffer[1], buffer[2], buffer[3], pen);
    }

    /**
     * The four vertices go in strip order: both ends at x1, then both at x2. The render context
     * draws them as two triangles covering the quadrilateral. For example, x1 = 0 with 10 and 50
     * and x2 = 20 with 15 and 50 fill from a sloping top down to a flat edge at 50.
     */
    private void quad(float x1, float y1a, float y1b, float x2, float y2a, float y2b, IBrush2D brush) {
        bufferSize = 0;
        addPoint(x1, y1a);
        addPoint(x1, y1b);
        addPoint(x2, y2a);
        addPoint(x2, y2b);
        renderContext.drawTrianglesStrip(buffer, 0, bufferSize, brush);
    }

    /**
     * A point is drawn only when both coordinates are numbers. Extra arrays, such as z or the y of
     * the series below, are checked by the callers.
     */
    private static boolean isValid(float[] xCoords, float[] yCoords, int i) {
        return !Float.isNaN(xCoords[i]) && !Float.isNaN(yCoords[i]);
    }

    // ---- lines and areas ------------------------------------------------------------------

    @Override
    public void drawLine(float startX, float startY, float endX, float endY, IPen2D pen) {
        // Goes through line so the vertical chart swap applies.
        line(startX, startY, endX, endY, pen);
    }

    @Override
    public void drawTexture(ITexture2D texture, float x1, float y1, float x2, float y2, float opacity) {
        // The reset puts the two corners at buffer[0..3], which the texture call reads.
        bufferSize = 0;
        // The corners keep their order: reversed ones mirror the texture, so that a heatmap's
        // first row, at its lowest y, lands at the bottom.
        addPoint(x1, y1);
        addPoint(x2, y2);
        renderContext.drawTexture(texture, buffer[0], buffer[1], buffer[2], buffer[3], opacity);
    }

    @Override
    public void iterateLines(IPen2D pen, FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine, boolean closeGaps) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        // count is the smaller of the two sizes, so items beyond either size are never read.
        final int count = Math.min(xCoords.size(), yCoords.size());

        // One polyline is gathered in the buffer and sent as a single lines strip.
        bufferSize = 0;
        float previousY = Float.NaN;
        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i)) {
                // Flushing ends the polyline at the gap. Clearing previousY stops a digital line
                // from stepping across the gap. With closeGaps the point is simply skipped, so its
                // valid neighbours are joined directly.
                if (!closeGaps) {
                    flushLineStrip(pen);
                    previousY = Float.NaN;
                }
                continue;
            }

            // A digital line holds the previous y up to this x, then steps.
            if (isDigitalLine && !Float.isNaN(previousY)) {
                addPoint(x[i], previousY);
            }
            // For example, points (0, 10) and (5, 20) give (0, 10), (5, 10), (5, 20) in digital
            // mode, and (0, 10), (5, 20) otherwise.
            addPoint(x[i], y[i]);
            previousY = y[i];
        }
        // Draws the polyline after the last gap, or the whole line when there were no gaps.
        flushLineStrip(pen);
    }

    private void flushLineStrip(IPen2D pen) {
        // A segment needs at least four floats, which is two points. A lone point between gaps
        // draws nothing.
        if (bufferSize >= 4) {
            renderContext.drawLinesStrip(buffer, 0, bufferSize, pen);
        }
        bufferSize = 0;
    }

    @Override
    public void iterateLines(IDynamicPathColorProvider colorProvider, FloatValues xCoords, FloatValues yCoords, IStrokePaletteProvider strokePaletteProvider, boolean isDigitalLine, boolean closeGaps) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), yCoords.size());

        // Each segment is drawn on its own rather than as one strip, because each may need a
        // different pen. previous is the index of the last valid point, or -1 when there is
        // nothing to join from: at the start, or after a gap that is not closed.
        int previous = -1;
        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i)) {
                if (!closeGaps)
                    previous = -1;
                continue;
            }

            if (previous != -1) {
                // Each segment takes the colour of the point it starts from.
                final IPen2D pen = (IPen2D) strokePathColor(colorProvider, strokePaletteProvider, previous);
                // A digital segment runs flat at the starting y out to the new x, then straight
                // along to the new y.
                if (isDigitalLine) {
                    line(x[previous], y[previous], x[i], y[previous], pen);
                    line(x[i], y[previous], x[i], y[i], pen);
                } else {
                    line(x[previous], y[previous], x[i], y[i], pen);
                }
            }
            previous = i;
        }
    }

    /**
     * Palette colours are matched to points by index. Points past the end of the colour list get
     * the provider's default colour, and so does every point when there is no palette provider.
     * For example, with 3 colours, point 5 gets the default.
     */
    private static IPathColor strokePathColor(IDynamicPathColorProvider colorProvider, IStrokePaletteProvider strokePaletteProvider, int index) {
        if (strokePaletteProvider == null)
            return colorProvider.getDefaultPathColor();

        final IntegerValues colors = strokePaletteProvider.getStrokeColors();
        return index < colors.size() ? colorProvider.getPathColor(colors.get(index)) : colorProvider.getDefaultPathColor();
    }

    /**
     * Follows the same rule as strokePathColor, but reads the fill colours.
     */
    private static IPathColor fillPathColor(IDynamicPathColorProvider colorProvider, IFillPaletteProvider fillPaletteProvider, int index) {
        if (fillPaletteProvider == null)
            return colorProvider.getDefaultPathColor();

        final IntegerValues colors = fillPaletteProvider.getFillColors();
        return index < colors.size() ? colorProvider.getPathColor(colors.get(index)) : colorProvider.getDefaultPathColor();
    }

    @Override
    public void iterateMountainArea(IBrush2D brush, FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine, boolean closeGaps, float zeroLineCoord) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), yCoords.size());

        // The buffer alternates a point on the line with the point beneath it on the zero line, so
        // the strip fills the area between them. For example, points at x 0 and 10 give (0, y0),
        // (0, zero), (10, y1), (10, zero).
        bufferSize = 0;
        float previousY = Float.NaN;
        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i)) {
                // A gap closes the current fill. Resetting previousY makes the next area start
                // fresh after the NaN.
                if (!closeGaps) {
                    flushTrianglesStrip(brush);
                    previousY = Float.NaN;
                }
                continue;
            }

            // In a digital line the previous height is repeated at the new x, together with its
            // zero line point. This makes the fill step vertically.
            if (isDigitalLine && !Float.isNaN(previousY)) {
                addPoint(x[i], previousY);
                addPoint(x[i], zeroLineCoord);
            }
            addPoint(x[i], y[i]);
            addPoint(x[i], zeroLineCoord);
            previousY = y[i];
        }
        // Draws the area after the last gap, or the whole area when there were no gaps.
        flushTrianglesStrip(brush);
    }

    private void flushTrianglesStrip(IBrush2D brush) {
        // A strip needs two points along the line, four vertices.
        if (bufferSize >= 8) {
            renderContext.drawTrianglesStrip(buffer, 0, bufferSize, brush);
        }
        bufferSize = 0;
    }

    @Override
    public void iterateMountainArea(IDynamicPathColorProvider fillColorProvider, FloatValues xCoords, FloatValues yCoords, IFillPaletteProvider fillPaletteProvider, boolean isDigitalLine, boolean closeGaps, float zeroLineCoord) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), yCoords.size());

        // Each segment is a separate quad from previous to i, filled with the brush of its
        // starting point.
        int previous = -1;
        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i)) {
                if (!closeGaps)
                    previous = -1;
                continue;
            }

            if (previous != -1) {
                final IBrush2D brush = (IBrush2D) fillPathColor(fillColorProvider, fillPaletteProvider, previous);
                // A digital segment keeps its starting height all the way to its end. The step to
                // the new height shows as the left edge of the next quad.
                final float endY = isDigitalLine ? y[previous] : y[i];
                quad(x[previous], y[previous], zeroLineCoord, x[i], endY, zeroLineCoord, brush);
            }
            previous = i;
        }
    }

    /**
     * Fills between the Y and Y1 lines: with the Y brush where the Y line lies above Y1 in data
     * terms, otherwise with the Y1 brush. A segment where the lines cross is split at the
     * crossing. On a y axis that is not flipped, above in data terms is a smaller screen y.
     */
    @Override
    public void iterateBandArea(IBrush2D yBrush, IBrush2D y1Brush, FloatValues xCoords, FloatValues yCoords, FloatValues y1Coords, boolean isDigitalLine, boolean closeGaps, boolean hasFlippedYCoords) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final float[] y1 = y1Coords.getItemsArray();
        // A point needs a valid x, y and y1. A NaN in any of them counts as a gap.
        final int count = Math.min(xCoords.size(), Math.min(yCoords.size(), y1Coords.size()));

        int previous = -1;
        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i) || Float.isNaN(y1[i])) {
                if (!closeGaps)
                    previous = -1;
                continue;
            }

            if (previous != -1) {
                final float xa = x[previous], ya = y[previous], y1a = y1[previous];
                final float xb = x[i];
                // In digital mode both lines stay flat across the segment. db then equals da, so
                // the lines never cross inside the segment.
                final float yb = isDigitalLine ? ya : y[i];
                final float y1b = isDigitalLine ? y1a : y1[i];

                // da and db are the signed distances of the Y line from the Y1 line at the two
                // ends. A negative product means the sign changes, so the lines cross between the
                // ends.
                final float da = ya - y1a;
                final float db = yb - y1b;

                if (da * db >= 0) {
                    // If the lines touch at one end, the sign at the other end picks the brush. If
                    // they touch at both ends, the quad has no height.
                    final float d = da != 0 ? da : db;
                    quad(xa, ya, y1a, xb, yb, y1b, bandBrush(d, hasFlippedYCoords, yBrush, y1Brush));
                } else {
                    // t is the fraction of the way along the segment where the difference reaches
                    // zero. For example, da = -10 and db = 20 give t = -10 / -30 = 1/3. The
                    // crossing is then a third of the way from xa to xb, at a height both lines
                    // share.
                    final float t = da / (da - db);
                    final float xc = xa + t * (xb - xa);
                    final float yc = ya + t * (yb - ya);

                    // The part before the crossing is a triangle between both lines at xa and the
                    // crossing point. The part after runs from the crossing to both lines at xb.
                    // Each part is coloured by the sign at its own end.
                    triangle(xa, ya, xa, y1a, xc, yc, bandBrush(da, hasFlippedYCoords, yBrush, y1Brush));
                    triangle(xc, yc, xb, yb, xb, y1b, bandBrush(db, hasFlippedYCoords, yBrush, y1Brush));
                }
            }
            previous = i;
        }
    }

    private static IBrush2D bandBrush(float yMinusY1, boolean hasFlippedYCoords, IBrush2D yBrush, IBrush2D y1Brush) {
        // Without flipping, a smaller screen y is higher, so Y is above when Y minus Y1 is
        // negative. Flipping reverses the test. A difference of exactly zero picks the Y1 brush.
        final boolean yAbove = hasFlippedYCoords ? yMinusY1 > 0 : yMinusY1 < 0;
        return yAbove ? yBrush : y1Brush;
    }

    private void triangle(float xa, float ya, float xb, float yb, float xc, float yc, IBrush2D brush) {
        // Three vertices make one triangle in a strip. Like the other shape helpers, it resets the
        // buffer first.
        bufferSize = 0;
        addPoint(xa, ya);
        addPoint(xb, yb);
        addPoint(xc, yc);
        renderContext.drawTrianglesStrip(buffer, 0, bufferSize, brush);
    }

    // ---- columns ----------------------------------------------------------------------------

    @Override
    public void iterateColumns(IBrush2D brush, IPen2D pen, FloatValues coordsX, FloatValues coordsY, float zeroLineCoord, float columnWidth) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), coordsY.size());
        // Each column is centred on its x. For example, width 10 at x = 50 spans 45 to 55.
        final float halfWidth = columnWidth / 2;

        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i))
                continue;

            // The column runs from its y to the zero line on either side, because addRect sorts
            // the corners. The outline is drawn after the fill, so it stays on top.
            fillRect(x[i] - halfWidth, y[i], x[i] + halfWidth, zeroLineCoord, brush);
            strokeRect(x[i] - halfWidth, y[i], x[i] + halfWidth, zeroLineCoord, pen);
        }
    }

    @Override
    public void iterateColumns(IDynamicPathColorProvider fillColorProvider, IDynamicPathColorProvider strokeColorProvider, FloatValues coordsX, FloatValues coordsY, IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float zeroLineCoord, float columnWidth) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), coordsY.size());
        final float halfWidth = columnWidth / 2;

        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i))
                continue;

            // Fill and stroke are looked up separately, each from its own provider and palette, by
            // the point's index.
            fillRect(x[i] - halfWidth, y[i], x[i] + halfWidth, zeroLineCoord, (IBrush2D) fillPathColor(fillColorProvider, fillPaletteProvider, i));
            strokeRect(x[i] - halfWidth, y[i], x[i] + halfWidth, zeroLineCoord, (IPen2D) strokePathColor(strokeColorProvider, strokePaletteProvider, i));
        }
    }

    @Override
    public void iterateColumnsAsLines(IPen2D pen, FloatValues coordsX, FloatValues coordsY, float zeroLineCoord) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), coordsY.size());

        for (int i = 0; i < count; i++) {
            // Each column shrinks to a line at its x, from the zero line to its value.
            if (isValid(x, y, i))
                line(x[i], zeroLineCoord, x[i], y[i], pen);
        }
    }

    @Override
    public void iterateColumnsAsLines(IDynamicPathColorProvider colorProvider, FloatValues coordsX, FloatValues coordsY, IStrokePaletteProvider strokePaletteProvider, float zeroLineCoord) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), coordsY.size());

        for (int i = 0; i < count; i++) {
            // Each line takes the stroke palette colour of its own index.
            if (isValid(x, y, i))
                line(x[i], zeroLineCoord, x[i], y[i], (IPen2D) strokePathColor(colorProvider, strokePaletteProvider, i));
        }
    }

    @Override
    public void iterateStackedColumns(IBrush2D brush, IPen2D pen, FloatValues coordsX, FloatValues coordsY, FloatValues prevCoordsY, float columnWidth) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final float[] prevY = prevCoordsY.getItemsArray();
        // count is bounded by all three arrays. A NaN in the y of the series below also skips the
        // column.
        final int count = Math.min(coordsX.size(), Math.min(coordsY.size(), prevCoordsY.size()));
        final float halfWidth = columnWidth / 2;

        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i) || Float.isNaN(prevY[i]))
                continue;

            // Each column spans from the top of the series below it to its own top.
            fillRect(x[i] - halfWidth, y[i], x[i] + halfWidth, prevY[i], brush);
            strokeRect(x[i] - halfWidth, y[i], x[i] + halfWidth, prevY[i], pen);
        }
    }

    @Override
    public void iterateStackedColumns(IDynamicPathColorProvider fillColorProvider, IDynamicPathColorProvider strokeColorProvider, FloatValues coordsX, FloatValues coordsY, FloatValues prevCoordsY, IStrokePaletteProvider strokePaletteProvider, IFillPaletteProvider fillPaletteProvider, float columnWidth) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final float[] prevY = prevCoordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), Math.min(coordsY.size(), prevCoordsY.size()));
        final float halfWidth = columnWidth / 2;

        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i) || Float.isNaN(prevY[i]))
                continue;

            // The colours come from each provider's palette by index, as for unstacked columns.
            fillRect(x[i] - halfWidth, y[i], x[i] + halfWidth, prevY[i], (IBrush2D) fillPathColor(fillColorProvider, fillPaletteProvider, i));
            strokeRect(x[i] - halfWidth, y[i], x[i] + halfWidth, prevY[i], (IPen2D) strokePathColor(strokeColorProvider, strokePaletteProvider, i));
        }
    }

    @Override
    public void iterateStackedColumnsAsLines(IPen2D pen, FloatValues coordsX, FloatValues coordsY, FloatValues prevCoordsY) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final float[] prevY = prevCoordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), Math.min(coordsY.size(), prevCoordsY.size()));

        for (int i = 0; i < count; i++) {
            // The line runs from the top of the series below up to the column's own top.
            if (isValid(x, y, i) && !Float.isNaN(prevY[i]))
                line(x[i], prevY[i], x[i], y[i], pen);
        }
    }

    @Override
    public void iterateStackedColumnsAsLines(IDynamicPathColorProvider colorProvider, FloatValues coordsX, FloatValues coordsY, FloatValues prevCoordsY, IStrokePaletteProvider strokePaletteProvider) {
        final float[] x = coordsX.getItemsArray();
        final float[] y = coordsY.getItemsArray();
        final float[] prevY = prevCoordsY.getItemsArray();
        final int count = Math.min(coordsX.size(), Math.min(coordsY.size(), prevCoordsY.size()));

        for (int i = 0; i < count; i++) {
            if (isValid(x, y, i) && !Float.isNaN(prevY[i]))
                line(x[i], prevY[i], x[i], y[i], (IPen2D) strokePathColor(colorProvider, strokePaletteProvider, i));
        }
    }

    // ---- markers and bubbles --------------------------------------------------------------

    @Override
    public void iteratePoints(IDrawingContext context, IPathColor color, FloatValues xCoords, FloatValues yCoords) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), yCoords.size());

        // All valid points are gathered into one buffer and passed to the context in a single
        // call, drawn with the one colour.
        bufferSize = 0;
        for (int i = 0; i < count; i++) {
            if (isValid(x, y, i))
                addPoint(x[i], y[i]);
        }

        // An empty batch is not passed on, so the context never gets a zero length.
        if (bufferSize > 0)
            context.draw(renderContext, color, buffer, 0, bufferSize);
        bufferSize = 0;
    }

    @Override
    public void iteratePoints(IDrawingContext context, IDynamicPathColorProvider colorProvider, FloatValues xCoords, FloatValues yCoords, IPointMarkerPaletteProvider pointMarkerPaletteProvider) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), yCoords.size());
        // The palette provider is dereferenced without a null check, so callers must pass one.
        // Points past the end of its colours use the default path colour.
        final IntegerValues colors = pointMarkerPaletteProvider.getPointMarkerColors();
        final int colorsSize = colors.size();

        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i))
                continue;

            final IPathColor pathColor = i < colorsSize ? colorProvider.getPathColor(colors.get(i)) : colorProvider.getDefaultPathColor();

            // Each point is drawn on its own, with the buffer holding only its pair, so
            // neighbouring points can use different path colours.
            bufferSize = 0;
            addPoint(x[i], y[i]);
            context.draw(renderContext, pathColor, buffer, 0, bufferSize);
        }
        bufferSize = 0;
    }

    /**
     * Each bubble is passed to the context as a left, top, right, bottom rectangle centred on its
     * point, as wide as its size.
     */
    @Override
    public void iterateBubbles(IDrawingContext context, IPathColor color, FloatValues xCoords, FloatValues yCoords, FloatValues zCoords) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final float[] z = zCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), Math.min(yCoords.size(), zCoords.size()));

        bufferSize = 0;
        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i) || Float.isNaN(z[i]))
                continue;

            // z is the bubble's diameter. For example, z = 20 at (100, 50) gives the rectangle 90,
            // 40, 110, 60.
            final float half = z[i] / 2;
            addRect(x[i] - half, y[i] - half, x[i] + half, y[i] + half);
        }

        // The four floats of every bubble go to the context in one call with a single path colour.
        if (bufferSize > 0)
            context.draw(renderContext, color, buffer, 0, bufferSize);
        bufferSize = 0;
    }

    @Override
    public void iterateBubbles(IDrawingContext context, IDynamicPathColorProvider colorProvider, FloatValues xCoords, FloatValues yCoords, FloatValues zCoords, IFillPaletteProvider fillPaletteProvider) {
        final float[] x = xCoords.getItemsArray();
        final float[] y = yCoords.getItemsArray();
        final float[] z = zCoords.getItemsArray();
        final int count = Math.min(xCoords.size(), Math.min(yCoords.size(), zCoords.size()));

        for (int i = 0; i < count; i++) {
            if (!isValid(x, y, i) || Float.isNaN(z[i]))
                continue;

            final float half = z[i] / 2;
            // Each bubble gets its own call, so its fill palette colour can differ from the
            // others.
            bufferSize = 0;
            addRect(x[i] - half, y[i] - half, x[i] + half, y[i] + half);
            context.draw(renderContext, fillPathColor(colorProvider, fillPaletteProvider, i), buffer, 0, bufferSize);
        }
        bufferSize = 0;
    }

    // ---- financial --------------------------------------------------------------------------

    private static boolean isUp(double[] openValues, double[] closeValues, int i) {
        // Rising is judged from data values rather than screen coordinates. A close equal to the
        // open counts as rising.
        return closeValues[i] >= openValues[i];
    }

    /**
     * Draws each candle's wick from high to low, then its body from open to close, filled and
     * outlined in the colour of a rising or falling candle.
     */
    @Override
    public void iterateCandlestisks(IBrush2D upBrush, IBrush2D downBrush, IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float width) {
        final float[] x = xCoords.getItemsArray();
        final float[] open = openCoords.getItemsArray();
        final float[] high = highCoords.getItemsArray();
        final float[] low = lowCoords.getItemsArray();
        final float[] close = closeCoords.getItemsArray();
        final double[] openV = openValues.getItemsArray();
        final double[] closeV = closeValues.getItemsArray();
        // count comes from x alone, so the other coordinate and value arrays must hold at least as
        // many items.
        final int count = xCoords.size();
        final float halfWidth = width / 2;

        for (int i = 0; i < count; i++) {
            // A candle needs x, open and close. High and low are not checked here.
            if (Float.isNaN(x[i]) || Float.isNaN(open[i]) || Float.isNaN(close[i]))
                continue;

            final boolean up = isUp(openV, closeV, i);
            final IPen2D pen = up ? upPen : downPen;

            // The wick is drawn first, so the body, filled and then outlined, covers it between
            // open and close.
            line(x[i], high[i], x[i], low[i], pen);
            fillRect(x[i] - halfWidth, open[i], x[i] + halfWidth, close[i], up ? upBrush : downBrush);
            strokeRect(x[i] - halfWidth, open[i], x[i] + halfWidth, close[i], pen);
        }
    }

    @Override
    public void iterateCandlestisks(ICandlestickDynamicPathColorProvider fillColorProvider, ICandlestickDynamicPathColorProvider strokeColorProvider, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, IFillPaletteProvider fillPaletteProvider, IStrokePaletteProvider strokePaletteProvider, float width) {
        final float[] x = xCoords.getItemsArray();
        final float[] open = openCoords.getItemsArray();
        final float[] high = highCoords.getItemsArray();
        final float[] low = lowCoords.getItemsArray();
        final float[] close = closeCoords.getItemsArray();
        final double[] openV = openValues.getItemsArray();
        final double[] closeV = closeValues.getItemsArray();
        final int count = xCoords.size();
        final float halfWidth = width / 2;

        for (int i = 0; i < count; i++) {
            if (Float.isNaN(x[i]) || Float.isNaN(open[i]) || Float.isNaN(close[i]))
                continue;

            final boolean up = isUp(openV, closeV, i);
            // When a palette provider is null, null colours are passed, and candlePathColor falls
            // back to the up or down colour.
            final IPen2D pen = (IPen2D) candlePathColor(strokeColorProvider, strokePaletteProvider == null ? null : strokePaletteProvider.getStrokeColors(), up, i);
            final IBrush2D brush = (IBrush2D) candlePathColor(fillColorProvider, fillPaletteProvider == null ? null : fillPaletteProvider.getFillColors(), up, i);

            line(x[i], high[i], x[i], low[i], pen);
            fillRect(x[i] - halfWidth, open[i], x[i] + halfWidth, close[i], brush);
            strokeRect(x[i] - halfWidth, open[i], x[i] + halfWidth, close[i], pen);
        }
    }

    private static IPathColor candlePathColor(ICandlestickDynamicPathColorProvider provider, IntegerValues colors, boolean up, int index) {
        // A palette colour for the index takes priority over rising or falling. Without one, the
        // candle's direction picks the colour.
        if (colors != null && index < colors.size())
            return provider.getPathColor(colors.get(index));

        return up ? provider.getUpPathColor() : provider.getDownPathColor();
    }

    /**
     * Thin candles: only the wick from high to low, in the colour of a rising or falling candle.
     */
    @Override
    public void iterateCandlesticksAsLines(IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues highCoords, FloatValues lowCoords, DoubleValues openValues, DoubleValues closeValues) {
        final float[] x = xCoords.getItemsArray();
        final float[] high = highCoords.getItemsArray();
        final float[] low = lowCoords.getItemsArray();
        final double[] openV = openValues.getItemsArray();
        final double[] closeV = closeValues.getItemsArray();
        final int count = xCoords.size();

        for (int i = 0; i < count; i++) {
            // Only x, high and low are checked, since only the wick is drawn.
            if (Float.isNaN(x[i]) || Float.isNaN(high[i]) || Float.isNaN(low[i]))
                continue;

            line(x[i], high[i], x[i], low[i], isUp(openV, closeV, i) ? upPen : downPen);
        }
    }

    @Override
    public void iterateCandlesticksAsLines(ICandlestickDynamicPathColorProvider colorProvider, FloatValues xCoords, FloatValues highCoords, FloatValues lowCoords, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider strokePaletteProvider) {
        final float[] x = xCoords.getItemsArray();
        final float[] high = highCoords.getItemsArray();
        final float[] low = lowCoords.getItemsArray();
        final double[] openV = openValues.getItemsArray();
        final double[] closeV = closeValues.getItemsArray();
        final int count = xCoords.size();
        final IntegerValues colors = strokePaletteProvider == null ? null : strokePaletteProvider.getStrokeColors();

        for (int i = 0; i < count; i++) {
            if (Float.isNaN(x[i]) || Float.isNaN(high[i]) || Float.isNaN(low[i]))
                continue;

            // The pen is chosen the same way as for full candles: the palette colour by index,
            // otherwise the direction.
            line(x[i], high[i], x[i], low[i], (IPen2D) candlePathColor(colorProvider, colors, isUp(openV, closeV, i), i));
        }
    }

    /**
     * Draws each bar from high to low, with the open as a tick to the left and the close as a
     * tick to the right, each half the bar width long.
     */
    @Override
    public void iterateOhlc(IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float width) {
        final float[] x = xCoords.getItemsArray();
        final double[] openV = openValues.getItemsArray();
        final double[] closeV = closeValues.getItemsArray();
        final int count = xCoords.size();

        for (int i = 0; i < count; i++) {
            // drawOhlcBar does its own NaN checks, so every index is passed to it with the pen for
            // its direction.
            drawOhlcBar(i, x, openCoords.getItemsArray(), highCoords.getItemsArray(), lowCoords.getItemsArray(), closeCoords.getItemsArray(), width,
                    isUp(openV, closeV, i) ? upPen : downPen);
        }
    }

    @Override
    public void iterateOhlc(ICandlestickDynamicPathColorProvider colorProvider, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider strokePaletteProvider, float width) {
        final float[] x = xCoords.getItemsArray();
        final double[] openV = openValues.getItemsArray();
        final double[] closeV = closeValues.getItemsArray();
        final int count = xCoords.size();
        // Fetched once before the loop. A null palette provider leaves every bar with its up or
        // down colour.
        final IntegerValues colors = strokePaletteProvider == null ? null : strokePaletteProvider.getStrokeColors();

        for (int i = 0; i < count; i++) {
            drawOhlcBar(i, x, openCoords.getItemsArray(), highCoords.getItemsArray(), lowCoords.getItemsArray(), closeCoords.getItemsArray(), width,
                    (IPen2D) candlePathColor(colorProvider, colors, isUp(openV, closeV, i), i));
        }
    }

    private void drawOhlcBar(int i, float[] x, float[] open, float[] high, float[] low, float[] close, float width, IPen2D pen) {
        // Without x, high or low there is no bar. A missing open or close only drops that tick.
        if (Float.isNaN(x[i]) || Float.isNaN(high[i]) || Float.isNaN(low[i]))
            return;

        // Each tick is half the bar width long. For example, width 8 at x = 40 puts the open tick
        // from 36 to 40 and the close tick from 40 to 44.
        final float halfWidth = width / 2;

        line(x[i], high[i], x[i], low[i], pen);
        if (!Float.isNaN(open[i]))
            line(x[i] - halfWidth, open[i], x[i], open[i], pen);
        if (!Float.isNaN(close[i]))
            line(x[i], close[i], x[i] + halfWidth, close[i], pen);
    }
}
