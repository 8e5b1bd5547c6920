package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.framework.IAttachable;

/**
 * Colours the points of the series it is attached to one by one. The series calls update on each
 * render pass, after its render pass data is built.
 */
public interface IPaletteProvider extends IAttachable {

    void update();
}
