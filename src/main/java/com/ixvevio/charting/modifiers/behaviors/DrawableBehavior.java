package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;

/**
 * Base for behaviors that paint on an overlay view placed on the modifier surface, the cartesian
 * counterpart of PieChartDrawableBehavior. Every state change posts an invalidate of that overlay.
 */
public abstract class DrawableBehavior extends ModifierBehavior {

    /**
     * Set by begin and update. Cleared by end and clear(). The overlay draws only while it is set.
     */
    boolean needsRedraw;

    private DrawableBehavior$OverlayView overlay;

    protected DrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);
        // Created after super.attachTo, because it needs parentSurface.
        overlay = new DrawableBehavior$OverlayView(this, parentSurface.getContext());
        parentSurface.getModifierSurface().safeAdd(overlay);
    }

    @Override
    public void clear() {
        super.clear();
        needsRedraw = false;
        // The overlay exists only after the first attachTo.
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }

    @Override
    public void detach() {
        // Removal uses modifier, so it must happen before super.detach nulls it.
        modifier.getModifierSurface().safeRemove(overlay);
        super.detach();
    }

    protected abstract void onDrawOverlay(@NonNull final Canvas canvas);

    @Override
    public void onBeginUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onBeginUpdate(point, accurateUpdate);
        needsRedraw = true;
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }

    @Override
    public void onEndUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onEndUpdate(point, accurateUpdate);
        needsRedraw = false;
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }

    @Override
    public void onUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onUpdate(point, accurateUpdate);
        needsRedraw = true;
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }
}
