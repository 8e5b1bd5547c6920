package com.ixvevio.charting.visuals.animations;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Makes the animators that run series animations. A transformation animator sets the
 * transformation on the series when it starts, feeds it the animated progress on every frame and
 * takes it off the series when it ends or is cancelled. An opacity animator sets the animated
 * value as the series' opacity. The caller sets duration, delay and interpolator and starts it.
 */
public final class AnimationsHelper {

    private AnimationsHelper() {
    }

    /**
     * For example, values 0 and 1 run a sweep, scale, wave or translate transformation from
     * nothing to the whole series.
     */
    public static ValueAnimator createAnimator(IRenderableSeries series, IRenderPassDataTransformation transformation, float... values) {
        final ValueAnimator animator = ValueAnimator.ofFloat(values);

        animator.addUpdateListener(new TransformationProgressUpdateListener(transformation, series));
        animator.addListener(new TransformationLifecycleListener(series, transformation, values));

        return animator;
    }

    public static ValueAnimator createOpacityAnimator(IRenderableSeries series, float... values) {
        final ValueAnimator animator = ValueAnimator.ofFloat(values);

        animator.addUpdateListener(new OpacityUpdateListener(series));

        return animator;
    }
}
