/*
 * Tracks the surface's current coordinate system and passes each change on to the surface's
 * annotations. The constructor subscribes to CoordinateSystemMessage on the surface's event
 * aggregator. Each message runs updateCoordinateSystem, which stores the value, suspends surface
 * updates and calls onStrategyManagerChanged on every annotation in index order. It then disposes
 * the suspension. Until the first message is handled, the field is null, so
 * getCurrentCoordinateSystem returns null.
 */
package com.ixvevio.charting.strategyManager;

import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.messaging.IEventAggregator;

public class DefaultStrategyManager implements IStrategyManager {

    private final IIxveVioSurface surface;

    public DefaultStrategyManager(final IIxveVioSurface surface) {

        this.surface = surface;

        surface.getServices().<IEventAggregator>getService(IEventAggregator.class)
                .subscribe(CoordinateSystemMessage.class, new Action1() {
                    @Override
                    public final void execute(Object message) {
                        CoordinateSystemMessage coordinateSystemMessage = (CoordinateSystemMessage)message;
                        updateCoordinateSystem(DefaultStrategyManager.this, coordinateSystemMessage.getCoordinateSystem());
                    }
                }, true);
    }

    static void updateCoordinateSystem(DefaultStrategyManager instance, CoordinateSystem coordinateSystem) {

        // Assigned before the loop, so annotations that read getCurrentCoordinateSystem during
        // their callback already see the new value.
        instance.coordinateSystem = coordinateSystem;

        IDisposable disposable = instance.surface.suspendUpdates();

        try {

            AnnotationCollection annotations = instance.surface.getAnnotations();
            if (annotations != null) {

                int i = 0;

                for (int size = annotations.size(); i < size; ++i) {
                    annotations.get(i).onStrategyManagerChanged(instance);
                }
            }
        } finally {
            // In finally so the suspension is released even when an annotation's callback throws.
            disposable.dispose();
        }


    }

    @Override
    public final CoordinateSystem getCurrentCoordinateSystem() {
        return coordinateSystem;
    }

    private CoordinateSystem coordinateSystem;
}
