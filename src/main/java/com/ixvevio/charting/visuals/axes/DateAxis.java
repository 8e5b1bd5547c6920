/*
 * An axis over Date values. It uses DateRange as its visible range type, date tick and label
 * providers, a date range-calculation helper, "dd MMM yyyy" labels and five minors per major. The
 * public constructor opens a visible range from one day before to one day after the current time.
 * Zoom constraints are typed as Long and compared against the range span in milliseconds.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.labelProviders.DateLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.DateTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.DateRangeCalculationHelper;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;

import java.util.Date;

public class DateAxis extends AxisBase {

    protected DateAxis(@NonNull final IRange initialVisibleRange,
                         @NonNull final IAxisModifierSurface axisModifierSurface) {
        super(initialVisibleRange, axisModifierSurface);

        textFormattingProperty.setWeakValue("dd MMM yyyy");
        minorsPerMajorProperty.setWeakValue(5);

        setTickProvider(new DateTickProvider());
        setLabelProvider(new DateLabelProvider());
        setRangeCalculationHelper(new DateRangeCalculationHelper());
    }

    public DateAxis(final Context context) {
        // Each bound reads the clock through its own new Date(), so the span is two days plus any
        // time that passes between the reads; fromDays is subtracted from getTime, so it yields
        // milliseconds.
        this(new DateRange(new Date(new Date().getTime() - DateIntervalUtil.fromDays(1.0)), new Date(new Date().getTime() + DateIntervalUtil.fromDays(1.0))), new AxisModifierSurface(context));
    }

    @Override
    protected Class<?> getType() {
        return Date.class;
    }

    @Override
    protected Class<? extends IRange> getVisibleRangeType() {
        return DateRange.class;
    }

    @Override
    protected final Class<?> getZoomConstrainType() {
        return Long.class;
    }

    /**
     * Casts the range's diff to Date and takes getTime as the span in milliseconds; a null
     * constraint leaves that side unchecked. Example: a minimum of 3600000 rejects a range
     * spanning 30 minutes (1800000 ms), and a maximum of 86400000 accepts it.
     */
    @Override
    protected boolean isZoomConstrainSatisfied(IRange rangeAsDate) {
        final Comparable min = this.getMinimalZoomConstrain();
        final Comparable max = this.getMaximumZoomConstrain();
        return (min == null || ComparableUtil.toDouble(((Date) rangeAsDate.getDiff()).getTime()) >= ComparableUtil.toDouble(min)) &&
                (max == null || ComparableUtil.toDouble(((Date) rangeAsDate.getDiff()).getTime()) <= ComparableUtil.toDouble(max));
    }

}
