package com.ixvevio.charting.utility;

import com.ixvevio.core.utility.messaging.IMessage;

/**
 * Published on a surface's event aggregator to ask the surface to redraw.
 */
public class InvalidateMessage implements IMessage {
    private final Object sender;

    public InvalidateMessage(Object sender) {
        this.sender = sender;
    }

    public final Object getSender() {
        return sender;
    }
}
