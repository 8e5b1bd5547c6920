package com.ixvevio.charting.visuals;

import com.ixvevio.core.utility.messaging.IMessage;

/**
 * Published after a pie or donut surface has drawn its series.
 */
public class PieChartRenderedMessage implements IMessage {
    private final Object sender;

    public PieChartRenderedMessage(Object sender) {
        this.sender = sender;
    }

    public final Object getSender() {
        return sender;
    }
}
