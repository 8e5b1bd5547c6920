package com.ixvevio.charting.visuals.annotations;

/**
 * What a drag on a selected annotation does: move it, resize it by one grip, or nothing.
 */
public interface IAnnotationAdornerAction
{
    void onAdornerDragStarted(float x, float y);

    void onAdornerDragDelta(float deltaX, float deltaY);

    void onAdornedDragEnded();
}
