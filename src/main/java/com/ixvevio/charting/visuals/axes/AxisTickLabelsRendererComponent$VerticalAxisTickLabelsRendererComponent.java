/*
 * Builds and places tick labels for one axis orientation chosen by variant. With variant 0 the
 * widest label sets the measured width and each label rect is centered vertically on its tick; any
 * other value uses the tallest label as measured height and centers rects horizontally. The base
 * measure calls updateTickLabels only when formatted labels exist, and the base arrange calls
 * updateLabelRects only when tickLabels is non-empty, then culls or indexes the four-float rects
 * written here.
 */
package com.ixvevio.charting.visuals.axes;

import android.text.TextPaint;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.List;

/**
 * Tick labels renderer; {@code variant} 0 lays labels out for a vertical axis, any other value for a horizontal one.
 */
public final class AxisTickLabelsRendererComponent$VerticalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent {
    /**
     * 0 selects vertical layout, every other value horizontal; both methods below switch on it.
     */
    public final int variant;

    public AxisTickLabelsRendererComponent$VerticalAxisTickLabelsRendererComponent(final int variant) {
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

    /**
     * A render surface change releases labels, draw indices and rects through the same path as
     * dispose.
     */
    @Override
    public final void onRenderSurfaceChanged() {
        dispose();
    }

    @Override
    protected void updateTickLabels(final List formattedTickLabels, final TextPaint paint, final AxisTickLabelStyle style) {
        final int labelCount = formattedTickLabels.size();
        // Reserving room for every label up front avoids repeated growth while the loop below adds
        // them.
        this.tickLabels.ensureCapacity(labelCount);
        switch (variant) {
            case 0: {
                float maxWidth = 0;
                for (int i = 0; i < labelCount; i++) {
                    final AxisTickLabel axisTickLabel = AxisTickLabel.create((CharSequence) formattedTickLabels.get(i), paint, style);
                    maxWidth = Math.max(axisTickLabel.getWidth(), maxWidth);
                    this.tickLabels.add(axisTickLabel);
                }
                // Only the width is measured; the cast truncates, so labels 20.4 and 35.9 wide
                // give a width of 35.
                setMeasuredDimensions((int) maxWidth, 0);
                break;
            }
            default: {
                float maxHeight = 0;
                for (int i = 0; i < labelCount; i++) {
                    final AxisTickLabel axisTickLabel = AxisTickLabel.create((CharSequence) formattedTickLabels.get(i), paint, style);
                    maxHeight = Math.max(axisTickLabel.getHeight(), maxHeight);
                    this.tickLabels.add(axisTickLabel);
                }
                // Only the height is measured, truncated the same way, so heights 12.2 and 14.8
                // give 14.
                setMeasuredDimensions(0, (int) maxHeight);
                break;
            }
        }
    }

    @Override
    protected void updateLabelRects(final int width, final int height, final FloatValues majorTickCoordinates, final float axisOffset, final boolean autoFitMarginalLabels) {
        // one rect per tick label
        final int ticksCount = this.tickLabels.size();
        // set label rects size
        this.labelRects.setSize(ticksCount * 4);
        // get label rects array
        final float[] labelRectsArray = this.labelRects.getItemsArray();
        // get tick coordinates array
        final float[] coordsArray = majorTickCoordinates.getItemsArray();
        // Tick coordinate i pairs with label i, so majorTickCoordinates must hold at least as many
        // entries as tickLabels.
        switch (variant) {
            case 0:
                for (int i = 0, k = 0; i < ticksCount; i++) {
                    // Subtracting axisOffset moves the tick into this component's space and the
                    // cast truncates toward zero: 105.7 with offset 5 gives 100.
                    final int tickCoordinate = (int) (coordsArray[i] - axisOffset);
                    final AxisTickLabel label = (AxisTickLabel) this.tickLabels.get(i);
                    // align rects
                    final float halfLabelHeight = label.getHeight() / 2.0f;
                    // The rect is centered on the tick: a label 14 high at tick 100 spans 93 to
                    // 107.
                    float top = tickCoordinate - halfLabelHeight;
                    float bottom = tickCoordinate + halfLabelHeight;
                    // add auto fit margins
                    if (autoFitMarginalLabels) {
                        // A label sticking out above the top is pushed down: tick 4 with height 14
                        // gives -3..11, shifted to 0..14.
                        if (top < 0) {
                            final float shiftTop = 0 - top;
                            top += shiftTop;
                            bottom += shiftTop;
                        }
                        // Checked after the top shift, so a label taller than the area ends
                        // aligned to the bottom with a negative top.
                        if (bottom > height) {
                            final float shiftBottom = bottom - height;
                            top -= shiftBottom;
                            bottom -= shiftBottom;
                        }
                    }
                    // Each rect is stored as left, top, right, bottom and spans the full available
                    // width.
                    labelRectsArray[k++] = 0;
                    labelRectsArray[k++] = top;
                    labelRectsArray[k++] = width;
                    labelRectsArray[k++] = bottom;
                }
                break;
            default:
                for (int i = 0, k = 0; i < ticksCount; i++) {
                    final int tickCoordinate = (int) (coordsArray[i] - axisOffset);
                    final AxisTickLabel label = (AxisTickLabel) this.tickLabels.get(i);
                    // align rects
                    final float halfLabelWidth = label.getWidth() / 2.0f;
                    // Same centering along x: a label 40 wide at tick 100 spans 80 to 120.
                    float left = tickCoordinate - halfLabelWidth;
                    float right = tickCoordinate + halfLabelWidth;
                    // Add auto fit margins
                    if (autoFitMarginalLabels) {
                        if (left < 0) {
                            final float shiftLeft = 0 - left;
                            left += shiftLeft;
                            right += shiftLeft;
                        }
                        // Checked after the left shift, so a label wider than the area ends flush
                        // right with a negative left.
                        if (right > width) {
                            final float shiftRight = right - width;
                            left -= shiftRight;
                            right -= shiftRight;
                        }
                    }

                    // Horizontal rects span the full available height.
                    labelRectsArray[k++] = left;
                    labelRectsArray[k++] = 0;
                    labelRectsArray[k++] = right;
                    labelRectsArray[k++] = height;
                }
                break;
        }
    }
}
