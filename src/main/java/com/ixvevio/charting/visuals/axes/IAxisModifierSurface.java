package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.core.framework.IViewContainer;

/**
 * The view laid over an axis, which holds the axis tooltips and annotation labels.
 */
public interface IAxisModifierSurface extends IAnnotationSurface, IViewContainer, ILayoutable {
    /**
     * Binds this surface to its axis; runs before the first measure or layout.
     */
    void init(IAxis axis);

    Context getContext();

    void setVisibility(int visibility);
}
