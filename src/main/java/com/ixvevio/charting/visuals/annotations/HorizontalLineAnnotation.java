/*
 * Draws a flat line at a single y value, with its horizontal extent set by a gravity property
 * rather than by both x coordinates. After the base class computes the two points,
 * updateAnnotationCoordinates copies the first y onto the second and rewrites both x values from
 * the masked gravity. The placement strategy and resolveAutoPlacement read the same masked
 * gravity. At draw time the line is shortened by the widest Left and Right labels before the base
 * drawing runs.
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

public class HorizontalLineAnnotation extends LineAnnotationWithLabelsBase {
    // START PROPERTIES
    protected final SmartPropertyInteger horizontalGravityProperty = new SmartPropertyInteger(new LineAnnotationPropertyAndDragListener(this, 2), Gravity.FILL_HORIZONTAL);
    // END PROPERTIES

    private int rightLabelWidth;
    /**
     * Widest Left and Right label widths, reset and recomputed on every internalDraw.
     */
    private int leftLabelWidth;

    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The coordinate system is not consulted; this strategy is returned in every case.
        return new HorizontalLineAnnotation$CartesianAnnotationPlacementStrategy(this, true);
    }

    @Override
    protected final void updateAnnotationCoordinates(AnnotationCoordinates annotationCoordinates, IAnnotationSurface annotationSurface, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {
        super.updateAnnotationCoordinates(annotationCoordinates, annotationSurface, xCoordinateCalculator, yCoordinateCalculator);
        // Copying the first y onto the second keeps the line flat whatever Y2 holds.
        annotationCoordinates.pt2.y = annotationCoordinates.pt1.y;

        // newX1 stays 0 for LEFT and FILL_HORIZONTAL, so those lines start at the surface's left
        // edge. RIGHT and FILL_HORIZONTAL end at the layout width. For example, with pt1.x at 120
        // on a 400-wide surface, LEFT gives 0..120, RIGHT gives 120..400 and FILL_HORIZONTAL gives
        // 0..400.
        float newX1 = 0f;
        float newX2;

        int gravityAlignment = getGravityAlignment(this);
        switch (gravityAlignment) {
            case Gravity.CENTER_HORIZONTAL: {
                newX1 = annotationCoordinates.pt1.x;
                newX2 = annotationCoordinates.pt2.x;
            } break;
            case Gravity.LEFT: {
                newX2 = annotationCoordinates.pt1.x;
            } break;
            case Gravity.RIGHT: {
                newX1 = annotationCoordinates.pt1.x;
                newX2 = annotationSurface.getLayoutWidth();
            } break;
            case Gravity.FILL_HORIZONTAL: {
                newX2 = annotationSurface.getLayoutWidth();
            } break;
            // A masked value of 0, as from Gravity.NO_GRAVITY, ends up here and throws.
            default:
                throw new UnsupportedOperationException("The only supported gravity is Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL and Gravity.FILL_HORIZONTAL");
        }

        annotationCoordinates.pt1.x = newX1;
        annotationCoordinates.pt2.x = newX2;
    }

    @Override
    protected final void internalDraw(Canvas canvas, PointF startPoint, PointF endPoint) {
        rightLabelWidth = 0;
        leftLabelWidth = 0;

        // Auto labels are resolved first, but resolveAutoPlacement never yields Left or Right.
        // Only labels explicitly set to those placements reserve width, taken from their last
        // measure pass.
        for (int i = 0, count = annotationLabels.size(); i < count; i++) {
            AnnotationLabel annotationLabel = (AnnotationLabel) annotationLabels.get(i);

            LabelPlacement labelPlacement = annotationLabel.getLabelPlacement();
            if (labelPlacement == LabelPlacement.Auto) {
                labelPlacement = resolveAutoPlacement();
            }

            if (labelPlacement == LabelPlacement.Left) {
                leftLabelWidth = Math.max(leftLabelWidth, annotationLabel.getMeasuredWidth());
            } else if (labelPlacement == LabelPlacement.Right) {
                rightLabelWidth = Math.max(rightLabelWidth, annotationLabel.getMeasuredWidth());
            }
        }

        // The left width is taken off whichever point has the smaller x, so a reversed line is
        // trimmed the same way. For example, 0..500 with labels of 60 and 40 draws 60..460.
        if (startPoint.x < endPoint.x) {
            startPoint.x += leftLabelWidth;
            endPoint.x -= rightLabelWidth;
        } else {
            endPoint.x += leftLabelWidth;
            startPoint.x -= rightLabelWidth;
        }

        super.internalDraw(canvas, startPoint, endPoint);
    }

    @Override
    protected LabelPlacement resolveAutoPlacement() {
        int gravityAlignment = getGravityAlignment(this);
        switch (gravityAlignment) {
            case Gravity.LEFT:
                return LabelPlacement.TopLeft;
            case Gravity.RIGHT:
                return LabelPlacement.TopRight;
            case Gravity.FILL_HORIZONTAL:
                return LabelPlacement.Axis;
            case Gravity.CENTER_HORIZONTAL:
            // Centered and any unhandled masked value resolve to Top.
            default:
                return LabelPlacement.Top;
        }
    }

    /**
     * Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits; for example, Gravity.RIGHT |
     * Gravity.CENTER_VERTICAL becomes Gravity.RIGHT.
     */
    static int getGravityAlignment(HorizontalLineAnnotation annotation) {
        return annotation.getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    protected IAxis getUsedAxis() {
        // Returns the y axis when the x axis is horizontal and the x axis otherwise. The placement
        // strategy uses this axis for Axis labels.
        IAxis xAxis = getXAxis();
        if (xAxis.isHorizontalAxis()) {
            return getYAxis();
        }
        return xAxis;
    }

    public final int getHorizontalGravity() {
        return horizontalGravityProperty.getValue();
    }

    public final void setHorizontalGravity(int horizontalGravity) {
        horizontalGravityProperty.setStrongValue(horizontalGravity);
    }
}
