package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Sizes an axis from its renderer and title renderer, and places both inside the axis bounds.
 */
public interface IAxisLayoutManager extends IAttachable, IAxisLayoutChangeListener {
    void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer, AxisLayoutState axisLayoutState);

    void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer axisTitleRenderer);
}
