package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * How an annotation is laid out from its coordinates, how its adorner is drawn and hit, and how a
 * drag moves or resizes it, for one coordinate system.
 */
public interface IAnnotationPlacementStrategy
{
    /**
     * Whether the annotation at these coordinates shows on the surface at all.
     */
    boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface);

    void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams);

    void drawAdorner(Canvas canvas);

    /**
     * The action for a drag that starts at the point, in the adorner layer's coordinates; null
     * when the point hits neither a grip nor the annotation.
     */
    IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer);

    /**
     * Moves the base point (grip) with the index to the point, in the annotation surface's
     * coordinates.
     */
    void moveBasePointTo(float x, float y, int index);

    /**
     * Moves the whole annotation by the distance in pixels, keeping it on the surface.
     */
    void moveAnnotationTo(AnnotationCoordinates coordinates, float deltaX, float deltaY, IAnnotationSurface surface);
}
