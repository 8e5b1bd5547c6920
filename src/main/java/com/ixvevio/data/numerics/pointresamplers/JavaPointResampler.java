package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

/**
 * Resamples the visible points of a series for one render pass. Without reduction every point of
 * indexRange is kept. With it, the points are split into one bucket per pixel (by x when the data
 * is sorted but unevenly spaced, else by index), and each bucket keeps its extremes: Auto the
 * lowest and the highest y in index order, Min the lowest, Max the highest. On a category axis the
 * x of a point is its index.
 */
final class JavaPointResampler implements IPointResampler
{
    private final DoubleValues xBuffer = new DoubleValues();
    private final DoubleValues yBuffer = new DoubleValues();

    @Override
    public void execute(Point2DSeries destination, ISmartList xValues, ISciList yValues, ResamplingMode resamplingMode,
            IndexRange indexRange, boolean isCategoryAxis, boolean isSortedAscending, boolean isEvenlySpaced,
            int viewportSize, double xMin, double xMax)
    {
        destination.clear();
        if (!indexRange.getIsDefined())
            return;

        final int start = (Integer) indexRange.getMin();
        final int count = Math.min((Integer) indexRange.getMax() + 1, Math.min(xValues.size(), yValues.size())) - start;
        if (count <= 0)
            return;

        xValues.getDoubleValues(xBuffer, start, count);
        yValues.getDoubleValues(yBuffer, start, count);
        final double[] x = xBuffer.getItemsArray();
        final double[] y = yBuffer.getItemsArray();

        if (!PointResamplerUtil.requiresReduction(resamplingMode, indexRange, viewportSize))
        {
            for (int i = 0; i < count; i++)
                addPoint(destination, start + i, isCategoryAxis ? start + i : x[i], y[i]);
            return;
        }

        final boolean byX = !isCategoryAxis && isSortedAscending && !isEvenlySpaced && xMax > xMin;
        final double pixelsPerX = viewportSize / (xMax - xMin);

        int bucketStart = 0;
        while (bucketStart < count)
        {
            final int bucket = bucketOf(bucketStart, x, byX, pixelsPerX, xMin, count, viewportSize);
            int bucketEnd = bucketStart + 1;
            while (bucketEnd < count && bucketOf(bucketEnd, x, byX, pixelsPerX, xMin, count, viewportSize) == bucket)
                bucketEnd++;

            keepExtremes(destination, resamplingMode, start, bucketStart, bucketEnd, x, y, isCategoryAxis);
            bucketStart = bucketEnd;
        }
    }

    private static int bucketOf(int i, double[] x, boolean byX, double pixelsPerX, double xMin, int count, int viewportSize)
    {
        if (byX)
            return (int) Math.floor((x[i] - xMin) * pixelsPerX);
        return (int) ((long) i * viewportSize / count);
    }

    /**
     * Keeps the lowest and/or highest y of points from..to (exclusive); NaN values are passed over
     * unless the bucket holds nothing else, when its first point is kept so the gap stays.
     */
    private static void keepExtremes(Point2DSeries destination, ResamplingMode mode, int start, int from, int to,
            double[] x, double[] y, boolean isCategoryAxis)
    {
        int minIndex = -1;
        int maxIndex = -1;
        for (int i = from; i < to; i++)
        {
            final double value = y[i];
            if (Double.isNaN(value))
                continue;
            if (minIndex == -1 || value < y[minIndex])
                minIndex = i;
            if (maxIndex == -1 || value > y[maxIndex])
                maxIndex = i;
        }

        if (minIndex == -1)
        {
            addPoint(destination, start + from, isCategoryAxis ? start + from : x[from], y[from]);
            return;
        }

        int first;
        int second;
        if (mode == ResamplingMode.Min)
        {
            first = minIndex;
            second = -1;
        }
        else if (mode == ResamplingMode.Max)
        {
            first = maxIndex;
            second = -1;
        }
        else
        {
            first = Math.min(minIndex, maxIndex);
            second = minIndex == maxIndex ? -1 : Math.max(minIndex, maxIndex);
        }

        addPoint(destination, start + first, isCategoryAxis ? start + first : x[first], y[first]);
        if (second != -1)
            addPoint(destination, start + second, isCategoryAxis ? start + second : x[second], y[second]);
    }

    private static void addPoint(Point2DSeries destination, int index, double x, double y)
    {
        destination.indices.add(index);
        destination.xValues.add(x);
        destination.yValues.add(y);
    }
}
