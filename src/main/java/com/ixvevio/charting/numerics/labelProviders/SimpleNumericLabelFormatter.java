/*
 * Formats values as doubles, using separate label and cursor number patterns that update reads
 * from a NumericAxis.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.StringUtil;

public class SimpleNumericLabelFormatter implements ILabelFormatter {
    private final FormatWrapper textFormatter = new FormatWrapper();
    private final FormatWrapper cursorTextFormatter = new FormatWrapper();

/*#region ILabelFormatter*/

    @Override
    public CharSequence formatCursorLabel(Comparable value) {
        // The value is converted to a double first, so any Comparable that ComparableUtil can
        // convert is accepted.
        return cursorTextFormatter.formatNumber(ComparableUtil.toDouble(value));
    }

    @Override
    public CharSequence formatLabel(Comparable value) {
        return textFormatter.formatNumber(ComparableUtil.toDouble(value));
    }

    public void update(NumericAxis axis) {
        final String textFormatting = axis.getTextFormatting();
        String cursorTextFormatting = axis.getCursorTextFormatting();

        // A null or empty label pattern falls back to "0.###", and a null or empty cursor pattern
        // falls back to the resolved label pattern. For example, text "0.00" with an empty cursor
        // pattern gives "0.00" for both.
        String labelTextFormatting = StringUtil.isNullOrEmpty(textFormatting) ? "0.###" : textFormatting;
        cursorTextFormatting = StringUtil.isNullOrEmpty(cursorTextFormatting) ? labelTextFormatting : cursorTextFormatting;

        textFormatter.applyPattern2(labelTextFormatting);
        cursorTextFormatter.applyPattern2(cursorTextFormatting);
    }

    @Override
    public void update(IAxis axis) {
        update((NumericAxis) axis);
    }
/*#endregion*/
}
