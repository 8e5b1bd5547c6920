/*
 * Positions a tooltip view along an axis. It is used as a View action between setTarget and
 * dispose. The view is placed at the stored coordinate along the axis direction and pinned to one
 * edge across it, chosen from the axis alignment. It reuses the view's existing CanvasLayout
 * parameters when there are any, and otherwise installs new ones.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;

final class TooltipLayouter extends DisposableBase implements Action1<View> {

    private float coordinate;

    private IAxis axis;

    /**
     * Must be called before execute; dispose clears the axis, so each use needs a fresh setTarget.
     */
    public void setTarget(final float coordinate, final IAxis axis) {
        this.axis = axis;
        this.coordinate = coordinate;
    }

    /**
     * The float coordinate is truncated to int, so 12.7 becomes 12. Across the axis, Auto counts
     * like Right for vertical axes and like Bottom for horizontal ones, pinning the tooltip to the
     * left or top edge.
     */
    private void layoutTooltip(final CanvasLayout.LayoutParams layoutParams) {
        final IAxis axis = this.axis;
        final float coordinate = this.coordinate;

        if (axis.isHorizontalAxis()) {
            layoutParams.setLeftWithAlignment((int) coordinate, 1);
        } else {
            final AxisAlignment captionAlignment = axis.getAxisAlignment();
            if (captionAlignment == AxisAlignment.Auto || captionAlignment == AxisAlignment.Right) {
                layoutParams.setLeft(0);
            } else {
                layoutParams.setRight(0);
            }
        }

        if (axis.isHorizontalAxis()) {
            final AxisAlignment captionAlignment = axis.getAxisAlignment();
            if (captionAlignment == AxisAlignment.Auto || captionAlignment == AxisAlignment.Bottom) {
                layoutParams.setTop(0);
            } else {
                layoutParams.setBottom(0);
            }
        } else {
            layoutParams.setTopWithAlignment((int) coordinate, 4);
        }
    }

    @Override
    public void dispose() {
        axis = null;
    }

    @Override
    public void execute(final View view) {
        CanvasLayout.LayoutParams existingLayoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);

        // New parameters are WRAP_CONTENT and set on the view, which triggers layout. Existing
        // ones are changed in place, which does not, so layout and redraw are requested
        // explicitly.
        if (existingLayoutParams == null) {
            final CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutTooltip(layoutParams);
            view.setLayoutParams(layoutParams);
        } else {
            layoutTooltip(existingLayoutParams);
            view.requestLayout();
            view.invalidate();
        }
    }
}
