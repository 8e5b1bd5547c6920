package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures and places the axes of one side of a chart, inside or outside the series area.
 */
public abstract class AxisLayoutStrategyBase {
    protected final List<IAxis> axes = new ArrayList<>();

    public void addAxis(IAxis axis) {
        if (!axes.contains(axis)) {
            axes.add(axis);
        }
    }

    public final void removeAxis(IAxis axis) {
        axes.remove(axis);
    }

    public final void clearAxes() {
        axes.clear();
    }

    /**
     * Adds the room these axes need to the layout state.
     */
    public abstract void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState);

    /**
     * Places these axes in the given band.
     */
    public abstract void layoutAxes(int left, int top, int right, int bottom);
}
