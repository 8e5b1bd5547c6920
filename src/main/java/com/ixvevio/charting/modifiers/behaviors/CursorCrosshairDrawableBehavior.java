package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.IChartModifierSurface;

/**
 * Draws the cursor's crosshair: one horizontal and one vertical line through the last update
 * point, across the whole modifier surface, with the CursorModifier's crosshair paint. The
 * modifier must be a CursorModifier or the cast fails.
 */
public class CursorCrosshairDrawableBehavior extends DrawableBehavior {

    public CursorCrosshairDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    protected void onDrawOverlay(@NonNull final Canvas canvas) {
        if (!isLastPointValid()) {
            return;
        }

        final PointF point = this.lastUpdatePoint;
        final Paint paint = ((CursorModifier) modifier).getCrosshairPaint();
        final IChartModifierSurface surface = modifier.getModifierSurface();

        canvas.drawLine(0, point.y, surface.getLayoutWidth(), point.y, paint);
        canvas.drawLine(point.x, 0, point.x, surface.getLayoutHeight(), paint);
    }
}
