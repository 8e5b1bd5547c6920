/*
 * Turns a two-finger pinch, reported by ScaleGestureDetector, into zoomBy calls on the chart's X
 * and/or Y axes around the gesture's focus point. onScale converts the detector's per-event scale
 * factor into one delta per direction, either equal on both (uniform) or split by how fast each
 * span changed (independent), and stores it in a ZoomState. performZoom multiplies these deltas by
 * scaleFactor, and zoomAxes divides each axis's share between its two ends according to where the
 * focus point lies along that axis.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IView;

import java.util.List;

public class PinchZoomModifier extends ScaleModifierBase
{
    /**
     * Multiplier applied to each direction's delta before it reaches zoomAxes; the default 2
     * doubles the raw gesture amount.
     */
    private float scaleFactor = 2;
    private Direction2D direction = Direction2D.XyDirection;

    private boolean isUniformZoom;
    private ZoomState zoomState;
    private final PointF focusPoint = new PointF();

    public PinchZoomModifier()
    {
        this.isUniformZoom = false;
        // Independent zoom is the default, matching isUniformZoom being false.
        this.zoomState = new ZoomState(ZoomState.INDEPENDENT);
    }

    public final Direction2D getDirection()
    {
        return direction;
    }

    /**
     * Sets the direction in which the {@link PinchZoomModifier} can zoom an
     * {@link com.ixvevio.charting.visuals.axes.IAxis}. Default is {@link Direction2D#XyDirection}.
     *
     * When zooming in the X direction, the X-axis is repositioned with {@link IAxis#zoomBy(double, double) zoomBy}
     * otherwise the Y- axis is repositioned.
     *
     * @param direction {@link Direction2D}
     */
    public final void setDirection(Direction2D direction)
    {
        this.direction = direction;
    }

    public final boolean getIsUniformZoom()
    {
        return isUniformZoom;
    }

    public final void setIsUniformZoom(boolean isUniformZoom)
    {
        if (this.isUniformZoom == isUniformZoom) return;

        this.isUniformZoom = isUniformZoom;
        // A fresh ZoomState replaces the old one, so deltas from the previous strategy are
        // discarded.
        this.zoomState = isUniformZoom ? new ZoomState(ZoomState.UNIFORM) : new ZoomState(ZoomState.INDEPENDENT);
    }

    public final float getScaleFactor()
    {
        return scaleFactor;
    }

    public final void setScaleFactor(float scaleFactor)
    {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Returning true tells the detector to go on with the scale gesture.
        focusPoint.set(detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        focusPoint.set(detector.getFocusX(), detector.getFocusY());

        float dX, dY, invScaleFactor;

        switch (zoomState.getStrategy())
        {
            case ZoomState.INDEPENDENT:
                long deltaTime = detector.getTimeDelta();

                // keeps the previous zoom values when no time has passed
                if (deltaTime == 0L) break;

                // For example, a scale factor of 0.9 gives 0.1, and 1.1 gives -0.1.
                invScaleFactor = 1 - detector.getScaleFactor();
                dX = Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX());
                dY = Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY());

                // Speed of span change per direction; with span changes of 30 and 40 over 10 ms
                // the speeds are 3 and 4, giving 5.
                double normPinch = Math.hypot(dX / deltaTime, dY / deltaTime);

                // Neither span changed, so the scale factor is 1 and there is nothing to zoom.
                if (normPinch == 0) {
                    zoomState.set(0, 0);
                    break;
                }

                // Continuing the example with invScaleFactor 0.1: 0.1 / 5 = 0.02, so the deltas
                // are 0.06 and 0.08. The amount 1 - scale is split between X and Y in proportion
                // to each span's speed while the pair keeps length 0.1.
                double scaleX = invScaleFactor / normPinch;

                zoomState.set(scaleX * (dX / deltaTime), scaleX * (dY / deltaTime));

                break;

            case ZoomState.UNIFORM:
            default:
                // Both directions receive the same delta, so the aspect of the zoom is kept.
                dY = dX = 1 - detector.getScaleFactor();
                zoomState.set(dX, dY);
                break;
        }

        performZoom(focusPoint, zoomState.getScaleX(), zoomState.getScaleY());

        // Returning true marks the event as handled, so the detector reports the next scale factor
        // relative to this event and not cumulatively.
        return true;
    }

    /**
     * Direction XyDirection passes both checks, so X and Y axes are zoomed with their own deltas.
     */
    protected void performZoom(PointF focusPoint, double dX, double dY)
    {
        Direction2D both = Direction2D.XyDirection;

        if (direction == Direction2D.XDirection || direction == both)
        {
            zoomAxes(scaleFactor * dX, focusPoint, getXAxes());
        }

        if (direction == Direction2D.YDirection || direction == both)
        {
            zoomAxes(scaleFactor * dY, focusPoint, getYAxes());
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }

    private void zoomAxes(double z, PointF focusPoint, List<IAxis> axes)
    {
        for (IAxis axis : axes)
        {
            int size = axis.isHorizontalAxis() ? axis.getLayoutWidth() : axis.getLayoutHeight();

            // A hidden axis has no layout of its own, so the surface's width or height is used as
            // the span for the focus point.
            if (axis.getVisibility() == View.GONE)
            {
                IView view = getParentSurface();

                if (view != null)
                {
                    size = axis.isHorizontalAxis() ? view.getWidth() : view.getHeight();
                }
            }

            // Vertical axes are measured from the bottom, so y is flipped; for example, with
            // height 400 a focus y of 100 gives 300.
            float coord = axis.isHorizontalAxis() ? focusPoint.x : size - focusPoint.y;

            // True when the axis orientation differs from its role, that is, an X axis laid out
            // vertically or a Y axis laid out horizontally.
            boolean roleCoord = (axis.isHorizontalAxis() && !axis.isXAxis()) || (!axis.isHorizontalAxis() && axis.isXAxis());
            // Swap is roleCoord XOR flipped coordinates: either one alone reverses which end of
            // the axis the coordinate measures from.
            boolean swap = (roleCoord && !axis.getFlipCoordinates()) || (!roleCoord && axis.getFlipCoordinates());

            float fraction = coord / size;
            float invFraction = 1 - fraction;

            // Splits z between the axis ends by the focus position; for example, width 200, focus
            // x 50 and z 0.1 give fraction 0.25, o1 0.025 and o2 0.075.
            double o1 = fraction * z;
            double o2 = invFraction * z;

            if (swap)
            {
                double tmp = o1;
                o1 = o2;
                o2 = tmp;
            }

            axis.zoomBy(o1, o2);
        }
    }
}
