/*
 * Ties a transformation's life to an Android animator. At start it installs the transformation on
 * the series and starts it from the first element of startValues, read at that moment rather than
 * at construction. On end or cancel it ends the transformation and removes it from the series.
 */
package com.ixvevio.charting.visuals.animations;

import android.animation.Animator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

final class TransformationLifecycleListener implements Animator.AnimatorListener {

    final IRenderableSeries series;
    final IRenderPassDataTransformation transformation;
    final float[] startValues;

    TransformationLifecycleListener(final IRenderableSeries series, final IRenderPassDataTransformation transformation, final float[] startValues) {
        this.series = series;
        this.transformation = transformation;
        this.startValues = startValues;
    }

    public final void onAnimationCancel(final Animator animation) {
        // Android's cancel also calls onAnimationEnd afterwards, so both of these identical bodies
        // run in turn.
        this.transformation.onAnimationEnd();
        this.series.setRenderPassDataTransformation(null);
    }

    public final void onAnimationEnd(final Animator animation) {
        this.transformation.onAnimationEnd();
        this.series.setRenderPassDataTransformation(null);
    }

    public final void onAnimationRepeat(final Animator animation) {
    }

    public final void onAnimationStart(final Animator animation) {
        // Installed before onAnimationStart, so the series already holds the transformation when
        // the start value is applied.
        this.series.setRenderPassDataTransformation(this.transformation);
        this.transformation.onAnimationStart(this.startValues[0]);
    }
}
