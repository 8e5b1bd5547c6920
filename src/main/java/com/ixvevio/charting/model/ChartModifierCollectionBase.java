package com.ixvevio.charting.model;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.IMotionEventManager;

import java.util.Collection;
import java.util.Collections;

public class ChartModifierCollectionBase<T extends IChartModifierBase> extends ObservableCollection<T> implements IServiceProvider, IAttachable {
    protected IIxveVioSurfaceBase parentSurface;

    boolean attached = false;
    private IServiceContainer services;
    private boolean subscribedToEvents = false;
    /**
     * Kind 1 makes the shared observer attach and detach modifiers as items are added or removed.
     */
    private ICollectionObserver changeObserver = new CollectionChangeObserver(this, 1);

    protected ChartModifierCollectionBase() {
        this(Collections.<IChartModifierBase>emptyList());
    }

    protected ChartModifierCollectionBase(Collection<? extends IChartModifierBase> items) {
        super(items);
        addObserver(changeObserver);
    }

    final void detachModifiers(Collection<? extends IChartModifierBase> oldList) {
        for (IChartModifierBase modifier : oldList) {
            // Motion subscriptions exist only when attached with events, so unsubscribing is
            // skipped otherwise.
            if (subscribedToEvents) {
                services.getService(IMotionEventManager.class).unsubscribe(modifier);
            }
            // The modifiers stay in the list; only their attachment ends.
            modifier.detach();
        }
    }

    final void attachModifiers(Collection<? extends IChartModifierBase> newList) {
        for (IChartModifierBase modifier : newList) {
            // Each modifier is attached before its touch subscription, using the services stored
            // by attachTo.
            modifier.attachTo(services);
            if (subscribedToEvents) {
                services.getService(IMotionEventManager.class).subscribe(parentSurface, modifier);
            }
        }
    }

    @Override
    public void detach() {
        // Modifiers detach while the services are still set, because unsubscribing needs them.
        detachModifiers(this);

        parentSurface = null;
        services = null;
        attached = false;
        subscribedToEvents = false;
    }

    public void attachTo(@NonNull IServiceContainer services, boolean subscribeToEvents) {
        // These fields must be set before attaching the items, because attachModifiers reads
        // services and subscribedToEvents.
        this.services = services;
        this.attached = true;
        this.subscribedToEvents = subscribeToEvents;
        attachModifiers(this);
    }

    @Override
    public final void attachTo(@NonNull IServiceContainer services) {
        // A plain attach always subscribes to events.
        attachTo(services, true);
    }

    @Override
    public IServiceContainer getServices() {
        return services;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    protected final boolean isSubscribedToEvents() {
        return subscribedToEvents;
    }


}
