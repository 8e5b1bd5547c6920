package com.ixvevio.charting.visuals.animations;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * Forwards each animation frame's progress to the transformation and asks the series to redraw.
 */
final class AnimationsHelper$1 implements ValueAnimator.AnimatorUpdateListener {

    final IRenderPassDataTransformation transformation;
    final IRenderableSeries series;

    AnimationsHelper$1(
            IRenderPassDataTransformation transformation,
            IRenderableSeries series) {
        this.transformation = transformation;
        this.series = series;
    }

    /**
     * The animated value is cast to Float, so the animator must produce float values.
     */
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final Object valueAnimator = animation.getAnimatedValue();
        this.transformation.setCurrentProgress(((Float)valueAnimator).floatValue());
        this.series.invalidateElement();
    }
}
