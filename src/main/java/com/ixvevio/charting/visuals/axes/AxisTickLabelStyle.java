/*
 * Immutable value of a label gravity and four margins; equals and hashCode both use all five ints,
 * so styles built from the same numbers are interchangeable in equality checks and hashed
 * collections.
 */
package com.ixvevio.charting.visuals.axes;

/**
 * AxisTickLabels pre-processed style.
 */
public final class AxisTickLabelStyle {
    public final int gravity, leftMargin, topMargin, rightMargin, bottomMargin;

    public AxisTickLabelStyle(final int gravity, final int leftMargin, final int topMargin, final int rightMargin, final int bottomMargin) {
        this.gravity = gravity;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public final boolean equals(final Object that) {
        if (this == that) {
            return true;
        }

        // The exact class comparison means an instance of any other type is never equal.
        if (that == null || this.getClass() != that.getClass()) {
            return false;
        }
        final AxisTickLabelStyle style = (AxisTickLabelStyle) that;
        return gravity == style.gravity &&
                leftMargin == style.leftMargin &&
                topMargin == style.topMargin &&
                rightMargin == style.rightMargin &&
                bottomMargin == style.bottomMargin;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31, so gravity 1 with all margins 0 gives 1, 31, 961,
        // 29791, 923521; int overflow only wraps, which keeps hashing consistent with equals.
        int result = gravity;
        result = 31 * result + leftMargin;
        result = 31 * result + topMargin;
        result = 31 * result + rightMargin;
        result = 31 * result + bottomMargin;
        return result;
    }
}
