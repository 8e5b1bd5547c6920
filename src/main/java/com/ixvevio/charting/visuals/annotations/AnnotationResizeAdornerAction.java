package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;

/**
 * A drag on a resizing grip of a selected annotation: moves that grip's base point with the
 * finger, along the annotation's resize directions only. The offsets turn adorner layer
 * coordinates into the annotation surface's.
 */
public class AnnotationResizeAdornerAction implements IAnnotationAdornerAction
{
    private final int offsetX;
    private final int offsetY;
    private final int gripIndex;
    private final AnnotationBase annotation;

    private float x;
    private float y;

    public AnnotationResizeAdornerAction(int offsetX, int offsetY, int gripIndex, AnnotationBase annotation)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gripIndex = gripIndex;
        this.annotation = annotation;
    }

    @Override
    public void onAdornerDragStarted(float x, float y)
    {
        this.x = x + offsetX;
        this.y = y + offsetY;
    }

    @Override
    public void onAdornerDragDelta(float deltaX, float deltaY)
    {
        final Direction2D directions = annotation.getResizeDirections();
        if (directions != Direction2D.YDirection)
        {
            x += deltaX;
        }
        if (directions != Direction2D.XDirection)
        {
            y += deltaY;
        }
        annotation.moveBasePointTo(x, y, gripIndex);
    }

    @Override
    public void onAdornedDragEnded()
    {
    }
}
