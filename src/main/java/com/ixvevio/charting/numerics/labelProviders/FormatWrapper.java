/*
 * Wraps either a java.text DecimalFormat or a SimpleDateFormat behind one object, with formatKind
 * recording which one so callers pick formatNumber or formatDate to match. Each pattern change and
 * format call locks on the wrapped format, so they never run together on one wrapper. For numbers
 * it adds the "E+" exponent sign that java.text patterns cannot express: applyPattern2 strips it,
 * and formatNumber puts the plus back.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

final class FormatWrapper {
    // 0 wraps a DecimalFormat, 1 wraps a SimpleDateFormat
    public final int formatKind;
    private final Format format;
    // The pattern asked for a sign on positive exponents ("E+"), which java.text lacks
    private boolean exponentSign;

    public FormatWrapper() {
        formatKind = 0;
        this.format = new DecimalFormat();
    }

    public FormatWrapper(SimpleDateFormat format) {
        formatKind = 1;
        this.format = format;
    }

    // Creates a number format with the integer pattern "0"
    public FormatWrapper(int tag) {
        formatKind = 0;
        this.format = new DecimalFormat("0");
    }

    /**
     * The default branch takes every kind other than 0, so any non-number wrapper is treated as a
     * date format.
     */
    final void applyPattern2(String pattern) {
        switch (formatKind) {
            case 0:
                synchronized ((DecimalFormat) this.format) {
                    // The flag is written under the same lock that formatNumber reads it under, so
                    // a format call sees the pattern and flag together.
                    exponentSign = pattern.contains("E+");
                    ((DecimalFormat) this.format).applyPattern(exponentSign ? pattern.replace("E+", "E") : pattern);
                    return;
                }
            default:
                synchronized ((SimpleDateFormat) this.format) {
                    ((SimpleDateFormat) this.format).applyPattern(pattern);
                    return;
                }
        }
    }

    /**
     * Only valid when formatKind is 0; on a date wrapper the cast throws ClassCastException.
     */
    final String formatNumber(double value) {
        synchronized ((DecimalFormat) this.format) {
            final String text = ((DecimalFormat) this.format).format(value);
            // marker is the index just after 'E', or 0 when no sign was asked for; with no 'E',
            // indexOf gives -1, so marker is 0 and the text is returned as is, e.g. "1.5E3" gives
            // marker 4 and "1.5E+3".
            final int marker = exponentSign ? text.indexOf('E') + 1 : 0;
            // "1E3" becomes "1E+3"; a negative exponent keeps its minus.
            return marker > 0 && marker < text.length() && text.charAt(marker) != '-' ? text.substring(0, marker) + '+' + text.substring(marker) : text;
        }
    }

    /**
     * Only valid when formatKind is 1; on a number wrapper the cast throws ClassCastException.
     */
    final String formatDate(Date date) {
        synchronized ((SimpleDateFormat) this.format) {
            return ((SimpleDateFormat) this.format).format(date);
        }
    }
}
