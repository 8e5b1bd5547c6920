package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;

/**
 * Label provider of a logarithmic axis, which can also show values as powers of its base.
 */
public class LogarithmicNumericLabelProvider extends FormatterLabelProviderBase {
    public LogarithmicNumericLabelProvider() {
        this(new LogarithmicNumericLabelFormatter());
    }

    public LogarithmicNumericLabelProvider(ILabelFormatter labelFormatter) {
        super(LogarithmicNumericAxis.class, labelFormatter);
    }
}
