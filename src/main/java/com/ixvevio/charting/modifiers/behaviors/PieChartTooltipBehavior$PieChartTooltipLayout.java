/*
 * Places the tooltip view beside its anchor, shifted 6 units right. It is moved to the left of the
 * anchor when it would pass the right edge, and kept inside the container vertically.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;

public class PieChartTooltipBehavior$PieChartTooltipLayout extends CanvasViewContainer {

    public PieChartTooltipBehavior$PieChartTooltipLayout(final Context context) {
        super(context);
    }

    @Override
    protected final void layoutChildAt(final View childView, int left, int top, int right, int bottom) {
        final int widthOffset = 6;
        final int widthExtraOffset = (int) (widthOffset * 2f);

        final int width = childView.getMeasuredWidth();
        int newLeft = (int) (left + widthOffset);
        int newRight = (int) (right + widthOffset);

        // Example: a child 80 wide in a 200-wide container, with left 118 and right 198, becomes
        // 124 and 204. Since 204 exceeds 200, both move left by 92, to 32 and 112.
        if (newRight > getWidth()) {
            final int actualSpawn = width + widthExtraOffset;
            newLeft -= actualSpawn;
            newRight -= actualSpawn;
        }

        final int height = getHeight();

        // With height 300, top 250 and bottom 330 become 220 and 300. A negative top is then moved
        // down to 0, and the bottom moves by the same amount.
        if (bottom > height) {
            final int delta = bottom - height;
            top -= delta;
            bottom = height;
        }

        if (top < 0) {
            final int delta = -top;
            top += delta;
            bottom += delta;
        }

        super.layoutChildAt(childView, newLeft, top, newRight, bottom);
    }
}
