/*
 * Maps between category indices and dates on a CategoryDateAxis and keeps going past the last data
 * point. Beyond the data, it counts whole bar time frames from the last known date in both
 * directions, so positions to the right of the data still get dates and indices. The bar time
 * frame comes from the axis, or is estimated from the x values when the axis value is negative.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;

public class TradeChartAxisLabelProvider extends CategoryLabelProviderBase {

    public TradeChartAxisLabelProvider() {
        this(new TradeChartAxisLabelFormatter());
    }

    public TradeChartAxisLabelProvider(final ILabelFormatter labelFormatter) {
        super(CategoryDateAxis.class, labelFormatter);
    }

    @Override
    protected double updateBarTimeFrame(CategoryAxisBase dataAxis, ISmartList xValues, IMath math) {
        return updateBarTimeFrame((CategoryDateAxis) dataAxis, xValues, math);
    }

    /**
     * With a negative axis value, the frame is the average spacing of the x values, e.g. five
     * values from 0 to 400 give (400 - 0) / 4 = 100; this needs at least three values.
     */
    protected double updateBarTimeFrame(CategoryDateAxis dataAxis, ISmartList xValues, IMath math) {
        double barTimeFrame = dataAxis.getBarTimeFrame();
        double barTimeFrameInDateTime = DateIntervalUtil.fromSeconds(barTimeFrame);

        if (barTimeFrame < 0) {
            if (xValues != null) {
                int xValuesCount = xValues.size();
                if (xValuesCount > 2) {
                    barTimeFrameInDateTime = (ComparableUtil.toDouble((Comparable) xValues.get(xValuesCount - 1))
                            - ComparableUtil.toDouble((Comparable) xValues.get(0))) / (xValuesCount - 1);
                }
            }
            // The negated test also catches NaN, so a zero, negative or undefined estimate falls
            // back to 60 seconds.
            if (!(barTimeFrameInDateTime > 0)) {
                barTimeFrameInDateTime = DateIntervalUtil.fromSeconds(60);
            }
        }

        return barTimeFrameInDateTime;
    }

    @Override
    protected int transformDataToIndexInternal(double data, SearchMode searchMode, ISmartList xValues, IMath math) {
        // The base mapping stays in use inside the data range; only dates after the last one are
        // recomputed.
        int index = super.transformDataToIndexInternal(data, searchMode, xValues, math);

        if (!ListUtil.isNullOrEmpty(xValues)) {
            int xValuesCount = xValues.size();
            Date lastKnownDateTime = ComparableUtil.toDate((Comparable) xValues.get(xValuesCount - 1));

            // The data value is read as epoch milliseconds.
            Date currentDateTime = new Date((long) data);

            if (currentDateTime.getTime() > lastKnownDateTime.getTime()) {
                // Counts whole frames past the last index, e.g. last date 1000, 10 values, frame
                // 100 and data 1350 give 350 / 100 + 9 = 12.5, truncated to 12.
                index = (int) ((currentDateTime.getTime() - lastKnownDateTime.getTime()) / getBarTimeFrame() + xValuesCount - 1);
            }
        }

        return index;
    }

    @Override
    protected double transformIndexToDataInternal(int index, ISmartList xValues, IMath math) {
        if (!ListUtil.isNullOrEmpty(xValues)) {
            int xValuesCount = xValues.size();
            if (index >= 0 && index < xValuesCount) {
                return super.transformIndexToDataInternal(index, xValues, math);
            } else {
                // Out-of-range indices, negative ones included, are offset from the last date,
                // e.g. index 12 with 10 values adds 3 frames, and index -1 subtracts 10 frames.
                double lastKnownDate = super.transformIndexToDataInternal(xValuesCount - 1, xValues, math);
                double frameInDateTime = getBarTimeFrame() * (index - xValuesCount + 1);
                return ComparableUtil.toDate(lastKnownDate).getTime() + frameInDateTime;
            }
        } else {
            // With no x values, a fixed value is returned.
            return 3.15555177599999E14;
        }
    }
}
