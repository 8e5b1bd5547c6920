/*
 * Animates a pie or donut series by driving its scale from 0 to 1 with one ValueAnimator, for
 * which this object is both the update and the lifecycle listener. On each frame the animated
 * fraction is passed to the attached series' setScale. attachTo gets the series from the service
 * container and detach clears it. The animating flag is true from start until end or cancel.
 */
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;

public class PieDonutSeriesSweepAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, ISeriesAnimator
{
    protected ValueAnimator animator;
    protected IPieRenderableSeries series;

    private boolean attached;
    private boolean animating;

    /**
     * Listeners are registered once here, so every later animate call reuses the same animator and
     * callbacks.
     */
    public PieDonutSeriesSweepAnimator()
    {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public final boolean isAnimating()
    {
        return animating;
    }

    @Override
    public void animate(long durationMs, TimeInterpolator interpolator)
    {
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator);
        // Duration and interpolator must be set before start to take effect for this run.
        animator.start();
    }

    public void animate(long durationMs)
    {
        // With a linear interpolator the scale grows at a constant rate over the duration.
        animate(durationMs, new LinearInterpolator());
    }

    @Override
    public void cancelAnimation()
    {
        animator.cancel();
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        // Frame updates change nothing while series is null, before attach or after detach.
        series = services.getService(IPieRenderableSeries.class);
        attached = true;
    }

    @Override
    public void detach()
    {
        series = null;
        attached = false;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Android follows a cancel with onAnimationEnd, so the flag is cleared by both callbacks.
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // do nothing
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The field is read once, so the null check and the call use the same reference even if
        // detach runs in between.
        final IPieRenderableSeries series = this.series;
        if (series != null)
        {
            // Because the animator runs from 0f to 1f, the fraction equals the animated value.
            series.setScale(animation.getAnimatedFraction());
        }
    }
}
