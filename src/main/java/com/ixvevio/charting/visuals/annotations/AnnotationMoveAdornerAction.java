package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;

/**
 * A drag on the body of a selected annotation: moves it by the dragged distance, along the
 * annotation's drag directions only.
 */
public class AnnotationMoveAdornerAction implements IAnnotationAdornerAction
{
    private final AnnotationBase annotation;

    public AnnotationMoveAdornerAction(AnnotationBase annotation)
    {
        this.annotation = annotation;
    }

    @Override
    public void onAdornerDragStarted(float x, float y)
    {
    }

    @Override
    public void onAdornerDragDelta(float deltaX, float deltaY)
    {
        final Direction2D directions = annotation.getDragDirections();
        final float dX = directions == Direction2D.YDirection ? 0f : deltaX;
        final float dY = directions == Direction2D.XDirection ? 0f : deltaY;
        annotation.moveAnnotation(dX, dY);
    }

    @Override
    public void onAdornedDragEnded()
    {
    }
}
