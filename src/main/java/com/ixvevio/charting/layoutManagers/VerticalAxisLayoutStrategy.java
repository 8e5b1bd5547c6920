package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.List;

public abstract class VerticalAxisLayoutStrategy extends AxisLayoutStrategyBase {
    /**
     * The full width an axis takes is its band plus the extra space on both sides. Example:
     * axisSize 40, left 5, right 3 gives 48.
     */
    protected static int getRequiredAxisSize(AxisLayoutState axisLayoutState) {
        return axisLayoutState.axisSize + axisLayoutState.additionalLeftSize + axisLayoutState.additionalRightSize;
    }

    protected static void layoutFromLeftToRight(int left, int top, int bottom, List<? extends IAxis> axes) {
        for (int i = 0; i < axes.size(); i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int totalSize = axisLayoutState.axisSize + axisLayoutState.additionalLeftSize + axisLayoutState.additionalRightSize;

            // The axis gets only its own band: the extra left space is skipped and the extra right
            // space is left free. Example: left 10 and sizes 40/5/3 give 15..55.
            axis.layoutArea(left + axisLayoutState.additionalLeftSize, top, left + totalSize - axisLayoutState.additionalRightSize, bottom);

            // The next axis starts after the full 48, not after the 40 band.
            left += totalSize;
        }
    }

    protected static void layoutFromRightToLeft(int right, int top, int bottom, List<? extends IAxis> axes) {
        for (int i = 0; i < axes.size(); i++) {
            IAxis axis = axes.get(i);
            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();

            final int totalSize = axisLayoutState.axisSize + axisLayoutState.additionalLeftSize + axisLayoutState.additionalRightSize;

            // Mirror of the left-to-right case. Example: right 100 and sizes 40/5/3 give 57..97,
            // and the next axis ends at 52.
            axis.layoutArea(right - totalSize + axisLayoutState.additionalLeftSize, top, right - axisLayoutState.additionalRightSize, bottom);

            right -= totalSize;
        }
    }

    @Override
    public final void addAxis(IAxis axis) {
        // This method is final, so no vertical strategy can skip forcing the orientation.
        super.addAxis(axis);
        // 1 = vertical orientation
        axis.setOrientation(1);
    }

    /**
     * Sums the widths of the side-by-side axes and keeps the tallest extra room at either end.
     */
    protected final int measureStackedAxes(ChartLayoutState layoutState) {
        int axesSize = 0;
        for (int i = 0, size = axes.size(); i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            axesSize += getRequiredAxisSize(axisLayoutState);

            layoutState.topOuterAreaSize = Math.max(layoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
            layoutState.bottomOuterAreaSize = Math.max(layoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
        }
        return axesSize;
    }

    @Override
    public abstract void layoutAxes(int left, int top, int right, int bottom);

    @Override
    public abstract void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState);
}
