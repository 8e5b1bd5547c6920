/*
 * Formats values the same way the simple numeric formatter does, then finds the first 'E' or 'e'
 * in the result and superscripts everything after it. When useTimesTen is set, the marker is shown
 * as "x10" instead.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

public class ScientificNumericLabelFormatter extends SimpleNumericLabelFormatter {
    private final boolean useTimesTen;

    public ScientificNumericLabelFormatter(boolean useTimesTen) {
        this.useTimesTen = useTimesTen;
    }

/*#region ILabelFormatter*/

    private static CharSequence superscriptExponent(CharSequence label, boolean useTimesTen) {
        int exponentIndex = -1;

        // Only the first marker counts; any later 'e' stays part of the exponent text.
        for (int i = 0, length = label.length(); i < length; i++) {
            final char c = label.charAt(i);
            if (c == 'E' || c == 'e') {
                exponentIndex = i;
                break;
            }
        }

        if (exponentIndex == -1) {
            // A label with no marker, such as "150", is returned unchanged.
            return label;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // For "1.5E3", useTimesTen gives "1.5x10" with "3" superscripted; without it, the
            // result is "1.5E" with "3" superscripted.
            String marker = useTimesTen ? "x10" : String.valueOf(label.charAt(exponentIndex));
            CharSequence base = label.subSequence(0, exponentIndex);
            CharSequence exponent = label.subSequence(exponentIndex + 1, label.length());
            builder.append(base).append(marker).append(exponent);
            int exponentStart = base.length() + marker.length();
            int exponentEnd = exponentStart + exponent.length();
            builder.setSpan(new SuperscriptSpan(), exponentStart, exponentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

    @Override
    public final CharSequence formatCursorLabel(Comparable value) {
        return superscriptExponent(super.formatCursorLabel(value), useTimesTen);
    }

    @Override
    public final CharSequence formatLabel(Comparable value) {
        return superscriptExponent(super.formatLabel(value), useTimesTen);
    }
/*#endregion*/
}
