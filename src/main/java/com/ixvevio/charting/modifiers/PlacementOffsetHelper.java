/*
 * Shifts an already translated point in place by either an explicit offset or a default offset
 * whose direction depends on the placement. An explicit offset wins, and then the placement and
 * default are ignored. Both kinds of offset go through the display-metrics transformer before
 * being added, so callers pass unconverted amounts. For example, if the transformer turns the
 * default into 10, ordinal 4 moves (100, 50) to (90, 40).
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

abstract class PlacementOffsetHelper
{
    public static void applyPlacementOffset(
            final PointF translatedPoint,
            final IDisplayMetricsTransformer transformer,
            final PointF offset,
            final Placement placement,
            final float defaultPixelOffset)
    {
        // Both components start at zero, so placements past ordinal 7 leave the point unchanged.
        float offsetX = 0F, offsetY = 0F;

        if (offset != null) {
            offsetX = transformer.transformFromDeviceIndependentPixels(offset.x);
            offsetY = transformer.transformFromDeviceIndependentPixels(offset.y);
        } else {
            // Only this branch reads placement, so placement must be non-null whenever offset is
            // null.
            float offsetMod = transformer.transformFromDeviceIndependentPixels(defaultPixelOffset);

            // cases follow the declaration order of Placement; any later value gets no offset
            switch (placement.ordinal()) {
                case 0:
                    offsetX = -offsetMod;
                    break;
                case 1:
                    offsetY = -offsetMod;
                    break;
                case 2:
                    offsetX = offsetMod;
                    break;
                case 3:
                    offsetY = offsetMod;
                    break;
                case 4:
                    offsetX = -offsetMod;
                    offsetY = -offsetMod;
                    break;
                case 5:
                    offsetX = offsetMod;
                    offsetY = -offsetMod;
                    break;
                case 6:
                    offsetX = -offsetMod;
                    offsetY = offsetMod;
                    break;
                case 7:
                    offsetX = offsetMod;
                    offsetY = offsetMod;
                    break;
                default:
                    break;
            }
        }

        // The point is mutated rather than copied, so the caller's object carries the result.
        translatedPoint.x += offsetX;
        translatedPoint.y += offsetY;
    }
}
