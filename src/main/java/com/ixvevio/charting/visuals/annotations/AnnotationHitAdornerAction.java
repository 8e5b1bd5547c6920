package com.ixvevio.charting.visuals.annotations;

/**
 * A drag on the grip of an annotation that sits on an axis (axis label, axis marker): moves the
 * annotation by the dragged distance; its placement strategy keeps it on the axis.
 */
public class AnnotationHitAdornerAction implements IAnnotationAdornerAction
{
    private final AnnotationBase annotation;

    public AnnotationHitAdornerAction(AnnotationBase annotation)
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
        annotation.moveAnnotation(deltaX, deltaY);
    }

    @Override
    public void onAdornedDragEnded()
    {
    }
}
