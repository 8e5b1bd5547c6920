/*
 * Chooses the inner formatter for a logarithmic numeric axis from the ordinal of its scientific
 * notation setting. Ordinal 0 and any unlisted ordinal give plain number formatting, 1 and 2 give
 * scientific formatting with and without the "x10" marker, and 3 gives mantissa-times-base
 * formatting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class LogarithmicNumericLabelFormatter extends NumericLabelFormatterBase {

    @Override
    @NonNull
    protected ILabelFormatter createLabelFormatterFor(@NonNull ScientificNotation scientificNotation) {
        // cases are ScientificNotation ordinals
        switch (scientificNotation.ordinal()) {
            case 0:
                return new SimpleNumericLabelFormatter();
            case 2:
                return new ScientificNumericLabelFormatter(false);
            case 1:
                return new ScientificNumericLabelFormatter(true);
            case 3:
                // Only this subclass maps ordinal 3 to the log base formatter.
                return new LogBaseNumericLabelFormatter();
            default:
                return new SimpleNumericLabelFormatter();
        }
    }
}
