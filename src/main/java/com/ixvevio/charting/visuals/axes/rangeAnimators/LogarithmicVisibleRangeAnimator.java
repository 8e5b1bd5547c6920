/*
 * Animates an axis visible range so that its bounds move at a steady rate in logarithmic space
 * rather than in value space. animate records the current bounds as logarithms in the axis base,
 * along with the distance to the target in that space, then hands off to the base class to start
 * the animator. Each frame rebuilds real bounds from those stored logarithms.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public class LogarithmicVisibleRangeAnimator extends VisibleRangeAnimator {
    /**
     * Set in attachTo and cleared in detach, so animate and the update handler need attachTo to
     * have run first.
     */
    private ILogarithmicNumericAxis logAxis;

    /**
     * Start bounds as logarithms, captured once per animate call.
     */
    private double visibleLogMin;
    private double visibleLogMax;
    /**
     * Distances from the start logarithms to the target logarithms, scaled by the animated
     * fraction each frame.
     */
    private double logMinDelta;
    private double logMaxDelta;

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // The cast requires the axis the base class found to be a logarithmic numeric axis, so
        // later calls can read its base without a check.
        logAxis = (ILogarithmicNumericAxis) Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public final void detach() {
        super.detach();

        logAxis = null;
    }

    @Override
    public final void animate(IRange toRange, long duration) {
        IRange visibleRange = axis.getVisibleRange();
        double start = visibleRange.getMinAsDouble();
        double end = visibleRange.getMaxAsDouble();

        this.visibleLogMin = DoubleUtil.log(start, logAxis.getLogarithmicBase());
        this.visibleLogMax = DoubleUtil.log(end, logAxis.getLogarithmicBase());

        double newStart = toRange.getMinAsDouble();
        double newEnd = toRange.getMaxAsDouble();

        // Example in base 10: visible 1 to 100 gives logs 0 and 2, and a target of 10 to 1000
        // makes both deltas 1.
        this.logMinDelta = DoubleUtil.log(newStart, logAxis.getLogarithmicBase()) - visibleLogMin;
        this.logMaxDelta = DoubleUtil.log(newEnd, logAxis.getLogarithmicBase()) - visibleLogMax;

        // The base keeps the target, which its end handler sets exactly, and starts the animator.
        super.animate(toRange, duration);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // interpolate in logarithmic space, then map back to values
        float fraction = animation.getAnimatedFraction();
        double logMinExtend = fraction * logMinDelta;
        double logMaxExtend = fraction * logMaxDelta;

        // At fraction 0.5, that example yields 10^0.5 ≈ 3.16 and 10^2.5 ≈ 316, not the linear
        // midpoints 5.5 and 550.
        double newMin = Math.pow(logAxis.getLogarithmicBase(), visibleLogMin + logMinExtend);
        double newMax = Math.pow(logAxis.getLogarithmicBase(), visibleLogMax + logMaxExtend);
        axis.getVisibleRange().setMinMaxDouble(newMin, newMax);
    }
}
