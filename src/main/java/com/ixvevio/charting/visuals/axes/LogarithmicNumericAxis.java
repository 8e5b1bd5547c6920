/*
 * A numeric axis on a logarithmic scale whose base defaults to 10. It installs log-specific range
 * calculation, visible-range animation, tick and label providers, and formats both labels and
 * cursor text in scientific notation. Its coordinate calculator comes from the logarithmic factory
 * method with the current base, and the interactivity helper takes that calculator cast to its
 * logarithmic type. A range is valid only when both ends have the same sign.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.LogarithmicNumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.LogarithmicNumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.LogarithmicVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.LogarithmicRangeCalculationHelper;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.IRange;

public class LogarithmicNumericAxis extends NumericAxis implements ILogarithmicNumericAxis {

    protected final SmartPropertyDouble logarithmicBaseProperty;

    public LogarithmicNumericAxis(final Context context) {
        super(context);

        // The base uses LogarithmicBaseChangedInvalidateCallback rather than the plain invalidate
        // callback, so a base change goes through handling specific to this axis.
        final LogarithmicBaseChangedInvalidateCallback logarithmicBaseChangedInvalidateCallback = new LogarithmicBaseChangedInvalidateCallback(this);
        logarithmicBaseProperty = new SmartPropertyDouble(logarithmicBaseChangedInvalidateCallback, 10d);

        this.setTextFormatting("0.##E+0");
        this.setCursorTextFormatting("0.##E+0");
        this.setRangeCalculationHelper(new LogarithmicRangeCalculationHelper());
        this.setVisibleRangeAnimator(new LogarithmicVisibleRangeAnimator());
        this.setTickProvider(new LogarithmicNumericTickProvider());
        this.setLabelProvider(new LogarithmicNumericLabelProvider());
    }

    @Override
    protected final ICoordinateCalculator createCoordinateCalculator(
            final AxisParams axisParams,
            final double visibleMin,
            final double visibleMax) {
        // The base is read on each call, so a new calculator follows the current base.
        return CoordinateCalculatorFactory.createLogarithmicCalculator(axisParams, visibleMin, visibleMax, this.getLogarithmicBase());
    }

    @Override
    protected final IAxisInteractivityHelper createInteractivityHelper(final ICoordinateCalculator coordinateCalculator) {
        // The cast relies on createCoordinateCalculator, which is final in this class and always
        // returns the factory's logarithmic calculator.
        return new LogarithmicAxisInteractivityHelper((ILogarithmicCoordinateCalculator) coordinateCalculator);
    }

    @Override
    public final double getLogarithmicBase() {
        return logarithmicBaseProperty.getValue();
    }

    @Override
    public final boolean isValidRange(final IRange rangeToCheck) {
        // Math.signum yields -1, 0 or 1, so 1 to 100 passes (1 and 1), -5 to 5 fails (-1 and 1), 0
        // to 10 fails (0 and 1), and -100 to -1 passes.
        return super.isValidRange(rangeToCheck) && Math.signum(rangeToCheck.getMinAsDouble()) == Math.signum(rangeToCheck.getMaxAsDouble());
    }

    public final void setLogarithmicBase(final double value) {
        logarithmicBaseProperty.setStrongValue(value);
    }

}
