package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.core.common.Action1;

/**
 * Kind 0 forwards a PieChartRenderedMessage and any other kind forwards a ResizedMessage. The
 * payload type must match the subscription, or the cast fails.
 */
final class PieMessageRelay implements Action1 {
    public PieChartModifierCollection owner;
    public int kind;

    public PieMessageRelay(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Object payload) {
        switch (kind) {
            case 0: {
                PieChartRenderedMessage message = (PieChartRenderedMessage) payload;
                ((PieChartModifierCollection) owner).onPieRenderSurfaceRendered(message);
                break;
            }
            default: {
                ResizedMessage message = (ResizedMessage) payload;
                ((PieChartModifierCollection) owner).onParentPieSurfaceResized(message);
            }
        }
    }
}
