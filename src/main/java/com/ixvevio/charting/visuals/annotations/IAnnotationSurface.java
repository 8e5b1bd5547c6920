package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IViewContainer;

/**
 * A view that annotations are added to and placed in: the chart's annotation surface or an axis
 * modifier surface. Its layout size is what relative coordinates are fractions of.
 */
public interface IAnnotationSurface extends IViewContainer, ILayoutable
{
}
