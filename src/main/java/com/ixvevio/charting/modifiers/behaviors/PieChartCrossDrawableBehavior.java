/*
 * Draws an X-shaped marker at the last input point on the pie chart overlay. It uses the
 * PieChartTooltipModifier marker paint and an arm length of 5 device-independent pixels, converted
 * to screen pixels at attach time.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class PieChartCrossDrawableBehavior extends PieChartDrawableBehavior {

    private final Path crossPath = new Path();

    private float crossSize;

    public PieChartCrossDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    public final void attachTo(@NonNull final IServiceContainer parentServices) {
        super.attachTo(parentServices);
        // The arm size is computed once per attach from the display metrics service.
        crossSize = parentServices.getService(IDisplayMetricsTransformer.class).transformFromDeviceIndependentPixels(5);
    }

    @Override
    protected void onDrawOverlay(@NonNull final Canvas canvas) {
        // No cross is drawn before the first point or after a reset to NaN.
        if (!isLastPointValid()) {
            return;
        }

        final PointF lastUpdatePoint = this.lastUpdatePoint;
        final float x = lastUpdatePoint.x;
        final float y = lastUpdatePoint.y;

        final Paint paint = ((PieChartTooltipModifier) modifier).getTooltipPointMarkerPaint();

        // With crossSize 10 and point (50,50), the strokes run from (40,40) to (60,60) and from
        // (40,60) to (60,40).
        crossPath.moveTo(x - crossSize, y - crossSize);
        crossPath.lineTo(x + crossSize, y + crossSize);
        crossPath.moveTo(x - crossSize, y + crossSize);
        crossPath.lineTo(x + crossSize, y - crossSize);

        canvas.drawPath(crossPath, paint);
        // Rewinding empties the reused path so the next frame does not draw earlier crosses again.
        crossPath.rewind();
    }
}
