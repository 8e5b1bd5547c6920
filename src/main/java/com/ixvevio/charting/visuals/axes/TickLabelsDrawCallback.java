package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.ixvevio.core.common.Action1;

/**
 * Draws the tick labels that arrange kept into the component's canvas texture, each inside its
 * label rectangle. The texture is cleared first, so no label of an earlier frame remains.
 */
final class TickLabelsDrawCallback implements Action1<Canvas> {
    private final AxisTickLabelsRendererComponent component;

    /**
     * classId names the kind of component served; the tick labels component passes 1, the only
     * kind there is.
     */
    TickLabelsDrawCallback(AxisTickLabelsRendererComponent component, int classId) {
        this.component = component;
    }

    @Override
    public void execute(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        final int[] labelIndexes = component.labelsToDraw.getItemsArray();
        final float[] rects = component.labelRects.getItemsArray();
        for (int n = 0, count = component.labelsToDraw.size(); n < count; n++) {
            final int i = labelIndexes[n];
            final AxisTickLabel label = (AxisTickLabel) component.tickLabels.get(i);
            final int k = i * 4;
            label.draw(canvas, rects[k], rects[k + 1], rects[k + 2], rects[k + 3]);
        }
    }
}
