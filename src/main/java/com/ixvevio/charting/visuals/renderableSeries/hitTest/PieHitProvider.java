package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;

/**
 * Finds the pie segment under the hit point by its angle around the centre.
 */
public class PieHitProvider extends PieChartHitProviderBase
{
    public PieHitProvider()
    {
        super(PieRenderPassData.class);
    }

    @Override
    public void update(PieHitTestInfo resultPoint, float hitX, float hitY)
    {
        final PieRenderPassData renderPassData = (PieRenderPassData) currentRenderPassData;
        final PointF center = renderPassData.center;
        final float dx = hitX - center.x;
        // Screen y grows downward, so y is flipped to get a conventional counter-clockwise angle
        // from atan2.
        final float dy = center.y - hitY;
        final float distance = (float)Math.sqrt(dy * dy + dx * dx);
        final double angle = Math.atan2(dy, dx);
        // Shifts the atan2 range (-π, π] to [0, 2π).
        final double radAngle = angle < 0 ? angle + 2 * Math.PI : angle;
        // Turns the angle into clockwise degrees from the positive x axis. A point straight below
        // the centre gives 90, and a point straight to the right gives 360, not 0.
        final float angleDegrees = 360 - (float) Math.toDegrees(radAngle);

        // Only the outer radius is tested here; points outside it leave resultPoint unchanged.
        if (distance < renderPassData.outerRadius)
        {
            final int segmentsCount = renderPassData.segmentsCount();
            float startAngle, sweepAngle;

            for (int i = 0; i < segmentsCount; i++)
            {
                startAngle = renderPassData.segmentsStartAngles.get(i);
                sweepAngle = renderPassData.segmentsAngles.get(i);

                // Both bounds are inclusive, so an angle on a shared boundary goes to the earlier
                // segment. If no segment matches, isHit is not set.
                // Measured from the segment's start, so a segment that wraps past 360 degrees matches too.
                if (((angleDegrees - startAngle) % 360f + 360f) % 360f <= sweepAngle)
                {
                    resultPoint.set(hitX, hitY, i);
                    resultPoint.isHit = true;
                    return;
                }
            }
        }
    }
}
