/*
 * Turns the axis' tick coordinates into grid line and band geometry and hands three draw actions
 * to the render layers. onLayout fills the three float buffers. onDraw only enqueues actions,
 * which read those buffers and the axis styles when the layers run, so the geometry drawn is
 * whatever the last onLayout built. detach and a render surface change empty the buffers, so
 * actions that run after that draw nothing until the next onLayout.
 */
package com.ixvevio.charting.visuals.axes;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * Draws the grid lines and bands of an axis across the series area, at the tick coordinates: bands
 * on layer 0, minor lines on layer 1 and major lines on layer 2, so majors paint over minors.
 * A horizontal axis gets vertical lines, a vertical axis horizontal ones.
 */
public class DefaultGridLinesRenderer implements IAxisGridLinesRenderer {
    /**
     * Each line takes four floats (x1, y1, x2, y2).
     */
    private final FloatValues majorLines = new FloatValues();
    private final FloatValues minorLines = new FloatValues();
    /**
     * Each band takes four floats: left, top, right, bottom.
     */
    private final FloatValues bands = new FloatValues();

    private IAxis axis;

    /**
     * The actions are kept as fields, so the same instances are enqueued on each draw. They read
     * the axis style when they run, and a null axis or style draws nothing.
     */
    private final Action2<IRenderContext2D, IAssetManager2D> drawBands = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager) {
            final BrushStyle style = axis != null ? axis.getAxisBandsStyle() : null;
            if (style != null && style.isVisible() && bands.size() > 0) {
                // A brush is made from the style each time the bands are drawn.
                renderContext.fillRects(bands.getItemsArray(), 0, bands.size(), assetManager.createBrush(style));
            }
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> drawMinorLines = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager) {
            drawLines(renderContext, assetManager, minorLines, axis != null ? axis.getMinorGridLineStyle() : null);
        }
    };

    private final Action2<IRenderContext2D, IAssetManager2D> drawMajorLines = new Action2<IRenderContext2D, IAssetManager2D>() {
        @Override
        public void execute(IRenderContext2D renderContext, IAssetManager2D assetManager) {
            drawLines(renderContext, assetManager, majorLines, axis != null ? axis.getMajorGridLineStyle() : null);
        }
    };

    /**
     * Nothing is drawn when the style is missing or hidden, or when there are no lines.
     */
    private static void drawLines(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues lines, PenStyle style) {
        if (style != null && style.isVisible() && lines.size() > 0) {
            renderContext.drawLines(lines.getItemsArray(), 0, lines.size(), assetManager.createPen(style));
        }
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach() {
        axis = null;
        // Emptying the buffers makes any action still queued skip its drawing.
        onRenderSurfaceChanged();
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    /**
     * Builds the lines and bands from the current tick coordinates for a series area of the given
     * size.
     */
    @Override
    public void onLayout(int width, int height) {
        // Needs the renderer attached, since the axis is used without a null check.
        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
        final FloatValues majorCoordinates = tickCoordinates.getMajorTickCoordinates();
        final boolean horizontal = axis.isHorizontalAxis();

        // A null coordinate list only clears the buffer, so lines that were switched off disappear
        // on the next layout.
        updateLines(majorLines, axis.getDrawMajorGridLines() ? majorCoordinates : null, horizontal, width, height);
        updateLines(minorLines, axis.getDrawMinorGridLines() ? tickCoordinates.getMinorTickCoordinates() : null, horizontal, width, height);

        bands.clear();
        if (axis.getDrawMajorBands()) {
            // Bands follow the major tick coordinates even when major grid lines are off.
            final boolean firstEven = axis.getTickProvider().getTicks().getIsFirstMajorTickEven();
            final float[] coords = majorCoordinates.getItemsArray();
            // A band fills every other gap between neighbouring major ticks, starting with the
            // gap after an even tick.
            for (int i = firstEven ? 0 : 1, count = majorCoordinates.size(); i + 1 < count; i += 2) {
                // Min and max keep each band ordered whichever way the coordinates run. For majors
                // at 10, 20, 30, 40 and 50, an even first tick gives bands 10–20 and 30–40, and an
                // odd one gives 20–30 and 40–50. A gap left without a partner gets no band.
                final float c1 = Math.min(coords[i], coords[i + 1]);
                final float c2 = Math.max(coords[i], coords[i + 1]);
                if (horizontal) {
                    addRect(bands, c1, 0, c2, height);
                } else {
                    addRect(bands, 0, c1, width, c2);
                }
            }
        }
    }

    private static void updateLines(FloatValues lines, FloatValues coordinates, boolean horizontal, int width, int height) {
        lines.clear();
        if (coordinates == null) {
            return;
        }
        final float[] coords = coordinates.getItemsArray();
        for (int i = 0, count = coordinates.size(); i < count; i++) {
            final float c = coords[i];
            if (horizontal) {
                // A horizontal axis gets a vertical line across the full height: c = 25 and height
                // 100 give 25, 0, 25, 100.
                addRect(lines, c, 0, c, height);
            } else {
                addRect(lines, 0, c, width, c);
            }
        }
    }

    private static void addRect(FloatValues values, float x1, float y1, float x2, float y2) {
        values.add(x1);
        values.add(y1);
        values.add(x2);
        values.add(y2);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers layers) {
        // Layers 0, 1 and 2 put the bands first, then minor lines, then major lines on top.
        layers.get(0).enqueue(drawBands);
        layers.get(1).enqueue(drawMinorLines);
        layers.get(2).enqueue(drawMajorLines);
    }

    @Override
    public void onRenderSurfaceChanged() {
        // The geometry is dropped here and only built again by the next onLayout.
        majorLines.clear();
        minorLines.clear();
        bands.clear();
    }
}
