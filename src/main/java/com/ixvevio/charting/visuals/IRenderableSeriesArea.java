package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The rectangle of a cartesian surface in which its series are drawn; views such as a legend can
 * be placed into it.
 */
public interface IRenderableSeriesArea extends ILayoutable, IViewContainer {
}
