/*
 * Holds the shared logic for working out an axis's data range and maximum range from the
 * renderable series on its parent surface. attachTo fetches the axis and surface and marks both
 * results dirty, and onDataRangeChanged marks them dirty again; the getters recompute lazily, only
 * while a flag is set or an update is forced. For an X axis, the maximum range is the union of the
 * series X ranges; for a Y axis, it is the union of each series' Y range within the current X
 * window. Both paths pass a zero-width result to coerceZeroRange, apply the axis growBy, and fall
 * back to the visible or default range when nothing is defined.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Map;
import java.util.Objects;

public abstract class RangeCalculationHelperBase implements IRangeCalculationHelper {
    /**
     * The same object is returned by the getters and overwritten on every recompute, including by
     * getWindowedYRange.
     */
    protected final IRange maximumRange;
    protected final IRange dataRange;
    protected IIxveVioSurface parentSurface;
    protected IAxis axis;

    protected final IMath math;
    private boolean attached;

    /**
     * Volatile, so a flag set by onDataRangeChanged on one thread is seen by a getter running on
     * another.
     */
    private volatile boolean dataDirty;
    private volatile boolean maximumRangeDirty;

    protected RangeCalculationHelperBase(IRange maximumRange, IRange dataRange, IMath math) {
        this.maximumRange = maximumRange;
        this.dataRange = dataRange;
        this.math = math;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
        parentSurface = services.getService(IIxveVioSurface.class);

        attached = true;

        // Marks both cached ranges stale, so the first getter call after attaching computes them.
        onDataRangeChanged();
    }

    @Override
    public void detach() {
        axis = null;
        parentSurface = null;

        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onDataRangeChanged() {
        dataDirty = maximumRangeDirty = true;
    }

    @Override
    public IRange getMaximumRange(boolean forceUpdate) {
        if (maximumRangeDirty || forceUpdate) {
            try {
                updateMaximumRange(forceUpdate);
            } finally {
                // Cleared in finally, so the flag is reset even if the update throws.
                maximumRangeDirty = false;
            }
        }

        return maximumRange;
    }

    @Override
    public IRange getWindowedYRange(Map coordinateCalculators) {
        // Starts undefined, so the union below begins from the first series that has a defined Y
        // range.
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            RenderableSeriesCollection renderableSeries = parentSurface.getRenderableSeries();

            final String axisId = axis.getAxisId();
            final int count = renderableSeries.size();

            for (int i = 0; i < count; i++) {
                IRenderableSeries rs = renderableSeries.get(i);

                if (isValidSeriesForYAxis(rs, axisId)) {
                    String xAxisId = rs.getXAxisId();

                    ICoordinateCalculator xCoordinateCalculator;

                    // A calculator supplied under the series' X axis id takes precedence.
                    // Otherwise the series' own X axis, or the surface X axis with that id,
                    // supplies its current calculator. A null calculator skips the series.
                    if (coordinateCalculators != null && coordinateCalculators.containsKey(xAxisId)) {
                        xCoordinateCalculator = (ICoordinateCalculator) coordinateCalculators.get(xAxisId);
                    } else {
                        IAxisCore xAxis = rs.getXAxis();
                        if (xAxis == null) {
                            xAxis = parentSurface.getXAxes().getAxisById(rs.getXAxisId(), true);
                        }

                        xCoordinateCalculator = xAxis.getCurrentCoordinateCalculator();
                    }

                    if (xCoordinateCalculator == null) {
                        continue;
                    }

                    // The Y range is taken over the X window the calculator describes, so the
                    // result follows the visible X data.
                    IRange seriesYRange = rs.getYRange(xCoordinateCalculator, false);

                    if (seriesYRange == null || !seriesYRange.getIsDefined()) {
                        continue;
                    }

                    // The bounds pass through math to become values of the numeric type this
                    // helper was built with.
                    Comparable min = (Comparable) math.fromDouble(seriesYRange.getMinAsDouble());
                    Comparable max = (Comparable) math.fromDouble(seriesYRange.getMaxAsDouble());

                    if (maximumRange.getIsDefined()) {
                        maximumRange.union(min, max);
                    } else {
                        maximumRange.setMinMax(min, max);
                    }
                }
            }

            // A zero-width result, for example every point at one value, goes through
            // coerceZeroRange before growBy is applied.
            if (maximumRange.getIsZero()) {
                coerceZeroRange(maximumRange);
            }

            IRange growBy = axis.getGrowBy();
            if (growBy != null) {
                growBy(maximumRange, growBy);
            }
        }

        // When no series contributed, the visible range is copied instead. If that is null or
        // undefined, the axis default non-zero range is used.
        if (!maximumRange.getIsDefined()) {
            IRange visibleRange = axis.getVisibleRange();
            if (visibleRange == null || !visibleRange.getIsDefined()) {
                visibleRange = axis.getDefaultNonZeroRange();
            }

            maximumRange.setMinMaxDouble(visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        }

        return maximumRange;
    }

    /**
     * For an X axis, rebuilds from dataRange, refreshing it only when stale or forced. For a Y
     * axis, delegates to getWindowedYRange with no calculators, so each series uses its X axis's
     * current calculator.
     */
    protected void updateMaximumRange(boolean forceUpdate) {
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            final RenderableSeriesCollection renderableSeries = parentSurface.getRenderableSeries();

            if (axis.isXAxis()) {
                if (dataDirty || forceUpdate) {
                    try {
                        updateXDataRange(renderableSeries);
                    } finally {
                        dataDirty = false;
                    }
                }

                maximumRange.set(dataRange);

                if (maximumRange.getIsZero()) {
                    coerceZeroRange(maximumRange);
                }

                IRange growBy = axis.getGrowBy();
                if (growBy != null) {
                    growBy(maximumRange, growBy);
                }
            } else {
                getWindowedYRange(null);
            }
        }

        if (!maximumRange.getIsDefined()) {
            IRange visibleRange = axis.getVisibleRange();
            if (visibleRange == null || !visibleRange.getIsDefined()) {
                visibleRange = axis.getDefaultNonZeroRange();
            }

            maximumRange.setMinMaxDouble(visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        }
    }

    @Override
    public IRange getDataRange(boolean forceUpdate) {
        // With no surface or no series, returns null and leaves the dirty flag set, so a later
        // call still recomputes.
        if (parentSurface == null || ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            return null;
        }

        if (dataDirty || forceUpdate) {
            try {
                if (axis.isXAxis()) {
                    updateXDataRange(parentSurface.getRenderableSeries());
                } else {
                    updateYDataRange(parentSurface.getRenderableSeries());
                }
            } finally {
                dataDirty = false;
            }
        }

        return dataRange;
    }

    /**
     * Takes the union of the X ranges of every matching series, skipping null or undefined ranges;
     * if none contribute, dataRange stays undefined.
     */
    protected void updateXDataRange(RenderableSeriesCollection renderableSeries) {
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        final String axisId = axis.getAxisId();
        final int count = renderableSeries.size();

        for (int i = 0; i < count; i++) {
            IRenderableSeries rs = renderableSeries.get(i);

            if (isValidSeriesForXAxis(rs, axisId)) {
                IRange dataSeriesXRange = rs.getXRange();
                if (dataSeriesXRange == null || !dataSeriesXRange.getIsDefined()) {
                    continue;
                }

                Comparable min = (Comparable) math.fromDouble(dataSeriesXRange.getMinAsDouble());
                Comparable max = (Comparable) math.fromDouble(dataSeriesXRange.getMaxAsDouble());

                if (dataRange.getIsDefined()) {
                    dataRange.union(min, max);
                } else {
                    dataRange.setMinMax(min, max);
                }
            }
        }
    }

    /**
     * Works like the X case, but uses each series' full data series Y range rather than a windowed
     * one.
     */
    protected void updateYDataRange(RenderableSeriesCollection renderableSeries) {
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        final String axisId = axis.getAxisId();
        final int count = renderableSeries.size();

        for (int i = 0; i < count; i++) {
            IRenderableSeries rs = renderableSeries.get(i);

            if (isValidSeriesForYAxis(rs, axisId)) {
                IDataSeries dataSeries = rs.getDataSeries();

                IRange dataSeriesYRange = dataSeries.getYRange();
                if (dataSeriesYRange == null || !dataSeriesYRange.getIsDefined()) {
                    continue;
                }

                Comparable min = (Comparable) math.fromDouble(dataSeriesYRange.getMinAsDouble());
                Comparable max = (Comparable) math.fromDouble(dataSeriesYRange.getMaxAsDouble());

                if (dataRange.getIsDefined()) {
                    dataRange.union(min, max);
                } else {
                    dataRange.setMinMax(min, max);
                }
            }
        }
    }

    /**
     * Objects.equals also matches when both ids are null, and a series must be visible and ready
     * for update to count.
     */
    protected static boolean isValidSeriesForXAxis(IRenderableSeries renderableSeries, String axisId) {
        return Objects.equals(renderableSeries.getXAxisId(), axisId)
                && renderableSeries.getIsVisible()
                && renderableSeries.isValidForUpdate();
    }

    protected static boolean isValidSeriesForYAxis(IRenderableSeries renderableSeries, String axisId) {
        return Objects.equals(renderableSeries.getYAxisId(), axisId)
                && renderableSeries.getIsVisible()
                && renderableSeries.isValidForUpdate();
    }

    /**
     * Widens both sides by 0.01 through the range's own growBy.
     */
    protected void coerceZeroRange(IRange range) {
        range.growBy(0.01, 0.01);
    }

    /**
     * Both growBy bounds must be Double values, or the casts throw.
     */
    protected void growBy(IRange range, IRange growByRange) {
        double growByMin = (Double) growByRange.getMin();
        double growByMax = (Double) growByRange.getMax();

        range.growBy(growByMin, growByMax);
    }
}
