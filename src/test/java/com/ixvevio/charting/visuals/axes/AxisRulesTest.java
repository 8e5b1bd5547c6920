/*
 * Checks axis rules under Robolectric. A logarithmic axis refuses visible ranges that include or
 * cross zero, and it reverts a refused edit. Label providers write values in plain scientific
 * form, in normalized form with the exponent as a superscript span, and in log-base form with a
 * signed whole exponent. Each label check attaches the axis's provider to the axis services first,
 * and calls update() after every notation or base change before formatting.
 */
package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AxisRulesTest
{
    @Test
    public void logarithmicAxisRejectsRangesReachingZero()
    {
        LogarithmicNumericAxis axis = new LogarithmicNumericAxis(RuntimeEnvironment.getApplication());
        axis.setVisibleRange(new DoubleRange(1d, 1000d));

        // 0..100 touches zero and is refused, while -100..-1 lies wholly below zero and passes, so
        // the rule turns on zero, not on sign.
        assertFalse(axis.isValidRange(new DoubleRange(0d, 100d)));
        assertTrue(axis.isValidRange(new DoubleRange(-100d, -1d)));

        // An invalid change is undone in place, back to the last accepted range.
        axis.getVisibleRange().setMinMax(-5d, 100d);
        // -5..100 crosses zero, so both ends return to 1 and 1000, not just the minimum.
        assertEquals(1d, axis.getVisibleRange().getMinAsDouble(), 0);
        assertEquals(1000d, axis.getVisibleRange().getMaxAsDouble(), 0);
    }

    @Test
    public void scientificNotationFormatsTheExponentAsSuperscript()
    {
        NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        axis.setTextFormatting("0.##E0");
        ILabelProvider labelProvider = axis.getLabelProvider();
        labelProvider.attachTo(axis.getServices());

        labelProvider.update();
        // The pattern keeps at most two fraction digits, so 12345 becomes 1.23 times ten to the 4.
        assertEquals("1.23E4", labelProvider.formatLabel(12345d).toString());

        axis.setScientificNotation(ScientificNotation.Normalized);
        labelProvider.update();
        CharSequence label = labelProvider.formatLabel(12345d);
        assertEquals("1.23x104", label.toString());
        Spanned spanned = (Spanned) label;
        SuperscriptSpan[] spans = spanned.getSpans(0, label.length(), SuperscriptSpan.class);
        assertEquals(1, spans.length);
        // "1.23x10" is seven characters long, so the single span starts exactly on the exponent 4.
        assertEquals(7, spanned.getSpanStart(spans[0]));
    }

    @Test
    public void logBaseNotationShowsMantissaAndWholeExponent()
    {
        LogarithmicNumericAxis axis = new LogarithmicNumericAxis(RuntimeEnvironment.getApplication());
        axis.setScientificNotation(ScientificNotation.LogarithmicBase);
        ILabelProvider labelProvider = axis.getLabelProvider();
        labelProvider.attachTo(axis.getServices());
        labelProvider.update();
        // With the axis's default base, 2000 is 2 times 10 to the 3, and the exponent carries an
        // explicit plus sign.
        assertEquals("2x10+3", labelProvider.formatLabel(2000d).toString());

        // An exact power whose log comes out just below the whole exponent keeps that exponent.
        axis.setLogarithmicBase(5d);
        labelProvider.update();
        // 5 to the -3 is 0.008; a slightly low log floored to -4 would give mantissa 5 and
        // exponent -4, which this assertion rules out.
        assertEquals("1x5-3", labelProvider.formatLabel(Math.pow(5, -3)).toString());
    }
}
