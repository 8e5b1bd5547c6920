/*
 * Pie-chart counterpart of the generic modifier behavior. It attaches to a service container,
 * takes the IPieChartModifier and ISciPieChartSurface services from it, and tracks an enabled flag
 * and the last input point, which is NaN/NaN when absent. The static attachTo helper attaches the
 * behavior and then enables it, and the update hooks store each point. detach clears the point
 * before dropping the modifier, the surface and the container link; unlike the generic class, no
 * theme is applied.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartModifierBehavior implements IAttachable {

    protected final AttachableServiceContainer services = new AttachableServiceContainer();

    protected IPieChartModifier modifier;

    protected ISciPieChartSurface parentSurface;

    protected final Class modifierType;

    /**
     * The point counts as absent when either coordinate is NaN.
     */
    protected PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

    private boolean enabled;

    protected PieChartModifierBehavior(final Class modifierType) {
        this.modifierType = modifierType;
    }

    /**
     * A detached modifier leaves the behavior untouched. Enabling comes after attaching because
     * subclass clear and onBeginUpdate overrides use views created in attachTo.
     */
    public static void attachTo(final PieChartModifierBehavior behavior, final IPieChartModifier modifier, final boolean isEnabled) {
        if (modifier.isAttached()) {
            behavior.attachTo(modifier.getServices());
            behavior.setIsEnabled(isEnabled);
        }
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        this.services.attachTo(services);
        // The fetched modifier has to match modifierType; Guard.instanceOf performs the check
        // before the cast.
        modifier = (IPieChartModifier) Guard.instanceOf(services.getService(IPieChartModifier.class), modifierType);
        parentSurface = services.getService(ISciPieChartSurface.class);

        resetLastUpdatePoint();
    }

    protected boolean isLastPointValid() {
        return !Float.isNaN(lastUpdatePoint.x) && !Float.isNaN(lastUpdatePoint.y);
    }

    public void clear() {
        resetLastUpdatePoint();
    }

    @Override
    public void detach() {
        // clear runs while modifier and parentSurface are still set, since overriding clear
        // methods may use them.
        clear();
        modifier = null;
        parentSurface = null;
        services.detach();
    }

    public final boolean getIsEnabled() {
        return enabled;
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    public void onBeginUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        lastUpdatePoint.set(point);
    }

    public void onEndUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        lastUpdatePoint.set(point);
    }

    /**
     * Re-enabling with a remembered point replays it through onBeginUpdate as an accurate update;
     * any other change resets the point through clear.
     */
    protected void onIsEnabledChanged(final boolean isEnabled) {
        if (isEnabled && isLastPointValid()) {
            onBeginUpdate(lastUpdatePoint, true);
        } else {
            clear();
        }
    }

    public void onUpdate(@NonNull final PointF point, final boolean accurateUpdate) {
        lastUpdatePoint.set(point);
    }

    protected final void resetLastUpdatePoint() {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    /**
     * An unchanged value returns early. The point is replaced with a new NaN instance before the
     * callback, so the base onIsEnabledChanged calls clear() on both enabling and disabling.
     */
    public final void setIsEnabled(final boolean isEnabled) {
        if (enabled == isEnabled) {
            return;
        }

        enabled = isEnabled;
        lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
        onIsEnabledChanged(isEnabled);
    }
}
