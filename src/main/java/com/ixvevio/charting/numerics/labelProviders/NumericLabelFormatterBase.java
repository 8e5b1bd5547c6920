/*
 * Delegates all formatting to an inner formatter that a subclass builds for the axis's scientific
 * notation. update builds a new inner formatter only when the notation changes, and it forwards
 * every update to the current one.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public abstract class NumericLabelFormatterBase implements ILabelFormatter {
    private ScientificNotation scientificNotation;
    private ILabelFormatter formatter;

    protected NumericLabelFormatterBase() {
        this.scientificNotation = ScientificNotation.None;

        // createLabelFormatterFor is called inside this constructor, before any subclass field
        // initializers have run.
        formatter = createLabelFormatterFor(scientificNotation);
    }

    @NonNull
    protected abstract ILabelFormatter createLabelFormatterFor(@NonNull ScientificNotation scientificNotation);

/*#region ILabelFormatter*/

    @Override
    public final CharSequence formatCursorLabel(Comparable dataValue) {
        return formatter.formatCursorLabel(dataValue);
    }

    @Override
    public final CharSequence formatLabel(Comparable dataValue) {
        return formatter.formatLabel(dataValue);
    }

    public void update(NumericAxis numericAxis) {
        final ScientificNotation currentNotation = numericAxis.getScientificNotation();
        // Enum values are compared by reference, so an unchanged notation keeps the existing
        // formatter and its state.
        if (this.scientificNotation != currentNotation) {
            formatter = createLabelFormatterFor(currentNotation);
            scientificNotation = currentNotation;
        }

        // A formatter that was just replaced gets its patterns here, before it formats any value.
        formatter.update(numericAxis);
    }

    @Override
    public void update(IAxis axis) {
        update((NumericAxis) axis);
    }
/*#endregion*/
}
