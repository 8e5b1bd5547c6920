package com.ixvevio.charting.visuals.animations;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

final class AnimationsHelper$3 implements ValueAnimator.AnimatorUpdateListener {

    final IRenderableSeries series;

    AnimationsHelper$3(final IRenderableSeries series) {
        this.series = series;
    }

    /**
     * The animated value is unboxed as a float and applied directly as the series opacity.
     */
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final Object valueAnimator = animation.getAnimatedValue();
        this.series.setOpacity((float)valueAnimator);
    }
}
