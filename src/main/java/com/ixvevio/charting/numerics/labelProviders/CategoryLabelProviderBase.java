/*
 * Maps category-axis indexes to and from the X values of the first renderable series bound to the
 * axis, and formats labels by turning an index into its X value before handing it to the formatter
 * base. update() refreshes the cached X values and math from the parent surface, recomputes the
 * bar time frame through the subclass hook, and then lets the base update its formatter and tick
 * labels. The transform and format methods all read the values cached by the last update, so
 * update must run before them.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;

public abstract class CategoryLabelProviderBase extends FormatterLabelProviderBase implements ICategoryLabelProvider
{
  /**
   * These three fields are replaced only when update finds a matching series that has data;
   * otherwise the values from the previous update stay in place.
   */
  private ISmartList xValues;
  private IMath math;
  private double barTimeFrame;

  protected CategoryLabelProviderBase(Class labelClass, ILabelFormatter labelFormatter)
  {
    super(labelClass, labelFormatter);
  }

/*#region ICategoryLabelProvider*/

  public final int transformDataToIndex(Date data)
  {
    // The Date is passed as epoch milliseconds, and this overload searches with
    // SearchMode.Nearest.
    return transformDataToIndexInternal(data.getTime(), SearchMode.Nearest, xValues, math);
  }

  public final int transformDataToIndex(Date date, SearchMode searchMode)
  {
    return transformDataToIndexInternal(date.getTime(), searchMode, xValues, math);
  }

  @Override
  public final Date transformIndexToData(int index)
  {
    double time = transformIndexToDataInternal(index, xValues, math);

    // The cast to long drops any fractional milliseconds in the X value.
    return new Date((long) time);
  }

  @Override
  public final double getBarTimeFrame()
  {
    return barTimeFrame;
  }

  /*#endregion*/

/*#region ILabelProvider*/

  @Override
  public final CharSequence formatCursorLabel(Comparable dataValue)
  {
    // The cursor value is an axis index that may be fractional; rounding picks the nearest index,
    // e.g. 4.6 becomes 5, and the X value at that index is formatted, not the index itself.
    return super.formatCursorLabel(transformIndexToDataInternal((int) Math.round(ComparableUtil.toDouble(dataValue)), xValues, math));
  }

  @Override
  public final CharSequence formatLabel(Comparable dataValue)
  {
    return super.formatLabel(transformIndexToDataInternal((int) Math.round(ComparableUtil.toDouble(dataValue)), xValues, math));
  }

  @Override
  public final void update()
  {
    final CategoryAxisBase categoryAxis = (CategoryAxisBase) axis;

    IIxveVioSurface surface = categoryAxis.getParentSurface();
    if (surface != null && surface.getRenderableSeries() != null)
    {
      final String axisId = categoryAxis.getAxisId();
      final IRenderableSeries renderableSeries = (IRenderableSeries) ListUtil.firstOrDefault(surface.getRenderableSeries(), new SeriesByXAxisIdPredicate(axisId));

      if (renderableSeries != null && renderableSeries.hasDataSeries())
      {
        IXDataSeriesValues xDataSeriesValues = (IXDataSeriesValues) renderableSeries.getDataSeries();
        xValues = xDataSeriesValues.getXValues();
        math = xDataSeriesValues.getXMath();
      }
    }

    // This runs even when no series matched, using whatever X values and math were cached before.
    barTimeFrame = updateBarTimeFrame((CategoryAxisBase) axis, xValues, math);

    // The base update runs last so the formatter reads the bar time frame just computed here.
    super.update();
  }

  /*#endregion*/

  protected int transformDataToIndexInternal(double seconds, SearchMode searchMode, ISmartList xValues, IMath math)
  {
    // math.fromDouble turns the double back into the list's X value type so findIndex can compare
    // it with the stored values.
    return xValues.findIndex((Comparable) math.fromDouble(seconds), searchMode);
  }

  protected double transformIndexToDataInternal(int index, ISmartList xValues, IMath math)
  {
    // The index is clamped to 0..size-1, so in a list of 10 values index -3 reads item 0 and index
    // 12 reads item 9.
    return math.toDouble(xValues.get(NumberUtil.constrain(index, 0, xValues.size() - 1)));
  }

  protected abstract double updateBarTimeFrame(CategoryAxisBase categoryAxis, ISmartList xValues, IMath math);
}
