/*
 * Base for label providers that keeps a list of formatted major-tick labels. Subclasses supply
 * formatting and update and call updateFormattedTickLabelsFor to refill the list.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.core.model.DoubleValues;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelProviderBase extends AxisProviderBase implements ILabelProvider
{
  /**
   * getFormattedTickLabels returns this list itself, so callers see it cleared and refilled in
   * place.
   */
  private final ArrayList formattedTickLabels = new ArrayList();

  protected LabelProviderBase(Class type)
  {
    super(type);
  }

  public final List getFormattedTickLabels()
  {
    return formattedTickLabels;
  }

  public abstract CharSequence formatCursorLabel(Comparable dataValue);

  public abstract CharSequence formatLabel(Comparable dataValue);

  public abstract void update();

  protected static void updateFormattedTickLabelsFor(LabelProviderBase labelProvider)
  {
    // Clearing first means labels from an earlier tick set never stay behind; with zero major
    // ticks the list ends up empty.
    labelProvider.formattedTickLabels.clear();

    DoubleValues majorTicks = labelProvider.axis.getTickProvider().getTicks().getMajorTicks();

    int length = majorTicks.size();
    // The loop reads only the first size() entries of this array.
    double[] ticks = majorTicks.getItemsArray();

    //noinspection ForLoopReplaceableByForEach
    for (int i = 0; i < length; i++)
    {
      // This is the virtual formatLabel, so a category provider first maps each tick index to its
      // X value.
      CharSequence labelString = labelProvider.formatLabel(ticks[i]);
      labelProvider.formattedTickLabels.add(labelString);
    }
  }
}
