/*
 * Composite tooltip for a stacked series group: it keeps one child tooltip per stacked series in a
 * ProjectionCollection that mirrors info.renderableSeries. This object is the collection's
 * projection function, so each series added to the group gets a child from the subclass's func. A
 * collection observer attaches new children to a shared AttachableServiceContainer and detaches
 * removed ones, while attachTo and detach on this object only attach or detach that container.
 * update() refreshes the group info and then each child, and subclasses decide which child
 * receives drawing and styling calls.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

import java.util.List;

public abstract class StackedSeriesTooltipBase<T extends ISeriesTooltip> implements ISeriesTooltip,
        Func1
{
    /**
     * Kept in step with info.renderableSeries by the projection; index i holds the tooltip built
     * for the series at index i.
     */
    protected final ProjectionCollection<IStackedRenderableSeries, T> tooltips;
    /**
     * One container shared by all children, so attaching or detaching this tooltip goes through it
     * instead of touching each child.
     */
    final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    private final StackedSeriesInfo info;

    protected StackedSeriesTooltipBase(final StackedSeriesInfo info)
    {
        this.info = info;

        // Passing this as the projection makes func(Object) run for each series to produce its
        // tooltip.
        tooltips = new ProjectionCollection((ObservableCollection) info.renderableSeries, this);
        tooltips.addObserver(new ICollectionObserver()
        {
            @Override
            public void onCollectionChanged(final ObservableCollection sender, final CollectionChangedEventArgs args)
            {
                // Removed children are detached first, then added ones are attached; a replace
                // event therefore detaches the old tooltip before its successor attaches.
                for (final ISeriesTooltip tooltip : (List<ISeriesTooltip>) args.getOldItems())
                {
                    tooltip.detach();
                }

                for (final ISeriesTooltip tooltip : (List<ISeriesTooltip>) args.getNewItems())
                {
                    tooltip.attachTo(serviceContainer);
                }
            }
        });
    }

    @Override
    public void applyThemeProvider(final IThemeProvider theme)
    {
        for (int i = 0, size = tooltips.size(); i < size; i++)
        {
            final ISeriesTooltip tooltip = (ISeriesTooltip) tooltips.get(i);

            tooltip.applyThemeProvider(theme);
        }
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services)
    {
        serviceContainer.attachTo(services);
    }

    @Override
    public void clear()
    {
        // Clears only the group info; children are cleared by update when their series is hidden
        // or null, and subclasses also reset their chosen child.
        this.info.clear();
    }

    @Override
    public boolean containsHitRenderableSeries(final IRenderableSeries other)
    {
        // True when other belongs to this stacked group, as checked by the collection's contains,
        // so any member series counts as a hit for the whole group.
        return ((ObservableCollection) info.renderableSeries).contains(other);
    }

    @Override
    public void detach()
    {
        serviceContainer.detach();
    }

    public abstract ISeriesTooltip func(final IStackedRenderableSeries item);

    @Override
    public Object func(final Object item)
    {
        // Bridges the untyped Func1 call from the projection to the typed factory; a non-stacked
        // item would throw ClassCastException.
        return func((IStackedRenderableSeries) item);
    }

    @Override
    public IRenderableSeries getRenderableSeries()
    {
        return info.getRenderableSeries();
    }

    @Override
    public SeriesInfo getSeriesInfo()
    {
        return info;
    }

    @Override
    public abstract void invalidate();

    @Override
    public final boolean isAttached()
    {
        return serviceContainer.isAttached();
    }

    @Override
    public abstract void onDrawTooltipOverlay(final Canvas canvas);

    @Override
    public abstract void placeInto(final IViewContainer container);

    @Override
    public abstract void removeFrom(final IViewContainer container);

    @Override
    public abstract void requestLayout();

    @Override
    public abstract void setTooltipBackgroundColor(@ColorInt final int color);

    @Override
    public abstract void setTooltipStroke(@ColorInt final int color);

    @Override
    public abstract void setTooltipTextColor(@ColorInt final int color);

    @Override
    public void update(final HitTestInfo hitTestInfo, final boolean isForced)
    {
        // The group info is updated before the children so subclasses can rely on both after this
        // call.
        info.update(hitTestInfo, isForced);

        for (int i = 0, size = tooltips.size(); i < size; i++)
        {
            final ISeriesTooltip tooltip = (ISeriesTooltip) tooltips.get(i);

            final IRenderableSeriesBase renderableSeries = tooltip.getRenderableSeries();

            // Hidden or null series get their child cleared instead of updated, so stale hit data
            // from an earlier position does not remain.
            if (renderableSeries != null && renderableSeries.getIsVisible())
            {
                tooltip.update(hitTestInfo, isForced);
            }
            else
            {
                tooltip.clear();
            }
        }
    }

    @Override
    public abstract void updateTooltip(final Action2 modifier, final PointF point);
}
