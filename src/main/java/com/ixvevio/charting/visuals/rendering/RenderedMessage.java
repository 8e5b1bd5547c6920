package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.utility.messaging.IMessage;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Published after a render pass of a cartesian surface has drawn. The renderer reuses one instance
 * and sets the context and asset manager only while the message is delivered.
 */
public class RenderedMessage implements IMessage {
    private final Object sender;
    public IRenderContext2D renderContext;
    public IAssetManager2D assetManager;

    public RenderedMessage(Object sender) {
        this.sender = sender;
    }

    public final Object getSender() {
        return sender;
    }
}
