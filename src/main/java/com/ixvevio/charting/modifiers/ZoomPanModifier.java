/*
 * Pans chart axes while a scroll gesture is active and keeps panning after a fling by stepping an
 * Android Scroller once per rendered frame. onDown decides whether the gesture counts, onScroll
 * pans directly, and onFling seeds the Scroller. onRenderSurfaceRendered then turns each Scroller
 * step into the same pan call. The Scroller exists only between attachTo and detach. The direction
 * setting picks which axis groups move, and the X clip mode and target apply only to X axes.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IDisposable;

/**
 * Pans the chart axes on scroll gestures and keeps panning after a fling.
 */
public class ZoomPanModifier extends GestureModifierBase {

    /**
     * Set by onDown and checked by onScroll and onFling, so gestures that start outside the source
     * bounds are ignored until the next down event.
     */
    private boolean gestureActive;

    /**
     * Scroller position at the previous frame; subtracting the current position gives the
     * per-frame distance to pan.
     */
    private int lastFlingX;

    private int lastFlingY;



    private Scroller scroller;

    private Direction2D direction = Direction2D.XyDirection;

    private ClipMode clipModeX = ClipMode.None;

    private ClipModeTarget clipModeTargetX = ClipModeTarget.MaximumRange;

    private boolean zoomExtentsY = true;

    /**
     * Pans with scroll distances in the same sense as onScroll, that is, previous minus current
     * position. Updates are suspended for the whole pass, and the finally block resumes them even
     * if an axis throws.
     */
    private void pan(float scrollX, float scrollY) {
        final IIxveVioSurface parentSurface = getParentSurface();
        final IDisposable update = parentSurface.suspendUpdates();
        try {
            if (direction != Direction2D.YDirection) {
                final boolean isPrimaryHorizontal = getXAxis().isHorizontalAxis();
                for (final IAxis axis : getXAxes()) {
                    final boolean isHorizontal = axis.isHorizontalAxis();
                    // Only X axes with the same orientation as the primary X axis are scrolled.
                    // The negated delta is taken along that orientation, so a rotated chart uses
                    // scrollY.
                    if (isHorizontal == isPrimaryHorizontal) {
                        axis.scroll(isHorizontal ? -scrollX : -scrollY, clipModeX, clipModeTargetX);
                    }
                }
            }
            // In X-only mode the Y axes are never scrolled; they are optionally refit to the data
            // instead. Y-only and XY modes scroll the Y axes without clipping and without negating
            // the delta.
            if (direction == Direction2D.XDirection) {
                if (zoomExtentsY) {
                    parentSurface.zoomExtentsY();
                }
            } else {
                for (final IAxis axis : getYAxes()) {
                    final float delta = axis.isHorizontalAxis() ? scrollX : scrollY;
                    axis.scroll(delta, ClipMode.None);
                }
            }
        } finally {
            update.dispose();
        }
    }

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);

        final IIxveVioSurface surface = getParentSurface();
        // The Scroller needs the surface context, so it can only be built once attached; detach
        // drops it again.
        scroller = new Scroller(surface.getContext(), new DecelerateInterpolator());
    }

    @Override
    public final void detach() {
        super.detach();
        scroller = null;
    }

    public final ClipModeTarget getClipModeTargetX() {
        return clipModeTargetX;
    }

    public final ClipMode getClipModeX() {
        return clipModeX;
    }

    public final Direction2D getDirection() {
        return direction;
    }

    public final boolean getZoomExtentsY() {
        return zoomExtentsY;
    }

    @Override
    public final boolean onDown(MotionEvent pointerDown) {
        // Stops any running fling so a new touch takes over immediately.
        scroller.forceFinished(true);
        return (this.gestureActive = getParentSurface() != null && getOriginalTouchEvent().isInSourceBounds);
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent lastMoveEvent, float velocityX, float velocityY) {
        if (!gestureActive) {
            return false;
        }

        // The fling starts at the down position with unbounded limits, so any clipping happens
        // only in the axes' own scroll logic.
        scroller.fling(
                Math.round(downEvent.getX()),
                Math.round(downEvent.getY()),
                Math.round(velocityX),
                Math.round(velocityY),
                Integer.MIN_VALUE,
                Integer.MAX_VALUE,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE);

        // True means the fling has not finished yet. The start position is recorded so the first
        // frame's delta is measured from it.
        if (scroller.computeScrollOffset()) {
            lastFlingX = scroller.getStartX();
            lastFlingY = scroller.getStartY();
            return true;
        }

        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent lastMoveEvent, float distanceX, float distanceY) {
        if (gestureActive) {
            pan(distanceX, distanceY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onRenderSurfaceRendered(RenderedMessage message) {
        super.onRenderSurfaceRendered(message);

        // The null check covers frames rendered after detach. For example, if the last position
        // was 100 and the current is 80, dx is 20, the same sign onScroll would pass for that
        // movement.
        if (scroller != null && scroller.computeScrollOffset()) {
            final int newX = scroller.getCurrX();
            final int newY = scroller.getCurrY();

            final float dx = lastFlingX - newX;
            final float dy = lastFlingY - newY;

            pan(dx, dy);

            lastFlingX = newX;
            lastFlingY = newY;
        }
    }

    public final void setClipModeTargetX(ClipModeTarget value) {
        clipModeTargetX = value;
    }

    public final void setClipModeX(ClipMode clipModeX) {
        this.clipModeX = clipModeX;
    }

    public final void setDirection(Direction2D direction) {
        this.direction = direction;
    }

    /**
     * When Panning or scrolling, optionally reset the Y-Axis range to the Extents (Min/Max to fit data in viewport)
     *
     * @param value if true reset the Y axis range
     */
    public final void setZoomExtentsY(boolean value) {
        zoomExtentsY = value;
    }
}
