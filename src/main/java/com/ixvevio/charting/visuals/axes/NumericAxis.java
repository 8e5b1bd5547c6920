/*
 * A double-valued axis with a default visible range of 0 to 10, numeric tick and label providers
 * and a numeric range-calculation helper. Label format "0.###" and cursor format "0.##" are set as
 * weak defaults, along with five minors per major. A scientific notation setting defaults to None
 * and invalidates the axis when it changes.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.NumericRangeCalculationHelper;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class NumericAxis extends AxisBase {

    protected final SmartProperty scientificNotationProperty = new SmartProperty(invalidateElementCallback, ScientificNotation.None);

    public NumericAxis(final Context context) {
        // Chains to the constructor that supplies the 0 to 10 DoubleRange.
        this(new AxisModifierSurface(context));
    }

    protected NumericAxis(IAxisModifierSurface axisModifierSurface) {
        this(new DoubleRange(0.0, 10.0), axisModifierSurface);
    }

    protected NumericAxis(@NonNull final IRange initialVisibleRange,
                          @NonNull final IAxisModifierSurface axisModifierSurface) {
        super(initialVisibleRange, axisModifierSurface);

        textFormattingProperty.setWeakValue("0.###");
        cursorTextFormattingProperty.setWeakValue("0.##");
        minorsPerMajorProperty.setWeakValue(5);

        setTickProvider(new NumericTickProvider());
        setLabelProvider(new NumericLabelProvider());
        setRangeCalculationHelper(new NumericRangeCalculationHelper());
    }

    /**
     * The cast holds because the shown code only ever stores ScientificNotation values in this
     * property: its default, and whatever setScientificNotation receives.
     */
    @NonNull
    public final ScientificNotation getScientificNotation() {
        return (ScientificNotation) scientificNotationProperty.getValue();
    }

    /**
     * This method is final, so subclasses such as LogarithmicNumericAxis stay Double-valued, while
     * getVisibleRangeType can still be overridden.
     */
    @Override
    protected final Class<?> getType() {
        return Double.class;
    }

    @Override
    protected Class<? extends IRange> getVisibleRangeType() {
        return DoubleRange.class;
    }

    public final void setScientificNotation(@NonNull final ScientificNotation value) {
        scientificNotationProperty.setStrongValue(value);
    }
}
