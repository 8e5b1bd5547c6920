/*
 * Draws tick marks against one of four edges chosen by variant: 0 top, 1 bottom, 2 left, anything
 * else right. The base measure passes the longer of the major and minor tick lengths to
 * updateMeasuredDimensions, and the base arrange calls updateTicks once for major and once for
 * minor coordinates, turning each coordinate into a segment that starts at the chosen edge and
 * reaches inward by the tick length.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Axis ticks renderer; {@code variant} 0 draws top aligned, 1 bottom aligned, 2 left aligned and any other value right aligned ticks.
 */
public final class AxisTicksRendererComponent$TopAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent {
    public final int variant;

    public AxisTicksRendererComponent$TopAlignedAxisTicksRendererComponent(final int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final void arrange(final int width, final int height, final IAxis axis) {
        super.arrange(width, height, axis);
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final void measure(final IAxis axis) {
        super.measure(axis);
    }

    @Override
    public final void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        super.onDraw(renderContext, assetManager);
    }

    @Override
    public final void onRenderSurfaceChanged() {
        dispose();
    }

    @Override
    protected void updateMeasuredDimensions(final float maxTickSize) {
        // Ticks on a top or bottom edge need only height, those on a side edge only width; major 8
        // and minor 4 at the top measure as 0 by 8, with the cast truncating fractions.
        switch (variant) {
            case 0:
            case 1:
                setMeasuredDimensions(0, (int) maxTickSize);
                break;
            default:
                setMeasuredDimensions((int) maxTickSize, 0);
                break;
        }
    }

    @Override
    protected final void updateTicks(final FloatValues ticks, final FloatValues coordinates, final float tickLength,
                                     final int width, final int height, final float axisOffset) {
        switch (variant) {
            case 0:
                // Top edge: segments run from y 0 down to y tickLength.
                updateHorizontalTicks(ticks, coordinates, 0, tickLength, axisOffset);
                return;
            case 1:
                // Bottom edge: with height 30 and length 8, segments run from y 30 up to y 22.
                updateHorizontalTicks(ticks, coordinates, height, height - tickLength, axisOffset);
                return;
            case 2:
                updateVerticalTicks(ticks, coordinates, 0, tickLength, axisOffset);
                return;
            default:
                // Right edge: segments run from x width back to width minus tickLength, mirroring
                // the left edge case above.
                updateVerticalTicks(ticks, coordinates, width, width - tickLength, axisOffset);
                return;
        }
    }
}
