package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.drawing.common.IPen2D;

/**
 * Static helpers shared by the series: point spacing in pixels, x ranges widened for columns and
 * bars, index merging, heatmap cell colours and error bar lines.
 */
final class DrawingHelper {

    private DrawingHelper() {
    }

    /**
     * The smallest distance in pixels between neighbouring coordinates, which is the width a
     * column or bar may take without overlapping the next one. A single point may take the whole
     * viewport.
     */
    static float calculatePointDelta(FloatValues coords, int viewportDimension) {
        final int count = coords.size();
        if (count < 2)
            return viewportDimension;

        final float[] items = coords.getItemsArray();
        float minDelta = Float.MAX_VALUE;
        for (int i = 1; i < count; i++) {
            final float delta = Math.abs(items[i] - items[i - 1]);
            // Points that share a coordinate do not shrink the width to zero.
            if (delta > 0 && delta < minDelta)
                minDelta = delta;
        }

        return minDelta == Float.MAX_VALUE ? viewportDimension : minDelta;
    }

    static double calculateDataPointsWidthPx(FloatValues coords, int viewportDimension) {
        return calculatePointDelta(coords, viewportDimension);
    }

    static double computeColumnWidth(FloatValues coords, int viewportDimension) {
        return calculatePointDelta(coords, viewportDimension);
    }

    static double calculateXScale(FloatValues coords, int viewportDimension) {
        return calculatePointDelta(coords, viewportDimension);
    }

    /**
     * Widens the x range by half a data point width on each side, so that the first and last
     * columns fit whole. The spacing of the points is the range's span over count - 1, or 1 for a
     * single point. For example, 0..10 with 11 points and width 0.8 becomes -0.4..10.4.
     */
    static void applyDataPointWidth(IRange xRange, int count, double dataPointWidth) {
        final double min = xRange.getMinAsDouble();
        final double max = xRange.getMaxAsDouble();

        final double spacing = count > 1 ? (max - min) / (count - 1) : 1d;
        final double halfWidth = spacing * dataPointWidth / 2;

        xRange.setMinMaxDouble(min - halfWidth, max + halfWidth);
    }

    static void extendRangeByDataPointWidth(IRange xRange, int count, double dataPointWidth) {
        applyDataPointWidth(xRange, count, dataPointWidth);
    }

    static void inflateXRange(IRange xRange, int count, double dataPointWidth) {
        applyDataPointWidth(xRange, count, dataPointWidth);
    }

    /**
     * Merges two ascending index lists into destination, ascending and without duplicates.
     */
    static void mergeIndices(IntegerValues first, IntegerValues second, IntegerValues destination) {
        final int[] a = first.getItemsArray();
        final int[] b = second.getItemsArray();
        final int aSize = first.size();
        final int bSize = second.size();

        destination.clear();

        int i = 0, j = 0;
        while (i < aSize || j < bSize) {
            final int value;
            if (j >= bSize || (i < aSize && a[i] <= b[j])) {
                value = a[i++];
            } else {
                value = b[j++];
            }

            final int count = destination.size();
            if (count == 0 || destination.get(count - 1) != value) {
                destination.add(value);
            }
        }
    }

    static void setIntToDouble(int[] source, double[] destination, int size) {
        for (int i = 0; i < size; i++) {
            destination[i] = source[i];
        }
    }

    /**
     * Fills zColors with the flat indices (y * xSize + x) of the visible cells, row by row.
     */
    static void fillZColors(IntegerValues zColors, IndexRange xRange, IndexRange yRange, int xSize, int ySize) {
        final int xMin = Math.max((Integer) xRange.getMin(), 0);
        final int xMax = Math.min((Integer) xRange.getMax(), xSize - 1);
        final int yMin = Math.max((Integer) yRange.getMin(), 0);
        final int yMax = Math.min((Integer) yRange.getMax(), ySize - 1);

        zColors.clear();
        for (int y = yMin; y <= yMax; y++) {
            for (int x = xMin; x <= xMax; x++) {
                zColors.add(y * xSize + x);
            }
        }
    }

    /**
     * Replaces each entry of zColors with the colour of its z value along the colour map, min
     * mapping to the first colour and max to the last. Values outside min..max take the end
     * colours; NaN cells are transparent.
     */
    static void mapZColors(IntegerValues zColors, DoubleValues zValues, double minimum, double maximum, int[] colorMap) {
        final int count = zValues.size();
        zColors.setSize(count);

        final int[] colors = zColors.getItemsArray();
        final double[] values = zValues.getItemsArray();
        final int last = colorMap.length - 1;
        final double span = maximum - minimum;

        for (int i = 0; i < count; i++) {
            final double value = values[i];
            if (Double.isNaN(value)) {
                colors[i] = 0;
                continue;
            }

            double t = span != 0 ? (value - minimum) / span : 0d;
            t = Math.max(0d, Math.min(1d, t));

            colors[i] = colorMap[(int) Math.round(t * last)];
        }
    }

    /**
     * Draws each error bar as a line from the point to its high and low ends, with a cap across
     * each end as wide as the data point width. The error mode picks which ends are drawn; the
     * direction picks whether they run along y or along x.
     */
    static void drawErrorBars(ErrorBarsRenderPassData data, ISeriesDrawingManager manager, IPen2D penLow, IPen2D penHigh) {
        final int count = data.pointsCount();
        final float halfWidth = data.dataPointWidthPx / 2;
        final boolean isVertical = data.errorDirection == ErrorDirection.Vertical;
        final boolean drawHigh = data.errorMode != ErrorMode.Low;
        final boolean drawLow = data.errorMode != ErrorMode.High;

        final float[] xCoords = data.xCoords.getItemsArray();
        final float[] yCoords = data.yCoords.getItemsArray();
        final float[] highCoords = data.highCoords.getItemsArray();
        final float[] lowCoords = data.lowCoords.getItemsArray();

        for (int i = 0; i < count; i++) {
            final float x = xCoords[i];
            final float y = yCoords[i];

            if (drawHigh) {
                drawErrorBar(manager, penHigh, isVertical, x, y, highCoords[i], halfWidth);
            }
            if (drawLow) {
                drawErrorBar(manager, penLow, isVertical, x, y, lowCoords[i], halfWidth);
            }
        }
    }

    private static void drawErrorBar(ISeriesDrawingManager manager, IPen2D pen, boolean isVertical, float x, float y, float end, float halfWidth) {
        // NaN ends (missing errors) draw nothing.
        if (Float.isNaN(end))
            return;

        if (isVertical) {
            manager.drawLine(x, y, x, end, pen);
            manager.drawLine(x - halfWidth, end, x + halfWidth, end, pen);
        } else {
            manager.drawLine(x, y, end, y, pen);
            manager.drawLine(end, y - halfWidth, end, y + halfWidth, pen);
        }
    }
}
