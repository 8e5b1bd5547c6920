/*
 * Rollover behavior built on the vertical-slice base class. A single Slice is added to the
 * inherited slices, and its xyCoordinate follows the input point. A
 * RolloverVerticalLineDrawableBehavior is attached alongside it and fed the same coordinate, with
 * its enabled state taken from the modifier's getDrawVerticalLine value at attach time.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;

public class RolloverBehavior extends VerticalSliceBehaviorBase {

    private final Slice slice = new Slice(this);

    /**
     * Always created for RolloverModifier, whatever modifierType is passed in.
     */
    private final RolloverVerticalLineDrawableBehavior verticalLineBehavior
            = new RolloverVerticalLineDrawableBehavior(RolloverModifier.class);

    public RolloverBehavior(final Class modifierType) {
        super(modifierType);

        slices.add(slice);
    }

    @Override
    public final void attachTo(@NonNull final IServiceContainer services) {
        super.attachTo(services);

        final boolean drawVerticalLine = ((RolloverModifier) modifier).getDrawVerticalLine();
        // The helper attaches the line behavior only if the modifier is attached, then sets its
        // enabled flag from getDrawVerticalLine.
        ModifierBehavior.attachTo(verticalLineBehavior, modifier, drawVerticalLine);
    }

    @Override
    public final void clear() {
        super.clear();
        verticalLineBehavior.clear();
    }

    @Override
    public final void detach() {
        // The line behavior is detached first, while modifier is still set on this behavior.
        verticalLineBehavior.detach();
        super.detach();
    }

    @Override
    public final void onBeginUpdate(@NonNull final PointF point, boolean accurateUpdate) {
        final PointF coord = slice.xyCoordinate;
        // The slice coordinate is updated before the parent hook runs, so the slice already holds
        // the new point.
        coord.set(point);
        super.onBeginUpdate(point, accurateUpdate);
        verticalLineBehavior.onBeginUpdate(coord, accurateUpdate);
    }

    @Override
    public final void onEndUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        // End leaves the slice coordinate unchanged; the line behavior receives the end point as
        // given.
        super.onEndUpdate(point, accurateUpdate);
        verticalLineBehavior.onEndUpdate(point, accurateUpdate);
    }

    @Override
    public final void onUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        final PointF coord = slice.xyCoordinate;
        coord.set(point);
        super.onUpdate(coord, accurateUpdate);
        verticalLineBehavior.onUpdate(coord, accurateUpdate);
    }
}
