/*
 * Builds AxisInfo and AxisTooltip objects for the axis it is attached to. attachTo looks up the
 * axis in the service container and detach sets it to null. Tooltip and info creation read the
 * axis, so the provider must be attached first.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public class DefaultAxisInfoProvider implements IAxisInfoProvider {

    protected IAxis axis;

    /**
     * Passes RolloverModifier as the requesting type, which the default getAxisTooltipInternal
     * does not use.
     */
    public final IAxisTooltip getAxisTooltip() {
        return getAxisTooltip(RolloverModifier.class);
    }

    @Override
    public final IAxisTooltip getAxisTooltip(final Class<?> type) {
        final Context context = axis.getContext();
        final AxisInfo axisInfo = getAxisInfo();

        // Only the context is checked; it comes from the attached axis.
        Guard.notNull(context, "context");

        return getAxisTooltipInternal(context, axisInfo, type);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach() {
        axis = null;
    }

    /**
     * Returns a fresh AxisInfo on each call, so each tooltip owns its own info and clearing one
     * tooltip does not affect another.
     */
    public AxisInfo getAxisInfo() {
        return new AxisInfo(axis);
    }

    /**
     * Extension point: the type argument lets subclasses return a different tooltip for each
     * requesting modifier, while the default always builds an AxisTooltip.
     */
    protected IAxisTooltip getAxisTooltipInternal(Context context, final AxisInfo axisInfo, final Class<?> type) {
        return new AxisTooltip(context, axisInfo);
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

}
