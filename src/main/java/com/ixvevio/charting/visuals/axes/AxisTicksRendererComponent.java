package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * The component to draw axis ticks.
 */
abstract class AxisTicksRendererComponent extends AxisRendererComponent {
    private final FloatValues majorTicks, minorTicks;
    private float minorTickLength, majorTickLength;

    private PenStyle majorTickStyle, minorTickStyle;

    AxisTicksRendererComponent() {
        this.majorTicks = new FloatValues();
        this.minorTicks = new FloatValues();
    }

    /**
     * Draws the given ticks.
     *
     * @param cubeRenderContext the drawing context to draw into
     * @param assetManager      the asset manager
     * @param ticks             the list of coordinates
     * @param penStyle          the pen style specifying drawing ticks
     */
    private static void drawTicks(final IRenderContext2D cubeRenderContext, final IAssetManager2D assetManager, final FloatValues ticks, final PenStyle penStyle) {
        // The pen style is read only when there are ticks, so a null style, as before arrange or
        // after dispose, is tolerated only while the list is empty.
        final boolean hasTicks = ticks.size() > 0;
        if (!hasTicks || !penStyle.isVisible()) {
            return;
        }
        // The count passed is the number of floats, four per line.
        cubeRenderContext.drawLines(ticks.getItemsArray(), 0, ticks.size(), assetManager.createPen(penStyle));
    }

    /**
     * Updates the tick lines for horizontal orientation.
     *
     * @param ticks        the tick lines
     * @param coordinates  the point coordinates
     * @param y1           the first point Y value
     * @param y2           the second point Y value
     * @param axisOffset   the axis offset
     */
    protected static void updateHorizontalTicks(final FloatValues ticks, final FloatValues coordinates,
                                                final float y1, final float y2, final float axisOffset) {
        final int size = coordinates.size();
        // Each tick becomes one vertical segment (x, y1, x, y2). For example, coordinate 50,
        // offset 10, y1 0 and y2 6 give (40, 0, 40, 6).
        ticks.setSize(size * 4);
        //get coordinates array
        final float[] coordsArray = coordinates.getItemsArray();
        final float[] ticksArray = ticks.getItemsArray();
        int k = 0;
        for (int i = 0; i < size; i++) {
            final float x = coordsArray[i] - axisOffset;
            ticksArray[k++] = x;
            ticksArray[k++] = y1;
            ticksArray[k++] = x;
            ticksArray[k++] = y2;
        }
    }

    /**
     * Updates the tick lines for vertical orientation.
     *
     * @param ticks        the tick lines
     * @param coordinates  the point coordinates
     * @param x1           the first point X value
     * @param x2           the second point X value
     * @param axisOffset   the axis offset
     */
    protected static void updateVerticalTicks(final FloatValues ticks, final FloatValues coordinates,
                                              final float x1, final float x2, final float axisOffset) {
        final int size = coordinates.size();
        // Each tick becomes one horizontal segment (x1, y, x2, y), four floats per tick.
        ticks.setSize(size * 4);
        //get coordinates array
        final float[] coordsArray = coordinates.getItemsArray();
        final float[] ticksArray = ticks.getItemsArray();
        int k = 0;
        for (int i = 0; i < size; i++) {
            final float y = coordsArray[i] - axisOffset;
            ticksArray[k++] = x1;
            ticksArray[k++] = y;
            ticksArray[k++] = x2;
            ticksArray[k++] = y;
        }
    }

    /**
     * Arranges the ticks onto the screen.
     *
     * @param width  the available width
     * @param height the available height
     * @param axis   the axis to arrange
     */
    public void arrange(final int width, final int height, final IAxis axis) {
        // The styles are captured here and used in onDraw, so onDraw draws with the styles from
        // the last arrange.
        this.majorTickStyle = axis.getMajorTickLineStyle();
        this.minorTickStyle = axis.getMinorTickLineStyle();
        // the tick coordinates
        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
        final FloatValues majorTickCoordinates = tickCoordinates.getMajorTickCoordinates();
        final FloatValues minorTickCoordinates = tickCoordinates.getMinorTickCoordinates();
        // the axis offset
        final float axisOffset = axis.getAxisOffset();
        // clear cached ticks
        this.majorTicks.clear();
        // Both caches are emptied before they are rebuilt, so no lines remain from an earlier
        // arrange.
        this.minorTicks.clear();

        // The tick lengths come from the last measure, so measure must run first. Before any
        // measure both lengths are 0.
        updateTicks(this.majorTicks, majorTickCoordinates, majorTickLength, width, height, axisOffset);
        updateTicks(this.minorTicks, minorTickCoordinates, minorTickLength, width, height, axisOffset);
    }

    /**
     * Clears the component resources.
     */
    @Override
    public void dispose() {
        this.majorTicks.disposeItems();
        this.minorTicks.disposeItems();
        this.majorTickStyle = null;
        this.minorTickStyle = null;
    }

    /**
     * Measures the component on the available size.
     *
     * @param axis the axis to measure
     */
    public void measure(final IAxis axis) {
        final AxisTicks axisTicks = axis.getTickProvider().getTicks();
        // check if there is at least one Major tick
        final boolean hasMajorTicks = axisTicks.getMajorTicks().size() > 0 && axis.getDrawMajorTicks();
        // check if there is at least one Minor tick
        final boolean hasMinorTicks = axisTicks.getMinorTicks().size() > 0 && axis.getDrawMinorTicks();
        // A length of 0 is used when there are no ticks of that kind or drawing them is switched
        // off.
        this.minorTickLength = hasMinorTicks ? axis.getMinorTickLineLength() : 0;
        this.majorTickLength = hasMajorTicks ? axis.getMajorTickLineLength() : 0;
        // The thickness is the longer of the two lengths. For example, minor 4 and major 8 give 8.
        final float maxTickSize = Math.max(minorTickLength, majorTickLength);
        updateMeasuredDimensions(maxTickSize);
    }

    protected abstract void updateMeasuredDimensions(final float maxTickSize);

    /**
     * Called when to draw this component on the DrawingContext.
     *
     * @param renderContext the render context to draw into
     * @param assetManager  the asset manager
     */
    @Override
    public void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        // Minor ticks are drawn before major ones, so the major ticks paint on top where they
        // overlap.
        drawTicks(renderContext, assetManager, this.minorTicks, this.minorTickStyle);
        drawTicks(renderContext, assetManager, this.majorTicks, this.majorTickStyle);
    }

    abstract protected void updateTicks(final FloatValues ticks, final FloatValues coordinates,
                                        final float tickLength, final int width, final int height, final float axisOffset);
}
