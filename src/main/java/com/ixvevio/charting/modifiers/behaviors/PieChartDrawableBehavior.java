/*
 * Ties pie-chart behaviors to an overlay view that is added to the chart's modifier surface on
 * attach and removed on detach. Every begin, update, end or clear first records or resets the
 * point through the parent class. It then sets needsRedraw and posts an invalidate of the overlay.
 * Subclasses supply the drawing in onDrawOverlay.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.core.IServiceContainer;

public abstract class PieChartDrawableBehavior extends PieChartModifierBehavior {

    /**
     * True after a begin or update and false after the next end or clear; it is package-private,
     * so code in this package can read it.
     */
    boolean needsRedraw;

    private DrawableBehavior$OverlayView overlay;

    protected PieChartDrawableBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);
        // The overlay is built from the surface context, so parentSurface must already be set by
        // the parent attach.
        overlay = new DrawableBehavior$OverlayView(this, parentSurface.getContext());
        parentSurface.getModifierSurface().safeAdd(overlay);
    }

    @Override
    public final void clear() {
        super.clear();
        needsRedraw = false;
        // clear is also reached through setIsEnabled and the parent detach, so the overlay is
        // invalidated only while the behavior is attached.
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }

    @Override
    public final void detach() {
        // The overlay is removed first because the parent detach sets modifier to null.
        modifier.getModifierSurface().safeRemove(overlay);
        super.detach();
    }

    protected abstract void onDrawOverlay(@NonNull final Canvas canvas);

    @Override
    public final void onBeginUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onBeginUpdate(point, accurateUpdate);
        this.needsRedraw = true;
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }

    @Override
    public final void onEndUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onEndUpdate(point, accurateUpdate);
        this.needsRedraw = false;
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }

    @Override
    public final void onUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        super.onUpdate(point, accurateUpdate);
        this.needsRedraw = true;
        if (isAttached()) {
            overlay.postInvalidate();
        }
    }
}
