/*
 * Stacks several series so that each one's values sit on top of the series before it, with
 * non-negative and negative values stacked separately at each x index. getYRange scans the union
 * of every series' visible index range in fixed-size chunks and sums values per index to find the
 * tallest upward and deepest downward stack. updateStackedRenderPassDataValues rewrites each
 * series' render pass data in place: yValues becomes the cumulative top of that layer and
 * prevSeriesYValues its bottom. When the one-hundred-percent flag is set, both results are
 * rescaled to percent of the total stack height, and the scratch buffers held as fields are reused
 * from call to call.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.VerticallyStackedSeriesCollectionInfoProvider;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeBase;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;

import java.util.Arrays;

public abstract class VerticallyStackedSeriesCollection
        extends StackedSeriesCollectionBase
        implements IStackedRenderableSeries {
    /**
     * Percent-mode flag, created with the inherited invalidateElementCallback and defaulting to
     * false, so stacking uses raw sums unless it is switched on.
     */
    protected final SmartPropertyBoolean isOneHundredPercent = new SmartPropertyBoolean(invalidateElementCallback, false);

    /**
     * Number of x indices summed per pass in getYRange; it fixes the size of the chunk buffers
     * below, so their memory does not grow with series length.
     */
    private static final int CHUNK_SIZE = 128;

    /**
     * Running sums per x index across all series, rebuilt on every
     * updateStackedRenderPassDataValues call: upward totals here, downward totals in the next
     * field.
     */
    private final DoubleValues positiveStackTotals = new DoubleValues();
    private final DoubleValues negativeStackTotals = new DoubleValues();
    /**
     * Per x index marker handed to updateXValuesPositions: -1 where any series holds NaN at that
     * index, otherwise left at 0.
     */
    private final IntegerValues xValuePositions = new IntegerValues();

    /**
     * Scratch range reused for each series' visible indices inside getYRange.
     */
    private final IndexRange indexRange = new IndexRange();
    private final DoubleValues chunkValues = new DoubleValues(CHUNK_SIZE);
    /**
     * Column sums for the current chunk, where slot 0 belongs to the chunk's first x index.
     */
    private final double[] positiveChunkSums = new double[CHUNK_SIZE];
    private final double[] negativeChunkSums = new double[CHUNK_SIZE];

    public VerticallyStackedSeriesCollection() {
        super(new VerticallyStackedSeriesCollectionInfoProvider());
    }

    public boolean getIsOneHundredPercent() {
        return isOneHundredPercent.getValue();
    }

    @Override
    public IRange getXRange() {
        // The x range comes from the first series alone, and is null for an empty collection;
        // series must share their x values, as updateStackedRenderPassDataValues enforces.
        return size() > 0 ? get(0).getXRange() : null;
    }

    @Override
    public IRange getYRange(ICoordinateCalculator xCalc, boolean withSign) {
        // Starts inverted so that the first chunk's sums replace these; with no series the range
        // comes back as (MAX_VALUE, -MAX_VALUE).
        double yMax = -Double.MAX_VALUE;
        double yMin = Double.MAX_VALUE;

        final int collectionSize = size();

        if (collectionSize != 0) {
            // Union of every series' visible indices, so chunks cover any index that at least one
            // series shows; for example, visible ranges 10..40 and 5..30 give 5..40.
            RangeBase xIndexRange = new IndexRange();

            for (int j = 0, m = size(); j < m; j++) {
                ((IXyDataSeries) this.get(j).getDataSeries()).getIndicesXRange(indexRange, xCalc);
                if (indexRange.getIsDefined()) {
                    xIndexRange.union(indexRange);
                }
            }

            // Exclusive end index: with a union of 5..40 this is 41, so xIndexFrom 5 leaves 36
            // indices, which fit in one chunk.
            int index = (Integer) xIndexRange.getMax() + 1;
            int xIndexFrom = (Integer) xIndexRange.getMin();

            ISciListUtilProvider utils = SciListUtil.instance();
            int chunkSize;
            // Remaining count is recomputed each pass and capped at CHUNK_SIZE; 300 indices are
            // handled as chunks of 128, 128 and 44.
            while ((chunkSize = index - xIndexFrom) > 0) {
                if (chunkSize > CHUNK_SIZE) {
                    chunkSize = CHUNK_SIZE;
                }

                // Only the slots this chunk uses are reset before the series are summed.
                Arrays.fill(positiveChunkSums, 0, chunkSize, 0.0);
                Arrays.fill(negativeChunkSums, 0, chunkSize, 0.0);

                for (int surfaceIndex = 0; surfaceIndex < collectionSize; surfaceIndex++) {
                    IStackedRenderableSeries surface = this.get(surfaceIndex);
                    IXyDataSeries dataSeries = (IXyDataSeries) surface.getDataSeries();
                    ISciList yValues = dataSeries.getYValues();
                    // Copies chunkSize y values starting at xIndexFrom into chunkValues.
                    yValues.getDoubleValues(chunkValues, xIndexFrom, chunkSize);

                    final double[] positiveChunkSums = this.positiveChunkSums;
                    final double[] negativeChunkSums = this.negativeChunkSums;
                    final double[] values = chunkValues.getItemsArray();

                    for (int yIndex = 0; yIndex < CHUNK_SIZE; yIndex++) {
                        double val = values[yIndex];
                        // Values of zero or more add to the upward stack and all other values to
                        // the downward stack.
                        if (val >= 0) {
                            positiveChunkSums[yIndex] += val;
                        } else {
                            negativeChunkSums[yIndex] += val;
                        }
                    }
                }

                // The tallest upward and deepest downward sums within this chunk widen the running
                // range.
                double maxSum = utils.maximum(positiveChunkSums, chunkSize);
                double minSum = utils.minimum(negativeChunkSums, chunkSize);

                if (maxSum > yMax) {
                    yMax = maxSum;
                }
                if (minSum < yMin) {
                    yMin = minSum;
                }

                xIndexFrom += chunkSize;
            }

            // Percent mode divides by the full span; for example, yMax 30 and yMin -10 give a span
            // of 40, which yields 75 and -25.
            if (this.getIsOneHundredPercent()) {
                double diff = yMax - yMin;
                yMax = yMax * 100.0 / diff;
                yMin = yMin * 100.0 / diff;
            }
        }

        return new DoubleRange(yMin, yMax);
    }

    @Override
    public final boolean hasValidRenderPassData() {
        // True if at least one series has valid data; |= still queries every series instead of
        // stopping at the first hit.
        boolean hasValidRenderPassData = false;
        for (int i = 0, size = size(); i < size; i++) {
            IStackedRenderableSeries stackedSeries = this.get(i);
            hasValidRenderPassData |= stackedSeries.hasValidRenderPassData();
        }

        return hasValidRenderPassData;
    }

    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCalc, ICoordinateCalculator yCalc, Size screenSize) {
        // A single series that needs an update forces the whole stack to be recomputed, because
        // every layer depends on those below it.
        boolean isUpdateNeeded = false;
        for (int i = 0, size = this.size(); i < size; i++) {
            IStackedRenderableSeries stackedSeries = this.get(i);
            isUpdateNeeded |= stackedSeries.isUpdateOfStackedRenderPassDataRequired(xCalc, yCalc, screenSize);
        }

        return isUpdateNeeded;
    }

    public void setIsOneHundredPercent(boolean isOneHundredPercent) {
        this.isOneHundredPercent.setStrongValue(isOneHundredPercent);
    }

    @Override
    protected void updateStackedRenderPassDataValues(IAxis xAxis, IAxis yAxis) {
        // The first series' x count is the reference length that every series must match.
        StackedSeriesRenderPassData seriesRenderPassData = (StackedSeriesRenderPassData) this.get(0).getCurrentRenderPassData();
        int xValuesLength = seriesRenderPassData.xValues.size();

        // Zeroes the whole backing array before resizing, so the sums start at zero even where
        // earlier storage is reused.
        Arrays.fill(positiveStackTotals.getItemsArray(), 0d);
        positiveStackTotals.clear();
        positiveStackTotals.setSize(xValuesLength);

        Arrays.fill(negativeStackTotals.getItemsArray(), 0d);
        negativeStackTotals.clear();
        negativeStackTotals.setSize(xValuesLength);

        Arrays.fill(xValuePositions.getItemsArray(), 0);
        xValuePositions.clear();
        xValuePositions.setSize(xValuesLength);

        // Backing arrays are fetched after setSize so that they refer to the resized storage.
        double[] positiveStackTotalsItems = positiveStackTotals.getItemsArray();
        double[] negativeStackTotalsItems = negativeStackTotals.getItemsArray();
        int[] xValuePositionsItems = xValuePositions.getItemsArray();

        // Series are processed in collection order, so earlier series form the lower layers.
        for (int i = 0, size = size(); i < size; i++) {
            IStackedRenderableSeries stackedSeries = this.get(i);
            seriesRenderPassData = (StackedSeriesRenderPassData) stackedSeries.getCurrentRenderPassData();

            if (seriesRenderPassData.xValues.size() != xValuesLength) {
                throw new IllegalArgumentException("All stacked series in on collection should have the same amount of X Values");
            }
            xValuesLength = seriesRenderPassData.xValues.size();

            // Sizes the bottom-value list to match before it is written by index.
            seriesRenderPassData.prevSeriesYValues.setSize(xValuesLength);

            // Example at one index with series values 3, -2 and 5: the first gets bottom 0 and top
            // 3, the second bottom 0 and top -2, the third bottom 3 and top 8.
            for (int j = 0; j < xValuesLength; j++) {
                double prevYValue = 0d;
                double newYValue = 0d;
                double yValue = seriesRenderPassData.yValues.get(j);

                // A NaN value leaves both bottom and top at 0 and marks this index with -1 for
                // updateXValuesPositions.
                if (Double.isNaN(yValue)) {
                    xValuePositionsItems[j] = -1;
                } else if (yValue >= 0) {
                    prevYValue = positiveStackTotalsItems[j];
                    newYValue = prevYValue + yValue;
                    positiveStackTotalsItems[j] = newYValue;
                } else if (yValue < 0) {
                    prevYValue = negativeStackTotalsItems[j];
                    newYValue = prevYValue + yValue;
                    negativeStackTotalsItems[j] = newYValue;
                }

                seriesRenderPassData.prevSeriesYValues.set(j, prevYValue);
                seriesRenderPassData.yValues.set(j, newYValue);
            }
        }

        if (this.getIsOneHundredPercent()) {
            for (int i = 0, seriesCount = size(); i < seriesCount; i++) {
                IStackedRenderableSeries stackedSeries = this.get(i);
                //noinspection SuspiciousMethodCalls
                seriesRenderPassData = (StackedSeriesRenderPassData) stackedSeries.getCurrentRenderPassData();

                for (int j = 0, m = seriesRenderPassData.xValues.size(); j < m; j++) {
                    // The total height is upward minus downward; with totals 8 and -2 it is 10, so
                    // a layer from 3 to 8 becomes 30 to 80.
                    double stackTotal = positiveStackTotalsItems[j] - negativeStackTotalsItems[j];
                    double yValue = seriesRenderPassData.yValues.get(j);
                    double prevYValue = seriesRenderPassData.prevSeriesYValues.get(j);

                    prevYValue = prevYValue * 100 / stackTotal;
                    yValue = yValue * 100 / stackTotal;

                    seriesRenderPassData.prevSeriesYValues.set(j, prevYValue);
                    seriesRenderPassData.yValues.set(j, yValue);
                }

                seriesRenderPassData.onEndStackedDataUpdate();
            }
        }

        // Each series finalizes its stacked data once all values have been written.
        for (int i = 0; i < size(); i++) {
            IStackedRenderableSeries stackedSeries = this.get(i);
            //noinspection SuspiciousMethodCalls
            seriesRenderPassData = (StackedSeriesRenderPassData) stackedSeries.getCurrentRenderPassData();
            seriesRenderPassData.onEndStackedDataUpdate();
        }

        // The subclass receives the per-index markers last, after every series' render pass data
        // is up to date.
        updateXValuesPositions(xValuePositionsItems);
    }

    /**
     * Implemented by subclasses; the first entries, one per x value, hold -1 where some series had
     * NaN and 0 otherwise.
     */
    protected abstract void updateXValuesPositions(int[] xValuesPositions);
}
