/*
 * Tooltip behaviour that follows the cursor only while the left-or-right-button flag is set,
 * ignoring all other updates. Each series is hit tested along a vertical slice through the cursor.
 * A point counts when it is non-empty and either hit or inside the data bounds.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Action2;

public class CursorTooltipBehavior extends TooltipBehavior {

    public CursorTooltipBehavior(final Class modifierType, @LayoutRes final int tooltipLayoutResourceId) {
        super(modifierType, tooltipLayoutResourceId);
    }

    @Override
    protected final TooltipLayout createTooltipLayout(final Context context) {
        return new TooltipLayout(context);
    }

    @Override
    protected final boolean isHitPointValid(final HitTestInfo hitInfo) {
        // Empty results are always rejected; otherwise a point inside the data bounds is enough
        // even without a direct hit.
        return !hitInfo.isEmpty() && (hitInfo.isHit || hitInfo.isWithinDataBounds);
    }

    @Override
    public final void onBeginUpdate(final PointF point, final boolean isLeftOrRightButton) {
        if (isLeftOrRightButton) {
            super.onBeginUpdate(point, isLeftOrRightButton);
        }
    }

    @Override
    public final void onEndUpdate(final PointF point, final boolean isLeftOrRightButton) {
        // Only a button-flagged end hides the tooltip and forgets the last point, matching the
        // gating of begin and update.
        if (isLeftOrRightButton) {
            super.onEndUpdate(point, isLeftOrRightButton);
            resetLastUpdatePoint();
        }
    }

    @Override
    public final void onUpdate(final PointF point, final boolean isLeftOrRightButton) {
        if (isLeftOrRightButton) {
            super.onUpdate(point, isLeftOrRightButton);
        }
    }

    @Override
    protected final void updateTooltip(final float xCoordinate, final float yCoordinate) {
        // The coordinates are captured by the action; each series is hit tested along the vertical
        // slice through the cursor, so isHitPointValid can accept points within the data bounds.
        updateTooltip(new Action2<IRenderableSeries, HitTestInfo>() {
            @Override
            public void execute(final IRenderableSeries renderableSeries, final HitTestInfo hitTestInfo) {
                renderableSeries.verticalSliceHitTest(hitTestInfo, xCoordinate, yCoordinate);
            }
        });
    }
}
