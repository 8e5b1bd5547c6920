package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;

/**
 * Decides the visible ranges of a surface's axes in each render pass: auto range and the updates
 * of the X and Y axes, and zooming to the data's extents.
 */
public interface IViewportManager extends IAttachable, ISuspendable, IInvalidatableElement {
    void tryPerformAutoRange(IAxis axis);

    void updateXAxis(IAxis xAxis);

    void updateYAxis(IAxis yAxis);

    /**
     * Told by an axis that its visible range has changed.
     */
    void onVisibleRangeChanged(IAxis axis, IRange oldVisibleRange, IRange newVisibleRange, boolean isAnimating);

    void zoomExtents();

    void zoomExtentsX();

    void zoomExtentsY();

    void animateZoomExtents(long duration);

    void animateZoomExtentsX(long duration);

    void animateZoomExtentsY(long duration);
}
