/*
 * Re-clips the axis's current visible range whenever its visible range limit changes, using the
 * limit and clip mode set on the axis.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.data.model.IRangeChangeObserver;

final class VisibleRangeLimitChangeObserver implements IRangeChangeObserver
{
    final AxisCore axis;

    public VisibleRangeLimitChangeObserver(AxisCore axisCore)
    {
        this.axis = axisCore;
    }

    @Override
    public final void onRangeChanged(final Comparable oldMin, final Comparable oldMax)
    {
        this.axis.tryApplyVisibleRangeLimitTo(this.axis.visibleRange);
    }
}
