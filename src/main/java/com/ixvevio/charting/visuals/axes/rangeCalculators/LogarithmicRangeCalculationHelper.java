/*
 * Grows a logarithmic axis range by fractions of its span measured in logarithms, so the padding
 * is proportional on a log scale.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public class LogarithmicRangeCalculationHelper extends NumericRangeCalculationHelper {
    private ILogarithmicNumericAxis logAxis;

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Requires the attached axis to be a logarithmic numeric axis, because growBy reads its
        // base.
        logAxis = (ILogarithmicNumericAxis) Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public final void detach() {
        super.detach();

        logAxis = null;
    }

    @Override
    protected void growBy(IRange range, IRange growBy) {
        double base = logAxis.getLogarithmicBase();
        // The range and growBy bounds must hold Double values, or these casts throw.
        double logMin = DoubleUtil.log((Double) range.getMin(), base);
        double logMax = DoubleUtil.log((Double) range.getMax(), base);

        double logDelta = logMax - logMin;

        double growByMin = (Double) growBy.getMin();
        double growByMax = (Double) growBy.getMax();

        // Example in base 10: range 1 to 1000 gives logs 0 and 3, so the delta is 3. A growBy of
        // 0.1 on each side gives 10^-0.3 ≈ 0.50 and 10^3.3 ≈ 1995.
        double newMin = Math.pow(base, logMin - (logDelta * growByMin));
        double newMax = Math.pow(base, logMax + (logDelta * growByMax));

        range.setMinMaxDouble(newMin, newMax);
    }
}
