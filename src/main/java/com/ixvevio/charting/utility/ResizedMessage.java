package com.ixvevio.charting.utility;

import com.ixvevio.core.utility.messaging.IMessage;

/**
 * Published on a surface's event aggregator when the surface changes size.
 */
public class ResizedMessage implements IMessage {
    private final Object sender;

    public ResizedMessage(Object sender) {
        this.sender = sender;
    }

    public final Object getSender() {
        return sender;
    }
}
