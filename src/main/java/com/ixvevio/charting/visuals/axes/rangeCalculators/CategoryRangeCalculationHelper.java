/*
 * Computes the X data range for a category axis, where points are placed by index rather than by X
 * value. Only the first visible, updatable series bound to this axis counts. With its point count
 * N, the range is -0.5 to N - 0.5, so each index sits in the middle of a unit-wide slot. Using it
 * as a Y axis is rejected with an exception.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.security.InvalidParameterException;

public class CategoryRangeCalculationHelper extends RangeCalculationHelperBase {
    public CategoryRangeCalculationHelper() {
        super(new DoubleRange(), new DoubleRange(), GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    protected final void updateXDataRange(RenderableSeriesCollection renderableSeries) {
        if (!axis.isXAxis()) {
            throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
        }

        // Reset to undefined, so a missing matching series or an empty or null data series leaves
        // the range undefined for the caller's fallback.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        final String axisId = axis.getAxisId();

        IRenderableSeries rs = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(), new Predicate<IRenderableSeries>() {
            @Override
            public boolean select(IRenderableSeries item) {
                return isValidSeriesForXAxis(item, axisId);
            }
        });

        // With no matching series, dataRange stays at NaN.
        if (rs != null) {
            IDataSeries dataSeries = rs.getDataSeries();
            if (dataSeries == null || !dataSeries.getHasValues()) {
                return;
            }

            // Example: 5 points give -0.5 to 4.5, which centres indices 0 through 4.
            dataRange.setMinMax(-0.5d, dataSeries.getCount() - 0.5d);
        }
    }

    @Override
    protected final void updateYDataRange(RenderableSeriesCollection renderableSeries) {
        // Y data is never computed for this axis, so any Y request throws.
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }
}
