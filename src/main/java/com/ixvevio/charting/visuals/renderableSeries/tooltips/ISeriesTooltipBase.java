package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.visuals.ITooltip;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IAttachable;

/**
 * An interface to define IxveVio tooltip.
 *
 */
public interface ISeriesTooltipBase extends ITooltip, IAttachable
{
    /**
     * The stacked tooltips forward this and requestLayout to their current hit child, and do
     * nothing when none is set.
     */
    void invalidate();

    void requestLayout();

    /**
     * Sets background color
     * @param color color to set
     */
    void setTooltipBackgroundColor(@ColorInt int color);

    /**
     * Sets border color
     * @param color color to set
     */
    void setTooltipStroke(@ColorInt int color);

    /**
     * Sets text color
     * @param color color to set
     */
    void setTooltipTextColor(@ColorInt int color);

    /**
     * Updates position of tooltip
     */
    void updateTooltip(Action2 modifier, PointF point);
}
