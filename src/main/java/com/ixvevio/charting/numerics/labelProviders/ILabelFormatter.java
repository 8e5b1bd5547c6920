package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Formats axis values as tick labels and cursor labels, with patterns taken from the axis.
 */
public interface ILabelFormatter {
    CharSequence formatLabel(Comparable dataValue);

    CharSequence formatCursorLabel(Comparable dataValue);

    /**
     * Reads the axis' text patterns before the next round of formatting.
     */
    void update(IAxis axis);
}
