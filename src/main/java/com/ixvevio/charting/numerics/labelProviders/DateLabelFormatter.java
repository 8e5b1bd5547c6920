/*
 * Formats dates for axis labels and cursor labels with two separate SimpleDateFormat wrappers,
 * both starting on the "dd MMM yyyy" pattern. update reads both patterns from a DateAxis and
 * applies them. Each wrapper is locked on itself while it formats or changes its pattern, because
 * SimpleDateFormat keeps mutable state.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.DateAxis;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateLabelFormatter implements ILabelFormatter
{
  private final FormatWrapper cursorLabelFormatter;
  private final FormatWrapper labelFormatter;

  public DateLabelFormatter()
  {
    // Uses the default locale; the time zone is left as the formats' default.
    this(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()), new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
  }

  public DateLabelFormatter(@NonNull SimpleDateFormat labelDateFormat, @NonNull SimpleDateFormat cursorDateFormat)
  {
    labelFormatter = new FormatWrapper(labelDateFormat);
    cursorLabelFormatter = new FormatWrapper(cursorDateFormat);
  }

  /**
   * The time zone is applied to both formats here, and a later pattern change goes through the
   * same wrapper.
   */
  public DateLabelFormatter(@NonNull Locale locale, @NonNull TimeZone timeZone)
  {
    SimpleDateFormat labelDateFormat = new SimpleDateFormat("dd MMM yyyy", locale);
    labelDateFormat.setTimeZone(timeZone);

    SimpleDateFormat cursorDateFormat = new SimpleDateFormat("dd MMM yyyy", locale);
    cursorDateFormat.setTimeZone(timeZone);

    labelFormatter = new FormatWrapper(labelDateFormat);
    cursorLabelFormatter = new FormatWrapper(cursorDateFormat);
  }

/*#region ILabelFormatter*/

  @Override
  public CharSequence formatCursorLabel(Comparable dataValue)
  {
    synchronized (cursorLabelFormatter)
    {
      // ComparableUtil.toDate converts the value to a Date before formatting.
      return cursorLabelFormatter.formatDate(ComparableUtil.toDate(dataValue));
    }
  }

  @Override
  public CharSequence formatLabel(Comparable dataValue)
  {
    synchronized (labelFormatter)
    {
      return labelFormatter.formatDate(ComparableUtil.toDate(dataValue));
    }
  }

  public void update(DateAxis dateAxis)
  {
    final String textFormatting = dateAxis.getTextFormatting();
    String cursorTextFormatting = dateAxis.getCursorTextFormatting();

    // A null or empty label pattern falls back to "dd MMM yyyy", and a null or empty cursor
    // pattern falls back to the resolved label pattern. So setting only the text formatting to
    // "MMM yyyy" makes cursor labels use "MMM yyyy" as well.
    String labelTextFormatting = StringUtil.isNullOrEmpty(textFormatting) ? "dd MMM yyyy" : textFormatting;
    cursorTextFormatting = StringUtil.isNullOrEmpty(cursorTextFormatting) ? labelTextFormatting : cursorTextFormatting;

    synchronized (labelFormatter)
    {
      labelFormatter.applyPattern2(labelTextFormatting);
    }

    synchronized (cursorLabelFormatter)
    {
      cursorLabelFormatter.applyPattern2(cursorTextFormatting);
    }
  }

  @Override
  public void update(IAxis axis)
  {
    // Any axis that is not a DateAxis fails this cast with a ClassCastException.
    update((DateAxis) axis);
  }

/*#endregion*/
}
