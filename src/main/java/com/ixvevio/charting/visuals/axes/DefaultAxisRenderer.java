package com.ixvevio.charting.visuals.axes;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.RegionRenderContextWrapper;

/**
 * Draws the ticks and tick labels of an axis. The ticks sit on the side next to the chart and the
 * labels beyond them; each part draws into its own region of the axis bounds.
 */
public class DefaultAxisRenderer implements IAxisRenderer {
    private final Rect ticksRect = new Rect();
    private final Rect labelsRect = new Rect();
    private final RegionRenderContextWrapper regionContext = new RegionRenderContextWrapper();

    private IAxis axis;
    private AxisAlignment alignment;
    private AxisTicksRendererComponent ticks;
    private AxisTickLabelsRendererComponent labels;
    private int desiredWidth;
    private int desiredHeight;

    /**
     * The side of the chart the axis is drawn on. Auto puts a horizontal axis at the bottom and a
     * vertical one on the right.
     */
    static AxisAlignment resolveAlignment(IAxis axis) {
        final AxisAlignment alignment = axis.getAxisAlignment();
        if (alignment != null && alignment != AxisAlignment.Auto) {
            return alignment;
        }
        return axis.isHorizontalAxis() ? AxisAlignment.Bottom : AxisAlignment.Right;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        axis = services.getService(IAxis.class);
        createComponents();
    }

    @Override
    public void detach() {
        disposeComponents();
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    /**
     * The alignment or orientation may have changed, so the components are built again for it.
     */
    @Override
    public void onAxisLayoutChanged() {
        if (axis != null) {
            disposeComponents();
            createComponents();
        }
    }

    private void createComponents() {
        alignment = resolveAlignment(axis);
        // Variants: 0 ticks at the top edge (bottom axis), 1 at the bottom edge (top axis), 2 at
        // the left edge (right axis), 3 at the right edge (left axis).
        final int ticksVariant;
        switch (alignment) {
            case Top:
                ticksVariant = 1;
                break;
            case Right:
                ticksVariant = 2;
                break;
            case Left:
                ticksVariant = 3;
                break;
            default:
                ticksVariant = 0;
                break;
        }
        ticks = new AxisTicksRendererComponent$TopAlignedAxisTicksRendererComponent(ticksVariant);
        labels = new AxisTickLabelsRendererComponent$VerticalAxisTickLabelsRendererComponent(isHorizontal() ? 1 : 0);
    }

    private void disposeComponents() {
        if (ticks != null) {
            ticks.dispose();
            labels.dispose();
        }
    }

    private boolean isHorizontal() {
        return alignment == AxisAlignment.Top || alignment == AxisAlignment.Bottom;
    }

    @Override
    public int getDesiredHeight() {
        return desiredHeight;
    }

    @Override
    public int getDesiredWidth() {
        return desiredWidth;
    }

    @Override
    public void measure() {
        ticks.measure(axis);
        labels.measure(axis);

        if (isHorizontal()) {
            desiredWidth = 0;
            desiredHeight = ticks.getMeasuredHeight() + labels.getMeasuredHeight();
        } else {
            desiredWidth = ticks.getMeasuredWidth() + labels.getMeasuredWidth();
            desiredHeight = 0;
        }
    }

    /**
     * Splits the bounds between ticks (next to the chart) and labels, then arranges both on their
     * sizes.
     */
    @Override
    public void onLayout(Rect axisBounds) {
        final int l = axisBounds.left, t = axisBounds.top, r = axisBounds.right, b = axisBounds.bottom;
        final int tickWidth = ticks.getMeasuredWidth();
        final int tickHeight = ticks.getMeasuredHeight();

        switch (alignment) {
            case Top:
                labelsRect.set(l, t, r, b - tickHeight);
                ticksRect.set(l, b - tickHeight, r, b);
                break;
            case Left:
                labelsRect.set(l, t, r - tickWidth, b);
                ticksRect.set(r - tickWidth, t, r, b);
                break;
            case Right:
                ticksRect.set(l, t, l + tickWidth, b);
                labelsRect.set(l + tickWidth, t, r, b);
                break;
            default:
                ticksRect.set(l, t, r, t + tickHeight);
                labelsRect.set(l, t + tickHeight, r, b);
                break;
        }

        ticks.arrange(ticksRect.width(), ticksRect.height(), axis);
        labels.arrange(labelsRect.width(), labelsRect.height(), axis);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        drawComponent(renderContext, assetManager, ticks, ticksRect);
        drawComponent(renderContext, assetManager, labels, labelsRect);
    }

    private void drawComponent(IRenderContext2D renderContext, IAssetManager2D assetManager, AxisRendererComponent component, Rect rect) {
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        regionContext.onBeginDrawing(renderContext, rect, false);
        try {
            component.onDraw(regionContext, assetManager);
        } finally {
            regionContext.onEndDrawing();
        }
    }

    @Override
    public void onRenderSurfaceChanged() {
        // Components exist only while attached.
        if (ticks != null) {
            ticks.onRenderSurfaceChanged();
            labels.onRenderSurfaceChanged();
        }
    }
}
