package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * A part of the axis renderer (ticks or tick labels): measured on the axis, arranged on the size
 * it is given, then drawn into its own region.
 */
abstract class AxisRendererComponent {
    private int measuredWidth;
    private int measuredHeight;

    protected final void setMeasuredDimensions(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    public abstract void measure(IAxis axis);

    public abstract void arrange(int width, int height, IAxis axis);

    public abstract void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);

    public abstract void onRenderSurfaceChanged();

    public abstract void dispose();
}
