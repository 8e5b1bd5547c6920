/*
 * Finds the donut segment under a touch point using the current DonutRenderPassData. The point is
 * turned into a distance and an angle from the donut's centre, and it is kept only if it falls
 * inside the ring. It is then matched against each segment's start and sweep angles. A match
 * records the segment index and sets isHit; otherwise the method leaves hitTestInfo untouched.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;

public class DonutHitProvider extends PieChartHitProviderBase
{
    public DonutHitProvider()
    {
        // The casts to DonutRenderPassData below assume the base class's currentRenderPassData has
        // this type.
        super(DonutRenderPassData.class);
    }

    @Override
    public void update(final PieHitTestInfo hitTestInfo, final float x, final float y)
    {
        final PointF center = ((DonutRenderPassData) currentRenderPassData).center;

        final float dx = x - center.x;
        // Y is flipped because screen Y grows downward, so dy is positive above the centre.
        final float dy = center.y - y;

        final float distanceFromCenter = (float) Math.sqrt(dx * dx + dy * dy);
        final double atan2 = Math.atan2(dy, dx);

        // atan2 yields (-180, 180] degrees. This is shifted to [0, 360) and then subtracted from
        // 360, so the angle grows clockwise on screen and lies in (0, 360]. For a point straight
        // below the centre, dx is 0 and dy is negative, so atan2 gives -90, which becomes 270 and
        // then an angle of 90. A point straight to the right gives 360, not 0, which the modulo
        // test still matches against a start of 0.
        final float angle = 360f - (float) Math.toDegrees(atan2 < 0d ? (2 * Math.PI + atan2) : atan2);

        final float innerRadius = ((DonutRenderPassData) currentRenderPassData).innerRadius;
        final float outerRadius = ((DonutRenderPassData) currentRenderPassData).outerRadius;

        // The bounds are strict: points exactly on the inner or outer radius miss, as do points
        // inside the hole.
        if (innerRadius < distanceFromCenter && distanceFromCenter < outerRadius)
        {
            final int segmentsCount = ((DonutRenderPassData) currentRenderPassData).segmentsCount();

            for (int i = 0; i < segmentsCount; i++)
            {
                final float startAngle = ((DonutRenderPassData) currentRenderPassData).segmentsStartAngles.get(i);
                final float sweepAngle = ((DonutRenderPassData) currentRenderPassData).segmentsAngles.get(i);

                // Bounds are inclusive and the first match returns, so a point on a shared edge
                // goes to the lower-index segment.
                // Measured from the segment's start, so a segment that wraps past 360 degrees matches too.
                if (((angle - startAngle) % 360f + 360f) % 360f <= sweepAngle)
                {
                    // Stores the touch position with the segment index; the return ends the search
                    // at the first matching segment.
                    hitTestInfo.set(x, y, i);
                    hitTestInfo.isHit = true;
                    return;
                }
            }
        }
    }
}
