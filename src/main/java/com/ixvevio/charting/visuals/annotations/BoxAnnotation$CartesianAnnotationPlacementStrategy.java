package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Placement for box annotations: the rectangle spanned by pt1 and pt2, whichever way they run,
 * with a grip at each corner.
 */
public class BoxAnnotation$CartesianAnnotationPlacementStrategy extends AnnotationBase$CartesianAnnotationPlacementStrategyBase
{
    protected BoxAnnotation$CartesianAnnotationPlacementStrategy(BoxAnnotation annotation, boolean clipToBounds)
    {
        super(annotation, clipToBounds);
    }

    @Override
    public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams)
    {
        final float x1 = coordinates.pt1.x;
        final float y1 = coordinates.pt1.y;
        final float x2 = coordinates.pt2.x;
        final float y2 = coordinates.pt2.y;

        layoutParams.setLeft((int) Math.min(x1, x2));
        layoutParams.setTop((int) Math.min(y1, y2));
        layoutParams.setWidth((int) Math.abs(x2 - x1));
        layoutParams.setHeight((int) Math.abs(y2 - y1));
    }
}
