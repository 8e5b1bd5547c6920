/*
 * Places an axis tooltip at the current touch point, or removes it when the point falls outside
 * the axis. The touch point is translated into the axis's own coordinates to decide visibility and
 * placement. The untranslated point is what gets converted to the data value shown. One scratch
 * point and one layouter are reused on every call, so calls on one instance must not overlap.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;

public class AxisTooltipsBehavior extends AxisTooltipsBehaviorBase {

    private final TooltipLayouter tooltipLayouter = new TooltipLayouter();

    private final PointF scratchPoint = new PointF();

    public AxisTooltipsBehavior(final Class modifierType) {
        super(modifierType);
    }

    /**
     * The orientation of the coordinate calculator, not that of the axis, picks which component is
     * used. For example, with a horizontal axis 300 wide, a translated x of 320 fails the
     * inclusive 0 to 300 range and the tooltip is removed.
     */
    private void positionTooltip(final IAxisTooltip tooltip, final PointF point) {
        final IAxis axis = tooltip.getAxis();

        scratchPoint.set(point);
        modifier.getModifierSurface().translatePoint(scratchPoint, axis);

        final float coordinate;
        final float dataCoordinate;

        final ICoordinateCalculator coordinateCalculator = axis.getCurrentCoordinateCalculator();

        if (coordinateCalculator.isHorizontalAxisCalculator()) {
            coordinate = scratchPoint.x;
            dataCoordinate = point.x;
        } else {
            coordinate = scratchPoint.y;
            dataCoordinate = point.y;
        }

        final boolean isInBounds;

        if (axis.isHorizontalAxis()) {
            isInBounds = coordinate <= axis.getLayoutWidth() && coordinate >= 0;
        } else {
            isInBounds = coordinate <= axis.getLayoutHeight() && coordinate >= 0;
        }

        if (isInBounds) {
            tooltip.update(coordinateCalculator.getDataValue(dataCoordinate));
            tryAddTooltip(tooltip);

            // The layouter holds the axis only for this call; dispose in the finally block clears
            // it even if the tooltip update throws.
            try {
                tooltipLayouter.setTarget(coordinate, axis);
                tooltip.updateTooltip(tooltipLayouter);
            } finally {
                tooltipLayouter.dispose();
            }

        } else {
            tooltip.removeFrom(axis.getAxisModifierSurface());
        }
    }

    @Override
    protected void updateXAxisTooltip(final IAxisTooltip xAxisTooltip, final PointF point) {
        positionTooltip(xAxisTooltip, point);
    }

    @Override
    protected void updateYAxisTooltip(final IAxisTooltip yAxisTooltip, final PointF point) {
        positionTooltip(yAxisTooltip, point);
    }
}
