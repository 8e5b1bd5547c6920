package com.ixvevio.charting.visuals.annotations;

/**
 * Told when a drag of an annotation starts, moves and ends.
 */
public interface OnAnnotationDragListener
{
    void onDragStarted(IAnnotation annotation);

    void onDragEnded(IAnnotation annotation);

    void onDragDelta(IAnnotation annotation, float deltaX, float deltaY);
}
