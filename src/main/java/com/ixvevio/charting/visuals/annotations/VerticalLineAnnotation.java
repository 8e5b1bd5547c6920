/*
 * Draws a vertical line annotation whose vertical extent is chosen by a gravity property.
 * updateAnnotationCoordinates forces both ends onto the same x and sets the y span per gravity.
 * internalDraw then pulls the ends inward to make room for the tallest Top and Bottom labels
 * before the base class draws. resolveAutoPlacement picks a label placement from the same gravity,
 * and the Cartesian placement strategy handles grips and label layout.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class VerticalLineAnnotation extends LineAnnotationWithLabelsBase {
    static int getVerticalGravityMask(VerticalLineAnnotation annotation) {
        // Horizontal bits are dropped, so TOP | LEFT becomes TOP. The placement strategy switches
        // on this value.
        return Gravity.VERTICAL_GRAVITY_MASK & annotation.getVerticalGravity();
    }

    private int topLabelHeight;
    private int bottomLabelHeight;

    /**
     * Defaults to FILL_VERTICAL, so a new line spans the full surface height; changes go to the
     * listener with id 5.
     */
    protected final SmartPropertyInteger verticalGravityProperty = new SmartPropertyInteger(new LineAnnotationPropertyAndDragListener(this, 5), Gravity.FILL_VERTICAL);

    public VerticalLineAnnotation(Context context) {
        super(context);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected IAxis getUsedAxis() {
        IAxis xAxis = getXAxis();

        // Falls back to the y axis when the x axis is not horizontal.
        return xAxis.isHorizontalAxis() ? xAxis : getYAxis();
    }

    public final int getVerticalGravity() {
        return verticalGravityProperty.getValue();
    }

    @Override
    protected final IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // Every coordinate system gets the Cartesian strategy, with master calculators enabled.
        return new VerticalLineAnnotation$CartesianAnnotationPlacementStrategy(this, true);
    }

    @Override
    protected final void internalDraw(Canvas canvas, PointF pt1, PointF pt2) {
        // The heights are reset on each draw so that labels that were removed or moved stop
        // reserving space.
        this.topLabelHeight = 0;
        this.bottomLabelHeight = 0;

        for (int i = 0; i < annotationLabels.size(); i++) {
            AnnotationLabel lbl = annotationLabels.get(i);

            LabelPlacement placement = lbl.getLabelPlacement();

            if (placement == LabelPlacement.Auto) {
                placement = resolveAutoPlacement();
            }

            if (placement == LabelPlacement.Top) {
                topLabelHeight = Math.max(topLabelHeight, lbl.getHeight());
            }
            else if (placement == LabelPlacement.Bottom) {
                bottomLabelHeight = Math.max(bottomLabelHeight, lbl.getHeight());
            }
        }

        // The point with the smaller y is the upper end and moves down. For example, pt1.y = 0 and
        // pt2.y = 400 with a 20 px top label and a 30 px bottom label become 20 and 370. The
        // passed points are changed in place.
        if (pt1.y < pt2.y) {
            pt1.y += topLabelHeight;
            pt2.y -= bottomLabelHeight;
        }
        else {
            pt2.y += topLabelHeight;
            pt1.y -= bottomLabelHeight;
        }

        super.internalDraw(canvas, pt1, pt2);
    }

    @Override
    protected LabelPlacement resolveAutoPlacement() {
        // BOTTOM and FILL_VERTICAL keep the Axis placement. TOP labels go below the line and
        // CENTER_VERTICAL labels go to its right.
        LabelPlacement result = LabelPlacement.Axis;
        int verticalGravity = Gravity.VERTICAL_GRAVITY_MASK & getVerticalGravity();
        switch (verticalGravity) {
            case Gravity.TOP:
                result = LabelPlacement.Bottom;
                break;
            case Gravity.CENTER_VERTICAL:
                result = LabelPlacement.Right;
                break;
        }
        return result;
    }

    public final void setVerticalGravity(int verticalGravity) {
        verticalGravityProperty.setStrongValue(verticalGravity);
    }

    @Override
    protected final void updateAnnotationCoordinates(AnnotationCoordinates coordinates, IAnnotationSurface surface, ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        super.updateAnnotationCoordinates(coordinates, surface, xCalculator, yCalculator);

        PointF pt1 = coordinates.pt1;
        PointF pt2 = coordinates.pt2;

        // Copying x makes the line exactly vertical whatever x the base class computed for pt2.
        pt2.x = pt1.x;

        int verticalGravity = getVerticalGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        float y1;
        float y2;
        switch (verticalGravity) {
            case Gravity.FILL_VERTICAL:
                // y = 0 is the top edge of the surface. TOP runs from the anchor up to it, BOTTOM
                // runs from the anchor down to the layout height, and CENTER_VERTICAL keeps both
                // data-based ends.
                y1 = 0;
                y2 = surface.getLayoutHeight();

                break;
            case Gravity.TOP:
                y1 = pt1.y;
                y2 = 0;

                break;
            case Gravity.CENTER_VERTICAL:
                y1 = pt1.y;
                y2 = pt2.y;

                break;
            case Gravity.BOTTOM:
                y1 = pt1.y;
                y2 = surface.getLayoutHeight();

                break;
            default:
                // A masked value of 0, as with no vertical gravity, reaches this branch and
                // throws.
                throw new UnsupportedOperationException("The only supported gravity is Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL and Gravity.FILL_VERTICAL");
        }

        pt1.y = y1;
        pt2.y = y2;
    }
}
