package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.drawing.common.IPathColor;

/**
 * Supplies the drawing manager with the path colour (pen, brush or texture) of each point when a
 * palette provider colours the points one by one. It can be stored in an asset manager as a
 * resource, so it is disposable.
 */
public interface IDynamicPathColorProvider extends IDisposable {

    /**
     * The path colour to draw a point of the given ARGB colour with.
     */
    IPathColor getPathColor(int color);

    /**
     * The path colour of the series itself, for points that no palette colours.
     */
    IPathColor getDefaultPathColor();
}
