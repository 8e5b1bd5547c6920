package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Draws the rollover line through the last update point with the RolloverModifier's vertical line
 * paint. It runs across the X axis, so it is vertical for a horizontal X axis and horizontal for a
 * vertical one. The modifier must be a RolloverModifier or the cast fails.
 */
public class RolloverVerticalLineDrawableBehavior extends DrawableBehavior {

    public RolloverVerticalLineDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    protected void onDrawOverlay(@NonNull final Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        final PointF point = this.lastUpdatePoint;
        final RolloverModifier rolloverModifier = (RolloverModifier) modifier;
        final IAxis xAxis = rolloverModifier.getXAxis();
        final IChartModifierSurface surface = rolloverModifier.getModifierSurface();

        if (xAxis == null || xAxis.isHorizontalAxis()) {
            canvas.drawLine(point.x, 0, point.x, surface.getLayoutHeight(), rolloverModifier.getVerticalLinePaint());
        } else {
            canvas.drawLine(0, point.y, surface.getLayoutWidth(), point.y, rolloverModifier.getVerticalLinePaint());
        }
    }
}
