package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceChangeListener;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

/**
 * Forwards surface change callbacks to each modifier. Every item must be an IChartModifier, or the
 * casts fail.
 */
public class ChartModifierCollection extends ChartModifierCollectionBase<IChartModifier> implements IIxveVioSurfaceChangeListener {
    private MessageSubscriptionToken resizedToken;
    private MessageSubscriptionToken renderedToken;
    /**
     * The relays are created once and reused. Their owner is set only while subscribed: kind 0
     * handles rendered messages and kind 1 handles resized messages.
     */
    private final ModifierMessageRelay renderedHandler = new ModifierMessageRelay(0);
    private final ModifierMessageRelay resizedHandler = new ModifierMessageRelay(1);

    public ChartModifierCollection() {
    }

    public ChartModifierCollection(Collection<? extends IChartModifier> items) {
        super(items);
    }

    @Override
    public final void attachTo(IServiceContainer services, boolean subscribeToEvents) {
        // The parent surface must be set before the base attaches modifiers, because touch
        // subscription passes it to the motion event manager.
        this.parentSurface = services.getService(IIxveVioSurface.class);

        super.attachTo(services, subscribeToEvents);

        if (subscribeToEvents) {
            final IEventAggregator eventBus = services.getService(IEventAggregator.class);
            // The owner is set before subscribing, so a message delivered right away already has a
            // target.
            renderedHandler.owner = resizedHandler.owner = this;
            renderedToken = eventBus.subscribe(RenderedMessage.class, renderedHandler);
            resizedToken = eventBus.subscribe(ResizedMessage.class, resizedHandler);
        }
    }

    @Override
    public final void detach() {
        // Unsubscribing happens only if attach subscribed; otherwise the tokens were never set.
        // The services are still available because the base detach clears them afterwards.
        if (isSubscribedToEvents()) {
            final IEventAggregator eventBus = getServices().getService(IEventAggregator.class);
            eventBus.unsubscribe(renderedToken);
            eventBus.unsubscribe(resizedToken);
            // Clearing the owners drops the relays' references to this collection.
            renderedHandler.owner = resizedHandler.owner = null;
        }
        // The base detach runs last because it nulls the services needed above.
        super.detach();
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs e) {
        // Each callback reaches every modifier in list order.
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onAnnotationsCollectionChanged(e);
        }
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onAnnotationsDrasticallyChanged(surface);
        }
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage message) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onParentSurfaceResized(message);
        }
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onRenderSurfaceRendered(message);
        }
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs e) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onRenderableSeriesCollectionChanged(e);
        }
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onRenderableSeriesDrasticallyChanged(surface);
        }
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs e) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onSelectedSeriesCollectionChanged(e);
        }
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs e) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onXAxesCollectionChanged(e);
        }
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onXAxesDrasticallyChanged(surface);
        }
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs e) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onYAxesCollectionChanged(e);
        }
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface surface) {
        for (IChartModifierBase modifier : this) {
            ((IChartModifier) modifier).onYAxesDrasticallyChanged(surface);
        }
    }
}
