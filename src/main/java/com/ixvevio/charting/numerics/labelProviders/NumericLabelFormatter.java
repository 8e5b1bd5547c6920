/*
 * Chooses the inner formatter for a numeric axis from the ordinal of its scientific notation
 * setting. Ordinal 0 and any other unlisted ordinal give plain formatting, and 1 and 2 give
 * scientific formatting with and without the "x10" marker.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class NumericLabelFormatter extends NumericLabelFormatterBase {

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
            default:
                return new SimpleNumericLabelFormatter();
        }
    }
}
