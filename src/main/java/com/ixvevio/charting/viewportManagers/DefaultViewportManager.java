package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.data.model.IRange;

/**
 * The viewport manager a surface starts with: auto range fits an axis to the maximum range of its
 * data (with its grow-by); otherwise the axes keep the ranges that they or the user set.
 */
public class DefaultViewportManager extends ViewportManagerBase {
    @Override
    protected void onApplyAutoRange(IAxis axis) {
        // Recomputed, so data appended since the last pass is covered.
        final IRange maximumRange = axis.getMaximumRange(true);
        if (maximumRange != null) {
            axis.animateVisibleRangeTo(maximumRange, 0);
        }
    }

    /**
     * The X axes keep their visible ranges: they move only through auto range, modifiers or code.
     */
    @Override
    protected void onUpdateXAxis(IAxis axis) {
    }

    /**
     * The Y axes keep their visible ranges: they move only through auto range, modifiers or code.
     */
    @Override
    protected void onUpdateYAxis(IAxis axis) {
    }
}
