/*
 * Sizes and places one axis from two parts, its renderer and its title renderer. attachTo takes
 * the axis from the service container. measure must run before onLayout, because onLayout reads
 * the title size that measure leaves on the title renderer. The title side is cached and cleared
 * on attach and on a layout change, so it is resolved again from the current axis.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Sizes an axis as its renderer plus its title across the axis direction, and splits the axis
 * bounds between them: the renderer next to the chart, the title on the side its placement gives
 * (Auto: away from the chart).
 */
public class DefaultAxisLayoutManager implements IAxisLayoutManager {
    private final Rect rendererRect = new Rect();
    private final Rect titleRect = new Rect();

    /**
     * Null while detached; measure, onLayout and getTitleSide read it without a check, so they
     * need the manager attached.
     */
    private IAxis axis;
    /**
     * The side of the renderer the title goes on; resolved again after a layout change.
     */
    private AxisAlignment titleSide;

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
        titleSide = null;
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    @Override
    public void onAxisLayoutChanged() {
        titleSide = null;
    }

    private AxisAlignment getTitleSide() {
        if (titleSide == null) {
            final boolean horizontal = axis.isHorizontalAxis();
            AxisAlignment side;
            // Only a placement along the axis direction is taken as is: Left on a vertical axis
            // gives Left, but Left on a horizontal axis gives null.
            switch (axis.getAxisTitlePlacement()) {
                case Left:
                    side = horizontal ? null : AxisAlignment.Left;
                    break;
                case Right:
                    side = horizontal ? null : AxisAlignment.Right;
                    break;
                case Top:
                    side = horizontal ? AxisAlignment.Top : null;
                    break;
                case Bottom:
                    side = horizontal ? AxisAlignment.Bottom : null;
                    break;
                default:
                    side = null;
                    break;
            }
            // Auto, or a side across the axis direction, puts the title on the outer side.
            titleSide = side != null ? side : DefaultAxisRenderer.resolveAlignment(axis);
        }
        return titleSide;
    }

    @Override
    public void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState axisLayoutState) {
        axisRenderer.measure();
        axisTitleRenderer.measure();

        // Clearing first leaves every additional size at zero, so only axisSize carries space.
        axisLayoutState.clear();
        if (axis.isHorizontalAxis()) {
            // A horizontal axis stacks the two heights: a renderer 30 high and a title 20 high ask
            // for 50.
            axisLayoutState.axisSize = axisRenderer.getDesiredHeight() + axisTitleRenderer.getDesiredHeight();
        } else {
            axisLayoutState.axisSize = axisRenderer.getDesiredWidth() + axisTitleRenderer.getDesiredWidth();
        }
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer) {
        final Rect bounds = axis.getLayoutRect();
        final int l = bounds.left, t = bounds.top, r = bounds.right, b = bounds.bottom;
        // The title is clamped to the bounds and the renderer gets what is left. With bounds 40
        // wide and a title asking for 60, the title takes all 40 and the renderer rect has zero
        // width.
        final int titleWidth = Math.min(axisTitleRenderer.getDesiredWidth(), bounds.width());
        final int titleHeight = Math.min(axisTitleRenderer.getDesiredHeight(), bounds.height());

        switch (getTitleSide()) {
            case Left:
                titleRect.set(l, t, l + titleWidth, b);
                rendererRect.set(l + titleWidth, t, r, b);
                break;
            case Right:
                rendererRect.set(l, t, r - titleWidth, b);
                titleRect.set(r - titleWidth, t, r, b);
                break;
            case Top:
                titleRect.set(l, t, r, t + titleHeight);
                rendererRect.set(l, t + titleHeight, r, b);
                break;
            // resolveAlignment never returns Auto, so this branch is the Bottom side.
            default:
                rendererRect.set(l, t, r, b - titleHeight);
                titleRect.set(l, b - titleHeight, r, b);
                break;
        }

        axisRenderer.onLayout(rendererRect);
        axisTitleRenderer.onLayout(titleRect);
    }
}
