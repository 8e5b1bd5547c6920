/*
 * Draws a small X-shaped marker at the last update point on the overlay canvas, using the marker
 * paint of the owning tooltip modifier. The marker size is fixed at attach time by converting 5
 * through the display-metrics transformer.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;

public class CrossDrawableBehavior extends DrawableBehavior {

    private final Path crossPath = new Path();

    /**
     * Half the arm length of the cross; each diagonal spans twice this in both directions.
     */
    private float halfSize;

    public CrossDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);

        final IDisplayMetricsTransformer displayMetricsTransformer = services.getService(IDisplayMetricsTransformer.class);

        // Computed once per attach. For example, if the transformer returns 10, a cross at (50,
        // 50) runs from 40 to 60 on each axis.
        halfSize = displayMetricsTransformer.transformFromDeviceIndependentPixels(5);
    }

    @Override
    protected void onDrawOverlay(final Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        final PointF lastUpdatePoint = this.lastUpdatePoint;
        final float x = lastUpdatePoint.x;
        final float y = lastUpdatePoint.y;

        // The cast requires the owning modifier to be a TooltipModifier.
        final Paint tooltipPointMarkerPaint = ((TooltipModifier) modifier).getTooltipPointMarkerPaint();
        // The two diagonals are separate subpaths so they are not joined by a connecting line.
        crossPath.moveTo(x - halfSize, y - halfSize);
        crossPath.lineTo(x + halfSize, y + halfSize);
        crossPath.moveTo(x - halfSize, y + halfSize);
        crossPath.lineTo(x + halfSize, y - halfSize);

        canvas.drawPath(crossPath, tooltipPointMarkerPaint);
        // Rewinding empties the reused path so the next frame does not redraw old crosses.
        crossPath.rewind();
    }
}
