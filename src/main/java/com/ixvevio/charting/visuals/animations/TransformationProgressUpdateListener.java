/*
 * Forwards each animator frame's value to the transformation as its progress and invalidates the
 * series; the coordinates move only when transform() later applies the delta. The value is cast to
 * Float, so the animator must produce floats.
 */
package com.ixvevio.charting.visuals.animations;

import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

final class TransformationProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final IRenderPassDataTransformation transformation;
    final IRenderableSeries series;

    TransformationProgressUpdateListener(
            IRenderPassDataTransformation transformation,
            IRenderableSeries series) {
        this.transformation = transformation;
        this.series = series;
    }

    public final void onAnimationUpdate(final ValueAnimator animation) {
        this.transformation.setCurrentProgress((Float) animation.getAnimatedValue());
        this.series.invalidateElement();
    }
}
