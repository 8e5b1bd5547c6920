/*
 * Gives every pie modifier an empty default for each surface callback, along with the attach
 * state, enabled flag and events group tag they share. attachTo binds the own container to the
 * given services, looks up the pie surface and applies the theme that surface names. detach drops
 * the surface and unbinds the container. Subclasses override only the hooks they need and call
 * super first.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

/**
 * Base for modifiers of a pie or donut surface, the pie counterpart of ChartModifierBase. Its own
 * service container is the single attached flag; while detached the surface getters return null.
 */
public abstract class PieChartModifierBase extends ReceiveMotionEventsBase implements IPieChartModifier
{
    /**
     * isAttached, getServices, getContext and getModifierSurface all go by this container's state
     * rather than by parentSurface.
     */
    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();
    /**
     * Set in attachTo and set back to null in detach; getParentSurface returns it as is.
     */
    private ISciPieChartSurface parentSurface;
    /**
     * Starts as the inherited TAG, so two modifiers left at the default report the same tag.
     */
    private String eventsGroupTag = TAG;
    private boolean receiveHandledEvents;
    private boolean enabled = true;

    /**
     * Registers this modifier in its own container, so its behaviors can find it.
     */
    protected PieChartModifierBase()
    {
        serviceContainer.registerService(IPieChartModifier.class, this);
    }

    /**
     * Empty hook, called from attachTo and by the surface whenever its theme changes.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
    }

    /**
     * The given services must provide an ISciPieChartSurface.
     */
    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        serviceContainer.attachTo(services);
        parentSurface = services.getService(ISciPieChartSurface.class);
        // The surface's theme id is resolved through ThemeManager; when no provider is found,
        // applyThemeProvider is not called at all.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null)
        {
            applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void detach()
    {
        // The surface is dropped first and the container unbound last, the reverse of the order in
        // attachTo.
        parentSurface = null;
        serviceContainer.detach();
    }

    @Override
    public final Context getContext()
    {
        return isAttached() ? parentSurface.getContext() : null;
    }

    @Override
    public String getEventsGroupTag()
    {
        return eventsGroupTag;
    }

    @Override
    public final boolean getIsEnabled()
    {
        return enabled;
    }

    @Override
    public final IChartModifierSurface getModifierSurface()
    {
        // PieChartMasterSlaveTouchModifierBase tests this for null and treats a touch as unhandled
        // while detached.
        return isAttached() ? parentSurface.getModifierSurface() : null;
    }

    /**
     * Null while detached.
     */
    public final ISciPieChartSurface getParentSurface()
    {
        return parentSurface;
    }

    /**
     * Requires an attached modifier. The point is translated in place.
     */
    public final boolean getPointRelativeTo(@NonNull PointF point, @NonNull IHitTestable destination)
    {
        // PieChartMasterSlaveTouchModifierBase.updateCurrentPoint fills the point with the raw
        // event coordinates, then calls this to move them into modifier surface coordinates; the
        // surface's result is passed back unchanged.
        return parentSurface.translatePoint(point, destination);
    }

    @Override
    public final boolean getReceiveHandledEvents()
    {
        return receiveHandledEvents;
    }

    @Override
    public final IServiceContainer getServices()
    {
        return serviceContainer;
    }

    @Override
    public final boolean isAttached()
    {
        return serviceContainer.isAttached();
    }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs e)
    {
    }

    /**
     * Called after the field is already updated, so getIsEnabled inside the hook returns the new
     * value.
     */
    protected void onIsEnabledChanged(boolean isEnabled)
    {
    }

    /**
     * Each surface callback from here on is empty in this class, so an override loses no base
     * behavior whether or not it calls super.
     */
    @Override
    public void onParentPieSurfaceResized(ResizedMessage message)
    {
    }

    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage message)
    {
    }

    @Override
    public void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args)
    {
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface)
    {
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries renderableSeries)
    {
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs args)
    {
    }

    @Override
    public void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs args)
    {
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
    }

    /**
     * Empty here; PieChartMasterSlaveTouchModifierBase overrides it and calls super before its own
     * dispatch.
     */
    @Override
    public void onTouch(ModifierTouchEventArgs e)
    {
    }

    public void setEventsGroupTag(String tag)
    {
        // Stored as given; null is not rejected.
        eventsGroupTag = tag;
    }

    /**
     * onIsEnabledChanged runs only on a real change.
     */
    @Override
    public final void setIsEnabled(boolean isEnabled)
    {
        // Example: while enabled is true, setIsEnabled(true) returns here without calling the
        // hook, and setIsEnabled(false) stores false, then calls onIsEnabledChanged(false).
        if (enabled == isEnabled)
        {
            return;
        }
        enabled = isEnabled;
        onIsEnabledChanged(isEnabled);
    }

    public final void setReceiveHandledEvents(boolean value)
    {
        receiveHandledEvents = value;
    }
}
