/*
 * Formats dates on a category date axis, choosing how detailed the labels are from the visible
 * date span. update turns the visible index range into dates through the axis's category label
 * provider and sets labelLevel: over two years gives year labels, over 14 days or bars of at least
 * a day gives day and month labels, and anything else gives time labels. Tick labels use the short
 * patterns. Cursor labels use the long patterns at the same level, unless the axis supplies its
 * own cursor pattern, which then replaces them.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.DoubleRange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TradeChartAxisLabelFormatter implements ILabelFormatter
{
  /**
   * Both arrays are indexed by labelLevel 0 to 3; update sets only 0, 3 or -1, and -1 is mapped to
   * index 2 or 1 when formatting.
   */
  private static final String[] shortLabelPatterns = { "yyyy", "MMM", "dd MMM", "HH:mm" };
  private static final String[] longLabelPatterns = { "MMM yyy", "yyy MMM", "dd MMM yyyy", "dd MMM HH:mm" };

  private final FormatWrapper[] labelFormatters;
  private final FormatWrapper[] cursorFormatters;
  /**
   * Used only when the axis supplies its own cursor pattern.
   */
  private final FormatWrapper cursorFormatter;

  /**
   * -1 stands for the day-or-month mode.
   */
  private int labelLevel;
  private boolean hasCursorFormat;

  public TradeChartAxisLabelFormatter()
  {
    this(Locale.getDefault(), TimeZone.getDefault());
  }

  public TradeChartAxisLabelFormatter(Locale locale, TimeZone timeZone)
  {
    SimpleDateFormat cursorDateFormat = new SimpleDateFormat("dd MMM yyyy", locale);
    cursorDateFormat.setTimeZone(timeZone);
    cursorFormatter = new FormatWrapper(cursorDateFormat);

    final String[] longLabelPatterns = TradeChartAxisLabelFormatter.longLabelPatterns;
    final int longLabelPatternsCount = longLabelPatterns.length;

    FormatWrapper[] cursorFormatters = new FormatWrapper[longLabelPatternsCount];
    for (int i = 0; i < longLabelPatternsCount; i++)
    {
      String pattern = longLabelPatterns[i];

      SimpleDateFormat longFormat = new SimpleDateFormat(pattern, locale);
      longFormat.setTimeZone(timeZone);

      cursorFormatters[i] = new FormatWrapper(longFormat);
    }

    this.cursorFormatters = cursorFormatters;

    final String[] shortLabelPatterns = TradeChartAxisLabelFormatter.shortLabelPatterns;
    final int shortLabelPatternsCount = shortLabelPatterns.length;

    FormatWrapper[] labelFormatters = new FormatWrapper[shortLabelPatternsCount];
    for (int i = 0; i < shortLabelPatternsCount; i++)
    {
      String pattern = shortLabelPatterns[i];

      SimpleDateFormat shortFormat = new SimpleDateFormat(pattern, locale);
      shortFormat.setTimeZone(timeZone);

      labelFormatters[i] = new FormatWrapper(shortFormat);
    }
    this.labelFormatters = labelFormatters;

  }

/*#region ILabelFormatter*/

  @Override
  public CharSequence formatCursorLabel(Comparable value)
  {
    Date date = ComparableUtil.toDate(value);

    if (hasCursorFormat)
    {
      return cursorFormatter.formatDate(date);
    }
    else
    {
      // At level -1 the cursor uses the long "dd MMM yyyy" pattern at index 2.
      int index = labelLevel < 0 ? 2 : labelLevel;

      if (labelLevel < 0)
      {
        date.getDay();
        index = 2;
      }

      return cursorFormatters[index].formatDate(date);
    }
  }

  @Override
  public CharSequence formatLabel(Comparable value)
  {
    Date date = ComparableUtil.toDate(value);

    // Date.getDate() is the day of the month, so at level -1 labels on the first day of a month use
    // the month-only pattern.
    int index = labelLevel < 0 ? 2 : labelLevel;
    if (labelLevel < 0)
    {
      int day = date.getDate();
      if (day == 1)
      {
        index = 1;
      }
    }

    // At level -1 the first of a month shows "MMM" and other days show "dd MMM"; at level 0 every
    // label shows "yyyy".
    return labelFormatters[index].formatDate(date);
  }

  public void update(CategoryDateAxis categoryDateAxis)
  {
    // Starts at the time-of-day level, which stays when the range is undefined or short with bars
    // under a day.
    labelLevel = 3;

    final ICategoryLabelProvider labelProvider = (ICategoryLabelProvider) Guard.instanceOfAndNotNull(categoryDateAxis.getLabelProvider(), ICategoryLabelProvider.class);
    final DoubleRange visibleRange = (DoubleRange) Guard.instanceOfAndNotNull(categoryDateAxis.getVisibleRange(), DoubleRange.class);
    // The minimum is floored and the maximum is ceiled so that partly visible bars count, and
    // negatives are clamped to 0. For a visible range of 2.3 to 7.6, indexes 2 and 8 are used, and
    // transformIndexToData clamps 8 to the last index if needed.
    final DateRange dateRange = new DateRange(
      ComparableUtil.toDate(labelProvider.transformIndexToData((int) NumberUtil.constrain(Math.floor(visibleRange.getMin()), 0, Integer.MAX_VALUE))),
      ComparableUtil.toDate(labelProvider.transformIndexToData((int) NumberUtil.constrain(Math.ceil(visibleRange.getMax()), 0, Integer.MAX_VALUE))));

    if (dateRange.getIsDefined())
    {
      final long dateRangeDiff = dateRange.getDiff().getTime();

      if (dateRangeDiff > DateIntervalUtil.fromYears(2))
      {
        labelLevel = 0;
      }
      else if (dateRangeDiff > DateIntervalUtil.fromDays(14) || labelProvider.getBarTimeFrame() >= DateIntervalUtil.fromDays(1))
      {
        labelLevel = -1;
      }
    }

    final String cursorTextFormatting = categoryDateAxis.getCursorTextFormatting();
    // An empty cursor pattern leaves the level-based long patterns in use for cursor labels.
    hasCursorFormat = !StringUtil.isNullOrEmpty(cursorTextFormatting);

    if (hasCursorFormat)
    {
      cursorFormatter.applyPattern2(cursorTextFormatting);
    }
  }

  @Override
  public void update(IAxis axis)
  {
    update((CategoryDateAxis) axis);
  }

/*#endregion*/
}
