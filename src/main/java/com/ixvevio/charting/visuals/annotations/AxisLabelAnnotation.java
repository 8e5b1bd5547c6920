/*
 * Turns the anchor-point annotation into a text label that sits on an axis. By default it is
 * hosted on the Y axis surface and centered on its anchor. Its coordinates are converted relative
 * to the axis calculator's offset. Placement, grip hit-testing, dragging, bounds checks and grip
 * drawing all go through AxisLabelLayoutHelper, which is given the axis that matches the current
 * surface.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * A text annotation which is placed on an axis.
 */
public class AxisLabelAnnotation extends TextAnnotationBase {
    public AxisLabelAnnotation(Context context) {
        super(context);
        initialize();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Defaults are written with setWeakValue, whereas the public setters use setStrongValue.
     */
    private void initialize() {
        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    public final IAxis getAxis() {
        // Any surface other than YAxis resolves to the X axis.
        return getAnnotationSurface() == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem coordinateSystem) {
        // A Cartesian non-preview strategy is returned whatever coordinate system is passed in.
        return new CartesianAnnotationPlacementStrategy(this, false);
    }

    @Override
    protected final float toCoordinate(final Comparable value, final int valueIndex,
            final ICoordinateCalculator axisCoordinateCalculator, final Direction2D axisDirection) {
        // Subtracts the calculator's coordinates offset from the base coordinate. For example, a
        // base coordinate of 250 with an offset of 40 gives 210.
        final float initialCoordinate = super.toCoordinate(value, valueIndex, axisCoordinateCalculator, axisDirection);
        final float coordinatesOffset = axisCoordinateCalculator.getCoordinatesOffset();
        final float actualCoordinate = initialCoordinate - coordinatesOffset;
        return actualCoordinate;
    }

    public static class CartesianAnnotationPlacementStrategy extends CartesianAnchorPointAnnotationPlacementStrategyBase {
        protected CartesianAnnotationPlacementStrategy(final AxisLabelAnnotation annotation, final boolean isPreview) {
            super(annotation, isPreview);
        }

        @Override
        public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams layoutParams) {
            // The base class first applies the anchor alignment to layoutParams, and then the
            // helper adjusts them for the axis.
            super.placeAnnotation(coordinates, layoutParams);
            AxisLabelLayoutHelper.placeAnnotation(((AxisLabelAnnotation) annotation).getAxis(), layoutParams);
        }

        @Override
        protected int getResizingGripHitIndex(final float x, final float y, final AnnotationCoordinates coordinates) {
            return AxisLabelLayoutHelper.getResizingGripHitIndex(((AxisLabelAnnotation) annotation).getAxis(), ((AxisLabelAnnotation) annotation).getResizingGrip(), x, y, coordinates);
        }

        @Override
        protected void internalMoveAnnotationTo(final AnnotationCoordinates coordinates, final float dX, final float dY, final IAnnotationSurface hostSurface) {
            AxisLabelLayoutHelper.internalMoveAnnotationTo(annotation, ((AxisLabelAnnotation) annotation).getAxis(), dX, dY, hostSurface, coordinates);
        }

        @Override
        public boolean isInBounds(final AnnotationCoordinates annotationCoordinates, final IAnnotationSurface hostedAnnotationSurface) {
            return AxisLabelLayoutHelper.isInBounds(((AxisLabelAnnotation) annotation).getAxis(), annotationCoordinates, hostedAnnotationSurface);
        }

        @Override
        protected void drawResizingGrips(final Canvas canvas, final AnnotationCoordinates coordinates) {
            AxisLabelLayoutHelper.drawResizingGrips(((AxisLabelAnnotation) annotation).getAxis(), ((AxisLabelAnnotation) annotation).getResizingGrip(), canvas, coordinates);
        }

        @Override
        protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(final int gripIndex, final int x, final int y) {
            return new AnnotationHitAdornerAction(annotation);
        }
    }
}
