package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.NumericAxis;

/**
 * Label provider of a numeric axis: plain or scientific numbers, as the axis' notation says.
 */
public class NumericLabelProvider extends FormatterLabelProviderBase {
    public NumericLabelProvider() {
        this(new NumericLabelFormatter());
    }

    public NumericLabelProvider(ILabelFormatter labelFormatter) {
        super(NumericAxis.class, labelFormatter);
    }
}
