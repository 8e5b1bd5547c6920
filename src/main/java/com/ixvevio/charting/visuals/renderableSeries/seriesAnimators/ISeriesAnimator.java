package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.TimeInterpolator;

import com.ixvevio.core.framework.IAttachable;

/**
 * Animates the series it is attached to.
 */
public interface ISeriesAnimator extends IAttachable
{
    void animate(long durationMs, TimeInterpolator interpolator);

    void cancelAnimation();
}
