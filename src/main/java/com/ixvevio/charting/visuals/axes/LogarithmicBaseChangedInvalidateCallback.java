package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.ixvevio.core.framework.SmartPropertyDouble;

/**
 * Applies a new logarithmic base: the shared delta calculator steps in the new base, the
 * coordinate calculator is rebuilt and the axis is invalidated with its margins.
 */
final class LogarithmicBaseChangedInvalidateCallback implements SmartPropertyDouble.IPropertyChangeListener {
    private final LogarithmicNumericAxis axis;

    LogarithmicBaseChangedInvalidateCallback(LogarithmicNumericAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onPropertyChanged(double oldValue, double newValue) {
        LogarithmicDeltaCalculator.instance().setLogarithmicBase(newValue);
        axis.recreateCalculator();
        axis.invalidateElement(true);
    }
}
