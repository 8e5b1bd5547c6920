package com.ixvevio.charting.modifiers.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Transparent view that covers the modifier surface and lets its owner, a cartesian or a pie
 * drawable behavior, paint on it while the owner needs a redraw.
 */
@SuppressLint("ViewConstructor")
final class DrawableBehavior$OverlayView extends View {

    private final DrawableBehavior behavior;
    private final PieChartDrawableBehavior pieBehavior;

    DrawableBehavior$OverlayView(DrawableBehavior behavior, Context context) {
        this(behavior, null, context);
    }

    DrawableBehavior$OverlayView(PieChartDrawableBehavior pieBehavior, Context context) {
        this(null, pieBehavior, context);
    }

    private DrawableBehavior$OverlayView(DrawableBehavior behavior, PieChartDrawableBehavior pieBehavior, Context context) {
        super(context);
        this.behavior = behavior;
        this.pieBehavior = pieBehavior;
        // Fills the surface it is added to, so the owner can draw anywhere on it.
        setLayoutParams(new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (behavior != null) {
            if (behavior.needsRedraw) {
                behavior.onDrawOverlay(canvas);
            }
        } else if (pieBehavior.needsRedraw) {
            pieBehavior.onDrawOverlay(canvas);
        }
    }
}
