package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/**
 * What the annotation offers to its views and to the adorner layer: selection by a tap, dragging
 * and resizing through the adorner layer, and drawing its adorner (selection and grips).
 */
public interface IAnnotationInteractionService
{
    /**
     * Selects the annotation if it can be; true when the selection changed.
     */
    boolean onTrySelectAnnotationContainer();

    /**
     * The point is in the adorner layer's coordinates. Returns whether a drag (move or resize)
     * starts there.
     */
    boolean onDragStarted(float x, float y, IAdornerLayer adornerLayer);

    boolean onDragDelta(float deltaX, float deltaY);

    void onDragEnded();

    void onDrawAdorner(Canvas canvas);
}
