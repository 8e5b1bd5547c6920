/*
 * Holds the shared state of a chart-modifier behavior: the attached service container, the
 * modifier and surface taken from it, an enabled flag and the last input point, which is NaN/NaN
 * when there is none. Callers attach first, either directly or through the static attachTo helper,
 * which also applies the surface theme and then sets the enabled state. The update hooks then
 * record each point. detach clears the point and drops every reference.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class ModifierBehavior implements IThemeable, IAttachable {

    protected final AttachableServiceContainer services = new AttachableServiceContainer();

    protected IChartModifier modifier;

    protected IIxveVioSurface parentSurface;

    protected final Class modifierType;

    /**
     * NaN in either coordinate means no point is remembered; isLastPointValid checks both.
     */
    protected PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

    private boolean enabled;

    protected ModifierBehavior(final Class modifierType) {
        this.modifierType = modifierType;
    }

    /**
     * Does nothing while the modifier is detached, so the behavior stays unattached and its
     * enabled flag is unchanged. The theme is read from the IIxveVioSurface service, so that
     * service must be in the modifier's container. Enabling comes last so onIsEnabledChanged runs
     * on an attached behavior.
     */
    public static void attachTo(final ModifierBehavior behavior, final IChartModifier modifier, final boolean isEnabled) {
        if (modifier.isAttached()) {
            final IServiceContainer services = modifier.getServices();
            behavior.attachTo(services);

            behavior.applyThemeProvider(ThemeManager.getThemeProvider(services.getService(IIxveVioSurface.class).getTheme()));
            behavior.setIsEnabled(isEnabled);
        }
    }

    @Override
    public void applyThemeProvider(@NonNull final IThemeProvider themeProvider) {
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services) {
        this.services.attachTo(services);
        // The modifier service has to match modifierType; Guard.instanceOf makes that check.
        modifier = Guard.<IChartModifier>instanceOf(services.getService(IChartModifier.class), modifierType);
        parentSurface = services.getService(IIxveVioSurface.class);

        // Each attachment starts with no remembered point, so a point from an earlier attachment
        // is never replayed.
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
        // Clearing runs before the references are dropped, so overriding clear methods can still
        // reach the modifier and surface.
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
     * Enabling with a valid remembered point replays it through onBeginUpdate with accurateUpdate
     * true; every other case resets the point through clear.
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
     * A call with the unchanged value returns early, so onIsEnabledChanged fires only on a real
     * change. The point is replaced by a new NaN instance first, so the base onIsEnabledChanged
     * skips the replay branch and calls clear().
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
