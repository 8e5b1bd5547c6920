package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutable;

/**
 * The rectangle of a cartesian surface in which its series are drawn.
 */
public interface IRenderableSeriesArea extends ILayoutable {
}
