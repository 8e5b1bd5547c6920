/*
 * Animator update listener that copies each frame's animated value into the series opacity; the
 * value is cast to float, so the animator must produce Float values.
 */
package com.ixvevio.charting.visuals.animations;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

final class OpacityUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final IRenderableSeries series;

    OpacityUpdateListener(final IRenderableSeries series) {
        this.series = series;
    }

    public final void onAnimationUpdate(final ValueAnimator animation) {
        this.series.setOpacity((float) animation.getAnimatedValue());
    }
}
