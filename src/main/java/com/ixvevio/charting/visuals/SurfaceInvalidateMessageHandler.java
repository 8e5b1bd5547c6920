package com.ixvevio.charting.visuals;

import com.ixvevio.core.common.Action1;

/**
 * Shared message handler of the surfaces; classId 2 redraws the surface it was created for (an
 * InvalidateMessage), any other value asks it for a new layout.
 */
final class SurfaceInvalidateMessageHandler implements Action1 {
    public final int classId;
    final IIxveVioSurfaceBase surface;

    SurfaceInvalidateMessageHandler(IIxveVioSurfaceBase surface, int classId) {
        this.surface = surface;
        this.classId = classId;
    }

    @Override
    public final void execute(Object message) {
        switch (classId) {
            case 2:
                // invalidate message
                surface.invalidateElement();
                return;
            default:
                surface.invalidateLayout();
                return;
        }
    }
}
