/*
 * Places and hit-tests an AxisMarkerAnnotation on Cartesian charts by handing each task to
 * AxisLabelLayoutHelper together with the axis the annotation currently resolves to. Grip drawing,
 * grip hit-testing, moving, bounds checks and the final placement all go through the helper, so
 * the marker's geometry follows its axis rather than this class.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class AxisMarkerAnnotation$CartesianAnnotationPlacementStrategy
    extends AnchorPointAnnotation.CartesianAnchorPointAnnotationPlacementStrategyBase
{

    /**
     * gripIndex, w and h are ignored; every grip yields the same AnnotationHitAdornerAction for
     * this annotation.
     */
    @Override
    protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int gripIndex, int w, int h)
    {
        return new AnnotationHitAdornerAction(annotation);
    }

    @Override
    protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates)
    {
        AxisLabelLayoutHelper.drawResizingGrips(((AxisMarkerAnnotation) annotation).getAxis(), ((AxisMarkerAnnotation) annotation).getResizingGrip(), canvas, coordinates);
    }

    @Override
    protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates coordinates)
    {
        return AxisLabelLayoutHelper.getResizingGripHitIndex(((AxisMarkerAnnotation) annotation).getAxis(), ((AxisMarkerAnnotation) annotation).getResizingGrip(), x, y, coordinates);
    }

    @Override
    protected void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float x, float y, IAnnotationSurface annotationSurface)
    {
        // The move is worked out against getAxis() at call time, so changing the annotation
        // surface changes which axis the move follows.
        AxisLabelLayoutHelper.internalMoveAnnotationTo(annotation, ((AxisMarkerAnnotation) annotation).getAxis(), x, y, annotationSurface, coordinates);
    }

    @Override
    public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface annotationSurface)
    {
        return AxisLabelLayoutHelper.isInBounds(((AxisMarkerAnnotation) annotation).getAxis(), coordinates, annotationSurface);
    }

    @Override
    public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams)
    {
        // The base placement runs first, so the helper receives layout params that have already been
        // placed.
        super.placeAnnotation(coordinates, layoutParams);
        AxisLabelLayoutHelper.placeAnnotation(((AxisMarkerAnnotation) annotation).getAxis(), layoutParams);
    }

    /**
     * Only an AxisMarkerAnnotation can be passed in, and the casts to AxisMarkerAnnotation in this
     * class rely on that.
     */
    protected AxisMarkerAnnotation$CartesianAnnotationPlacementStrategy(AxisMarkerAnnotation annotation, boolean isEditable)
    {
        super(annotation, isEditable);
    }
}
