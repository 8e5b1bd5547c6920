package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.common.Action1;

/**
 * Kind 0 forwards a RenderedMessage and any other kind forwards a ResizedMessage. The payload type
 * must match the subscription the relay was registered for, or the cast fails.
 */
final class ModifierMessageRelay  implements Action1 {
    public ChartModifierCollection owner;
    public int kind;

    public ModifierMessageRelay(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Object payload) {
        switch (kind) {
            case 0: {
                RenderedMessage message = (RenderedMessage) payload;
                ((ChartModifierCollection) owner).onRenderSurfaceRendered(message);
                break;
            }
            default: {
                ResizedMessage message = (ResizedMessage) payload;
                ((ChartModifierCollection) owner).onParentSurfaceResized(message);
            }
        }
    }
}
