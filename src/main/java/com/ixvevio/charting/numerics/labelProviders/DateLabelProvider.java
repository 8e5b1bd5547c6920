package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.DateAxis;

/**
 * Label provider of a date axis, formatting with the axis' date patterns.
 */
public class DateLabelProvider extends FormatterLabelProviderBase {
    public DateLabelProvider() {
        this(new DateLabelFormatter());
    }

    public DateLabelProvider(ILabelFormatter labelFormatter) {
        super(DateAxis.class, labelFormatter);
    }
}
