package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The layer over a surface's series area that holds the views of its modifiers.
 */
public interface IChartModifierSurface extends IViewContainer, ILayoutable, IView {
}
