/*
 * Moves an axis visible range from its current bounds to a target over a given duration, using one
 * ValueAnimator that runs from 0 to 1. animate snapshots the start and end bounds, and each update
 * writes a linear blend into the axis visible range. The end handler writes the exact stored
 * target with the forced setter. attachTo must come first, since animate and every handler read
 * the axis.
 */
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;

@SuppressWarnings("ConstantConditions")
public class VisibleRangeAnimator implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener, IVisibleRangeAnimator {
    /**
     * Created once and reused across runs, with this object listening for both frame updates and
     * lifecycle events.
     */
    protected final ValueAnimator animator;
    protected IAxisCore axis;
    private boolean attached;

    private double startMin;
    private double startMax;

    private double endMin;
    private double endMax;

    private boolean animating;

    public VisibleRangeAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);

        attached = true;
    }

    public void detach() {
        axis = null;

        attached = false;
    }

    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void animate(IRange toRange, long duration) {
        IRange visibleRange = axis.getVisibleRange();

        // Start bounds are read at call time, so calling animate mid-run begins from wherever the
        // previous run left the range.
        startMin = visibleRange.getMinAsDouble();
        startMax = visibleRange.getMaxAsDouble();

        double newStart = toRange.getMinAsDouble();
        double newEnd = toRange.getMaxAsDouble();

        endMin = newStart;
        endMax = newEnd;

        // The duration is reset on every call, so each run can use a different length.
        animator.setDuration(duration);
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Example: going from 0..10 to 20..40 at fraction 0.25 gives min 0 + 20 × 0.25 = 5 and max
        // 10 + 30 × 0.25 = 17.5.
        double minExtend = (endMin - startMin) * fraction;
        double maxExtend = (endMax - startMax) * fraction;

        double newMin = startMin + minExtend;
        double newMax = startMax + maxExtend;
        axis.getVisibleRange().setMinMaxDouble(newMin, newMax);
    }

    @Override
    public final boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // animating changes only in these lifecycle callbacks, so it reflects the animator's own
        // start, end and cancel events.
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        // Writes the stored target exactly, whatever value the last update frame produced.
        axis.getVisibleRange().setMinMaxDoubleForced(endMin, endMax);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
