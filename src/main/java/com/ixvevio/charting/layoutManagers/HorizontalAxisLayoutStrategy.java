package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.List;

public abstract class HorizontalAxisLayoutStrategy extends AxisLayoutStrategyBase {
    /**
     * The full height an axis takes is its band plus the extra space above and below it. Example:
     * axisSize 30, top 4, bottom 2 gives 36.
     */
    protected static int getRequiredAxisSize(AxisLayoutState axisLayoutState) {
        return axisLayoutState.axisSize + axisLayoutState.additionalTopSize + axisLayoutState.additionalBottomSize;
    }

    protected static void layoutFromTopToBottom(int left, int top, int right, List<? extends IAxis> axes) {
        for (int i = 0; i < axes.size(); i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int totalSize = getRequiredAxisSize(axisLayoutState);

            // The axis gets only its own band. Example: top 10 and sizes 30/4/2 give 14..44, and
            // the next axis starts at 46.
            axis.layoutArea(left, top + axisLayoutState.additionalTopSize, right, top + totalSize - axisLayoutState.additionalBottomSize);

            top += totalSize;
        }
    }

    protected static void layoutFromBottomToTop(int left, int bottom, int right, List<? extends IAxis> axes) {
        for (int i = 0; i < axes.size(); i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int totalSize = getRequiredAxisSize(axisLayoutState);

            // Mirror of the top-to-bottom case. Example: bottom 100 and sizes 30/4/2 give 68..98,
            // and the next axis ends at 64.
            axis.layoutArea(left, bottom - totalSize + axisLayoutState.additionalTopSize, right, bottom - axisLayoutState.additionalBottomSize);

            bottom -= totalSize;
        }
    }

    @Override
    public final void addAxis(IAxis axis) {
        super.addAxis(axis);
        // 0 = horizontal orientation
        axis.setOrientation(0);
    }

    /**
     * Sums the heights of the stacked axes and keeps the widest extra room at either end.
     */
    protected final int measureStackedAxes(ChartLayoutState layoutState) {
        int axesSize = 0;
        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            axesSize += getRequiredAxisSize(axisLayoutState);

            layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
            layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
        }
        return axesSize;
    }
}
