/*
 * Base for modifiers that let the user drag an axis to scale or pan it. onDown finds which
 * applicable axis the touch lands on, widening thin axes to a minimum touch area, and records
 * whether the touch is on the second half of that axis. onScroll then scales or pans the axis
 * while its updates are suspended, and onUp and onCancel forget the axis. Subclasses supply the
 * axes and the range arithmetic. A non-master modifier hit-tests against the master's axes but
 * drags its own first applicable axis.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.Objects;

/**
 * Represents an AxisDragModifierBase which allows the user to drag (pan) an axis range when dragging on the axis
 */
public abstract class AxisDragModifierBase extends GestureModifierBase {

    @NonNull
    private AxisDragMode dragMode = AxisDragMode.Scale;
    /**
     * Minimum hit-test thickness for an axis; a thinner axis has its bounds widened to this size
     * around its centre.
     */
    private float minTouchArea;

    /**
     * Axis hit by the last onDown; while it is null, scroll events are ignored.
     */
    private IAxis hitAxis;
    private boolean isSecondHalf;
    private final RectF axisBounds = new RectF();

    /**
     * Turns a change of the range into GrowBy fractions relative to the axis's current visible
     * range. With both grow fractions at 0, min and max equal the current range. For a current
     * range of 0..10 and a previous range of 2..8, minMultiplierRel = (2 - 0) / (0 - 10) = -0.2
     * and maxMultiplierRel = (8 - 10) / (10 - 0) = -0.2.
     */
    protected void applyRelativeScaleToRange(IRange growRange, IRange previousRange, IAxis xAxis) {
        double prevMin = previousRange.getMinAsDouble();
        double prevMax = previousRange.getMaxAsDouble();

        IRange currentRange = xAxis.getVisibleRange();
        double currentMin = currentRange.getMinAsDouble();
        double currentMax = currentRange.getMaxAsDouble();

        IRange relativeGrowBy = xAxis.getGrowBy();
        double minGrowFrac = 0;
        double maxGrowFrac = 0;
        if (relativeGrowBy != null) {
            minGrowFrac = (Double) relativeGrowBy.getMax();
            maxGrowFrac = (Double) relativeGrowBy.getMin();
        }

        double min = (currentMin + (currentMin * minGrowFrac) + (currentMax * maxGrowFrac)) / (1 + minGrowFrac + maxGrowFrac);
        double max = (currentMax + (currentMin * minGrowFrac)) / (1 + minGrowFrac);

        double minMultiplierRel = (prevMin - min) / (min - max);
        double maxMultiplierRel = (prevMax - max) / (max - min);

        growRange.setMinMaxDouble(minMultiplierRel, maxMultiplierRel);
    }

    protected abstract void applyScaleToRange(IRange range, float deltaX, float deltaY, boolean isSecondHalf, IAxis axis);

    protected abstract Iterable getApplicableAxes();

    /**
     * Gets the drag mode. Default=Scale
     */
    @NonNull
    public final AxisDragMode getDragMode() {
        return dragMode;
    }

    /**
     * True unless the point lies in the first half, which is the left half of a horizontal axis or
     * the top half of a vertical one. A point outside the bounds therefore also counts as second
     * half.
     */
    protected boolean getIsSecondHalf(float x, float y, RectF bounds, boolean horzAxis) {
        return !(horzAxis ? PointUtil.isInBounds(x, y, bounds.left, bounds.top, bounds.left + bounds.width() / 2f, bounds.bottom)
                : PointUtil.isInBounds(x, y, bounds.left, bounds.top, bounds.right, bounds.top + bounds.height() / 2f));
    }

    public final float getMinTouchArea() {
        return minTouchArea;
    }

    @Override
    protected final void onCancel(MotionEvent e) {
        super.onCancel(e);

        hitAxis = null;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        final ModifierTouchEventArgs args = getOriginalTouchEvent();
        final boolean isMaster = args.isMaster;

        boolean foundHitAxis = false;

        final float x = e.getX();
        final float y = e.getY();

        // A non-master modifier hit-tests against the master's axes and bounds; if no master is
        // found, nothing is hit.
        AxisDragModifierBase masterModifier = isMaster ? this : (AxisDragModifierBase) getMasterModifier(this, args.source);

        if (null != masterModifier) {
            foundHitAxis = false;

            for (IAxis axis : (Iterable<IAxis>) masterModifier.getApplicableAxes()) {
                final IAxis ax = axis;

                axis.getBoundsRelativeTo(masterModifier.axisBounds, masterModifier.getParentSurface());

                boolean horz = axis.isHorizontalAxis();

                float w;
                float h;

                h = masterModifier.axisBounds.height();

                // Widens a thin horizontal axis around its centre. For example, height 20 with
                // minTouchArea 48 gives b = 14, so top moves up by 14 and bottom becomes top + 48.
                if (horz && h < masterModifier.minTouchArea) {
                    final RectF rect = masterModifier.axisBounds;
                    final float b = (masterModifier.minTouchArea - h) / 2;

                    rect.top -= b;
                    rect.bottom = rect.top + masterModifier.minTouchArea;
                }

                w = masterModifier.axisBounds.width();

                if (!horz && w < masterModifier.minTouchArea) {
                    final RectF rect = masterModifier.axisBounds;
                    final float b = (masterModifier.minTouchArea - w) / 2;

                    rect.left -= b;
                    rect.right = rect.left + masterModifier.minTouchArea;
                }

                // foundHitAxis is overwritten on each pass and the loop stops at the first hit, so
                // it ends true only when some axis contains the point.
                final boolean hit = foundHitAxis = masterModifier.axisBounds.contains(x, y);

                if (hit) {
                    final RectF rect = masterModifier.axisBounds;

                    masterModifier.hitAxis = ax;
                    masterModifier.isSecondHalf = masterModifier.getIsSecondHalf(x, y, rect, horz);

                    break;
                }
            }
        }

        // The follower copies the master's half and takes its own first applicable axis as the
        // target.
        if (!isMaster && foundHitAxis) {
            isSecondHalf = masterModifier.isSecondHalf;
            hitAxis = (IAxis) getApplicableAxes().iterator().next();
        }

        return foundHitAxis;
    }

    /**
     * Occurs when an <i>onScroll</i> touch event is detected on the {@link com.ixvevio.charting.visuals.IxveVioSurface}
     *
     * @param distanceX The distance in the X direction since the last <b>onScroll</b> event.
     * @param distanceY The distance in the Y direction since the last <b>onScroll</b> event.
     */
    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // Without an axis from onDown, the scroll is not consumed.
        if (null == hitAxis)
            return false;

        // Updates are suspended across the scale or pan and released in the finally block even if
        // it throws.
        final IDisposable suspender = this.hitAxis.suspendUpdates();

        try {
            if (dragMode == AxisDragMode.Scale)
                performScale(distanceX, distanceY, isSecondHalf, hitAxis);
            else
                performPan(distanceX, distanceY, isSecondHalf, hitAxis);
        } finally {
            suspender.dispose();
        }

        return true;
    }

    @Override
    protected final void onUp(MotionEvent e) {
        super.onUp(e);

        hitAxis = null;
    }

    protected abstract void performPan(float deltaX, float deltaY, boolean isSecondHalf, IAxis axis);

    /**
     * For an axis with AutoRange.Always, the change goes into its GrowBy range instead of its
     * visible range. previousRange and growRange name the same clone, so applyRelativeScaleToRange
     * receives the already scaled copy and compares it with the axis's unchanged visible range.
     */
    protected void performScale(float deltaX, float deltaY, boolean isSecondHalf, IAxis axis) {
        if (axis.getAutoRange() == AutoRange.Always) {
            IRange growRange;
            final IRange previousRange = growRange = RangeFactory.clone(axis.getVisibleRange());

            applyScaleToRange(growRange, deltaX, deltaY, isSecondHalf, axis);
            applyRelativeScaleToRange(axis.getGrowBy(), previousRange, axis);
        } else {
            applyScaleToRange(axis.getVisibleRange(), deltaX, deltaY, isSecondHalf, axis);
        }
    }

    /**
     * Sets the {@link AxisDragMode}. Default is {@link AxisDragMode#Scale}
     */
    public final void setDragMode(@NonNull AxisDragMode value) {
        if (Objects.equals(dragMode, value))
            return;

        dragMode = value;
    }

    /**
     * Sets the minimum area that axis drag area can hit. Default=0
     */
    public final void setMinTouchArea(float value) {
        if (minTouchArea == value)
            return;

        minTouchArea = value;
    }
}
