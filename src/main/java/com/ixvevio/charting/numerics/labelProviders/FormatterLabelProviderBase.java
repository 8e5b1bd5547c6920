/*
 * Guards an ILabelFormatter with a read-write lock. Formatting calls share the read lock, so they
 * can run at the same time, while update holds the write lock so the formatter is not reconfigured
 * during a format. After the formatter is updated and the lock is released, the cached tick labels
 * are rebuilt with the new formatting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FormatterLabelProviderBase extends LabelProviderBase
{
  private final ILabelFormatter formatter;
  private final ReadWriteLock readWriteLock;

  protected FormatterLabelProviderBase(Class labelClass, ILabelFormatter formatter)
  {
    super(labelClass);
    this.readWriteLock = new ReentrantReadWriteLock();
    this.formatter = formatter;
  }

/*#region ILabelProvider*/

  public CharSequence formatCursorLabel(Comparable dataValue)
  {
    readWriteLock.readLock().lock();
    try
    {
      return formatter.formatCursorLabel(dataValue);
    }
    finally
    {
      readWriteLock.readLock().unlock();
    }
  }

  public CharSequence formatLabel(Comparable dataValue)
  {
    readWriteLock.readLock().lock();
    try
    {
      return formatter.formatLabel(dataValue);
    }
    finally
    {
      readWriteLock.readLock().unlock();
    }
  }

  public void update()
  {
    readWriteLock.writeLock().lock();
    try
    {
      formatter.update(axis);
    }
    finally
    {
      readWriteLock.writeLock().unlock();
    }

    // Rebuilds the tick labels through formatLabel, which takes the read lock once for each tick.
    LabelProviderBase.updateFormattedTickLabelsFor(this);
  }

/*#endregion*/
}
