package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IDisposable;

/**
 * Supplies the drawing manager with the path colour (pen, brush or texture) of each point when a
 * palette provider colours the points one by one. It can be stored in an asset manager as a
 * resource, so it is disposable.
 */
public interface IDynamicPathColorProvider extends IDisposable {
}
