/*
 * Validates each change of an axis's visible range. A range that is invalid or breaks a zoom
 * constraint is first offered to coerceVisibleRange. Then either the old bounds are stored and the
 * axis is notified, or the range is rolled back to the old bounds.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;

import java.util.Objects;

final class RangeChangeObserver implements IRangeChangeObserver
{
    final AxisCore axis;

    public RangeChangeObserver(AxisCore axisCore)
    {
        this.axis = axisCore;
    }

    @Override
    public final void onRangeChanged(final Comparable oldMin, final Comparable oldMax)
    {
        IRange range = this.axis.visibleRange;

        if (!this.axis.isValidVisibleRange(range) || !this.axis.isZoomConstrainSatisfied(range))
        {
            // AxisCore's own coerceVisibleRange is empty, so unless a subclass adjusts the range,
            // a failing range reaches the rollback branch.
            this.axis.coerceVisibleRange(range);
        }

        IRange old = this.axis.previousVisibleRange;
        IRange current = range;

        if (this.axis.isValidVisibleRange(current) && this.axis.isZoomConstrainSatisfied(current))
        {
            // previousVisibleRange is a single shared instance, overwritten in place with the old
            // bounds before it is passed as the old range.
            old.setMinMax(oldMin, oldMax);

            this.axis.onVisibleRangeChanged(old, current, this.axis.visibleRangeAnimator.isAnimating());
        }
        else
        {
            // restore the last valid values without notifying this observer again
            current.removeRangeChangeObserver(this);
            current.setMinMax(oldMin, oldMax);
            current.addRangeChangeObserver(this);

            IxveVioDebugLogger.instance().logError("Axis", "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain. To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method", Objects.toString(current));
        }
    }
}
