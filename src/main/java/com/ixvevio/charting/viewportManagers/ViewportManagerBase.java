/*
 * Base for viewport managers: it binds to the chart surface found in the service container and
 * forwards zoom-extents and invalidation requests to it only while attached. It also runs axis
 * range updates through subclass hooks. Each of the three axis update entry points skips work
 * while this manager is suspended, suspends the axis while its hook runs, and logs any exception
 * instead of rethrowing it. Subclasses supply the auto-range and per-axis update logic, while the
 * other callbacks do nothing here.
 */
package com.ixvevio.charting.viewportManagers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;

/**
 * Defines an abstract implementation for any class implementing IViewportManager.
 */
public abstract class ViewportManagerBase implements IViewportManager {
    /**
     * Set by attachTo and cleared by detach; the forwarding methods use it only after checking
     * attached.
     */
    private IIxveVioSurface surface;
    private boolean attached;

    protected abstract void onApplyAutoRange(IAxis axis);
    protected abstract void onUpdateXAxis(IAxis axis);
    protected abstract void onUpdateYAxis(IAxis axis);

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        surface = services.getService(IIxveVioSurface.class);
        attached = true;
    }

    @SuppressWarnings("RedundantThrows")
    @Override
    public void detach() {
        this.surface = null;
        this.attached = false;
    }

    /**
     * Looks up suspension through UpdateSuspender, keyed on this instance, which is the same
     * object given to the suspenders made by suspendUpdates.
     */
    public final boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public final void animateZoomExtents(long duration) {
        // Before attachTo or after detach this is a no-op rather than a call on a null surface.
        if(attached) {
            surface.animateZoomExtents(duration);
        }
    }

    @Override
    public final void animateZoomExtentsX(long duration) {
        if(attached) {
            surface.animateZoomExtentsX(duration);
        }
    }

    @Override
    public final void animateZoomExtentsY(long duration) {
        if (attached) {
            surface.animateZoomExtentsY(duration);
        }
    }

    @Override
    public void decrementSuspend() {
    }

    public void invalidateParentSurface() {
    }

    @Override
    public final void invalidateElement() {
        if(attached) {
            surface.invalidateElement();
        }
    }

    @SuppressWarnings({"ParameterCanBeLocal", "RedundantThrows"})
    @Override
    public void onVisibleRangeChanged(IAxis sender, IRange oldVisibleRange, IRange newVisibleRange, boolean isAnimating) {
    }

    @SuppressWarnings("RedundantThrows")
    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public final void tryPerformAutoRange(IAxis xAxis) {
        if (getIsSuspended()) {
            return;
        }

        // The axis stays suspended while the decision and the hook run; an exception from the hook
        // or from closing the suspender lands in the catch below and is logged, not propagated.
        try (IUpdateSuspender suspender = xAxis.suspendUpdates()) {
            suspender.setResumeTargetOnClose(false);
            AutoRange autoRange = xAxis.getAutoRange();
            // Always applies on every call; Once applies only when the axis has no valid visible
            // range or still holds its default one, so a Once axis with a valid, non-default range
            // is left alone; any other mode never applies.
            boolean shouldApplyAutoRange =
                    autoRange == AutoRange.Always ||
                            (autoRange == AutoRange.Once && (!xAxis.hasValidVisibleRange() || xAxis.hasDefaultVisibleRange()));

            if (shouldApplyAutoRange) {
                onApplyAutoRange(xAxis);
            }
        } catch (Exception ex) {
            IxveVioDebugLogger.instance().handleException(ex);
        }
    }

    @Override
    public final void updateXAxis(IAxis xAxis) {
        if (getIsSuspended()) {
            return;
        }

        // Same suspend-and-log pattern as tryPerformAutoRange, but the hook runs on every call
        // that isn't suspended.
        try (IUpdateSuspender suspender = xAxis.suspendUpdates()) {
            suspender.setResumeTargetOnClose(false);
            onUpdateXAxis(xAxis);
        } catch (Exception ex) {
            IxveVioDebugLogger.instance().handleException(ex);
        }
    }

    @Override
    public final void updateYAxis(IAxis y) {
        if (getIsSuspended()) {
            return;
        }

        try (IUpdateSuspender suspender = y.suspendUpdates()) {
            suspender.setResumeTargetOnClose(false);
            onUpdateYAxis(y);
        } catch (Exception ex) {
            IxveVioDebugLogger.instance().handleException(ex);
        }
    }

    @Override
    public final void zoomExtents() {
        if (attached) {
            surface.zoomExtents();
        }
    }

    @Override
    public final void zoomExtentsX() {
        if (attached) {
            surface.zoomExtentsX();
        }
    }

    @Override
    public final void zoomExtentsY() {
        if (attached) {
            surface.zoomExtentsY();
        }
    }
}
