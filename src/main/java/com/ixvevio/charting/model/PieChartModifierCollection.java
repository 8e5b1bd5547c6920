package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceChangeListener;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.messaging.MessageSubscriptionToken;

import java.util.Collection;

/**
 * The pie-chart counterpart of ChartModifierCollection. Every item must be an IPieChartModifier,
 * or the casts fail.
 */
public class PieChartModifierCollection extends ChartModifierCollectionBase<IPieChartModifier> implements ISciPieChartSurfaceChangeListener {
    private MessageSubscriptionToken resizedToken;
    private MessageSubscriptionToken renderedToken;
    /**
     * The relays are created once and reused. Their owner is set only while subscribed: kind 0
     * handles pie rendered messages and kind 1 handles resized messages.
     */
    private final PieMessageRelay renderedHandler = new PieMessageRelay(0);
    private final PieMessageRelay resizedHandler = new PieMessageRelay(1);

    public PieChartModifierCollection() {
    }

    public PieChartModifierCollection(Collection<? extends IPieChartModifier> items) {
        super(items);
    }

    @Override
    public final void attachTo(IServiceContainer services, boolean subscribeToEvents) {
        // The pie surface must be set before the base attaches modifiers, because touch
        // subscription passes it to the motion event manager.
        this.parentSurface = services.getService(ISciPieChartSurface.class);

        super.attachTo(services, subscribeToEvents);

        if (subscribeToEvents) {
            final IEventAggregator eventBus = services.getService(IEventAggregator.class);
            // The owner is set before subscribing, so a message delivered right away already has a
            // target.
            renderedHandler.owner = resizedHandler.owner = this;
            // Listens for PieChartRenderedMessage, not RenderedMessage, alongside the same
            // ResizedMessage.
            renderedToken = eventBus.subscribe(PieChartRenderedMessage.class, renderedHandler);
            resizedToken = eventBus.subscribe(ResizedMessage.class, resizedHandler);
        }
    }

    @Override
    public final void detach() {
        // Unsubscribing happens only if attach subscribed. The services are still available here
        // because the base detach clears them afterwards.
        if (isSubscribedToEvents()) {
            final IEventAggregator eventBus = getServices().getService(IEventAggregator.class);
            eventBus.unsubscribe(renderedToken);
            eventBus.unsubscribe(resizedToken);
            renderedHandler.owner = resizedHandler.owner = null;
        }
        // The base detach runs last because it nulls the services used above.
        super.detach();
    }

    @Override
    public void onParentPieSurfaceResized(ResizedMessage message) {
        // The count is read once and each callback reaches the modifiers in list order.
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onParentPieSurfaceResized(message);
        }
    }

    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage message) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onPieRenderSurfaceRendered(message);
        }
    }

    @Override
    public void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs e) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onPieRenderableSeriesCollectionChanged(e);
        }
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface pieSurface) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onPieRenderableSeriesDrasticallyChanged(pieSurface);
        }
    }

    @Override
    public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries rs) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onSegmentCollectionDrasticallyChanged(rs);
        }
    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs e) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onSegmentsCollectionChanged(e);
        }
    }

    @Override
    public void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs e) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onSelectedPieSeriesCollectionChanged(e);
        }
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs e) {
        for (int i = 0, count = size(); i < count; i++) {
            ((IPieChartModifier) get(i)).onSelectedSegmentsCollectionChanged(e);
        }
    }
}
