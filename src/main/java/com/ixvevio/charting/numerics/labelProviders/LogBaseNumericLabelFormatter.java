/*
 * Formats numbers as a mantissa, the log base text and a superscript exponent for a logarithmic
 * axis. update reads the base and the axis's text and cursor patterns, and splits each pattern at
 * its exponent marker into a mantissa pattern and an exponent pattern. The label and cursor format
 * methods then use their own pair of wrappers. logBase and logBaseText are set only in update, so
 * it must run before any formatting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;

/**
 * Shows values as mantissa x base^exponent. The exponent is rounded down, so for value -2000 and
 * base 10 the exponent is 3 and the mantissa is -2.
 */
public class LogBaseNumericLabelFormatter implements ILabelFormatter {
    /**
     * Used only to write the base value into logBaseText.
     */
    private final FormatWrapper baseFormatter = new FormatWrapper(0);
    private final FormatWrapper textExponentFormatter = new FormatWrapper();
    private final FormatWrapper textBaseFormatter = new FormatWrapper();
    private final FormatWrapper cursorExponentFormatter = new FormatWrapper();
    private final FormatWrapper cursorBaseFormatter = new FormatWrapper();
    private String logBaseText;
    private double logBase;
    private static char[] exponentMarkers = {'e', 'E'};

    private static void splitFormatting(String format, FormatWrapper baseFormatter, FormatWrapper exponentFormatter) {
        String base, exponent;
        int marker = -1;

        // 'e' is searched first, and 'E' only when no 'e' is found; e.g. "0.##E+0" splits into the
        // mantissa pattern "0.##" and the exponent pattern "+0".
        for (int i = 0; i < exponentMarkers.length; i++) {
            marker = format.indexOf(exponentMarkers[i]);
            if (marker != -1) {
                break;
            }
        }

        base = format.substring(0, marker);
        exponent = format.substring(marker + 1);

        baseFormatter.applyPattern2(base);

        // An exponent pattern that starts with "+" gets a second, negative subpattern with '-' in
        // its place, e.g. "+0" becomes "+0;-0".
        if (exponent.startsWith("+")) {
            exponentFormatter.applyPattern2(String.format("%s;%s", exponent, exponent.replace('+', '-')));
        } else {
            exponentFormatter.applyPattern2(exponent);
        }
    }

/*#region ILabelFormatter*/

    public void update(LogarithmicNumericAxis axis) {
        logBase = axis.getLogarithmicBase();
        // A base exactly equal to Math.E is written as "E"; any other base is formatted as a
        // number, e.g. "10".
        logBaseText = Double.compare(logBase, Math.E) == 0 ? "E" : baseFormatter.formatNumber(logBase);
        splitFormatting(axis.getTextFormatting(), textBaseFormatter, textExponentFormatter);
        splitFormatting(axis.getCursorTextFormatting(), cursorBaseFormatter, cursorExponentFormatter);
    }

    private static SpannableStringBuilder formatWithExponent(Comparable value, FormatWrapper baseFormatter, FormatWrapper exponentFormatter, double logBase, String logBaseText) {
        final double val = ComparableUtil.toDouble(value);
        // The log of the absolute value keeps negative inputs valid. Rounding to 10 places before
        // the floor lets a result that lands a hair below an integer, such as 2.9999999999 for
        // 1000 in base 10, floor to 3.
        final double exponent = Math.floor(DoubleUtil.round(DoubleUtil.log(Math.abs(val), logBase), 10));
        // For 2000 in base 10 the exponent is 3, so the mantissa is 2000 / 1000 = 2.
        final double mantissa = val / Math.pow(logBase, exponent);

        String mantissaValue = String.format("%sx", baseFormatter.formatNumber(mantissa));
        String exponentValue = exponentFormatter.formatNumber(exponent);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Output reads as mantissa, "x", base text, then exponent, e.g. "2x10" followed by "3".
        builder.append(mantissaValue).append(logBaseText).append(exponentValue);

        int logBaseTextStart = mantissaValue.length();
        int logBaseTextEnd = logBaseTextStart + logBaseText.length();
        int exponentEnd = logBaseTextEnd + exponentValue.length();

        // Only the exponent is superscripted; the span starts right after the base text.
        builder.setSpan(new SuperscriptSpan(), logBaseTextEnd, exponentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public CharSequence formatCursorLabel(Comparable dataValue) {
        return formatWithExponent(dataValue, cursorBaseFormatter, cursorExponentFormatter, logBase, logBaseText);
    }

    @Override
    public CharSequence formatLabel(Comparable dataValue) {
        return formatWithExponent(dataValue, textBaseFormatter, textExponentFormatter, logBase, logBaseText);
    }

    @Override
    public void update(IAxis axis) {
        update((LogarithmicNumericAxis) axis);
    }

    /*#endregion*/
}
