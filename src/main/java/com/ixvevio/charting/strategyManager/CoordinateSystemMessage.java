/*
 * Carries the object that set a surface's coordinate system and the system that it set, both fixed
 * when the message is built.
 */
package com.ixvevio.charting.strategyManager;

import com.ixvevio.core.utility.messaging.IMessage;

/**
 * Published on a surface's event aggregator when its coordinate system is set.
 */
public class CoordinateSystemMessage implements IMessage {
    /**
     * Stored as given, with no check against null.
     */
    private final Object sender;
    private final CoordinateSystem coordinateSystem;

    public CoordinateSystemMessage(Object sender, CoordinateSystem coordinateSystem) {
        this.sender = sender;
        this.coordinateSystem = coordinateSystem;
    }

    public final Object getSender() {
        return sender;
    }

    public final CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }
}
