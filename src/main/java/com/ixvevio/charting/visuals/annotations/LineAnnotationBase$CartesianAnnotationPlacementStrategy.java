/*
 * Default placement strategy for line annotations. The annotation view spans its whole parent,
 * both ends get a resizing grip, and the selection overlay traces the segment. Grip drawing and
 * the overlay shift the points by the annotation surface's left and top, while hit testing
 * compares against the unshifted points.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class LineAnnotationBase$CartesianAnnotationPlacementStrategy extends AnnotationBase$CartesianAnnotationPlacementStrategyBase {
    protected LineAnnotationBase$CartesianAnnotationPlacementStrategy(LineAnnotationBase annotation, boolean horizontal) {
        super(annotation, horizontal);
    }

    @Override
    protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates annotationCoordinates) {
        float x1 = annotationCoordinates.pt1.x + annotationCoordinates.annotationsSurfaceBounds.left;
        float y1 = annotationCoordinates.pt1.y + annotationCoordinates.annotationsSurfaceBounds.top;
        float x2 = annotationCoordinates.pt2.x + annotationCoordinates.annotationsSurfaceBounds.left;
        float y2 = annotationCoordinates.pt2.y + annotationCoordinates.annotationsSurfaceBounds.top;

        IResizingGrip resizingGrip = ((LineAnnotationBase) annotation).getResizingGrip();
        resizingGrip.onDraw(canvas, x1, y1);
        resizingGrip.onDraw(canvas, x2, y2);
    }

    @Override
    protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates annotationCoordinates) {
        int resizingGripHitIndex = -1;

        float startX = annotationCoordinates.pt1.x;
        float endX = annotationCoordinates.pt2.x;
        float startY = annotationCoordinates.pt1.y;
        float endY = annotationCoordinates.pt2.y;

        IResizingGrip resizingGrip = ((LineAnnotationBase) annotation).getResizingGrip();
        // The start grip is tested first, so a touch where both grips overlap reports 0. Indexes 0
        // and 1 map to X1/Y1 and X2/Y2 in setXYPropertiesFromIndex.
        if (resizingGrip.isHit(x, y, startX, startY)) {
            resizingGripHitIndex = 0;
        } else if (resizingGrip.isHit(x, y, endX, endY)) {
            resizingGripHitIndex = 1;
        }
        return resizingGripHitIndex;
    }

    @Override
    protected void updateSelectionOverlay(Path path, AnnotationCoordinates annotationCoordinates) {
        // The overlay path gets the same surface offset as the grips.
        int offsetX = annotationCoordinates.annotationsSurfaceBounds.left;
        int offsetY = annotationCoordinates.annotationsSurfaceBounds.top;

        float startX = annotationCoordinates.pt1.x + offsetX;
        float startY = annotationCoordinates.pt1.y + offsetY;
        float endX = annotationCoordinates.pt2.x + offsetX;
        float endY = annotationCoordinates.pt2.y + offsetY;

        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
    }

    @Override
    public void placeAnnotation(AnnotationCoordinates annotationCoordinates, CanvasLayout.LayoutParams annotationLayoutParams) {
        // The coordinates are ignored; the view fills its parent from 0,0, and the line is drawn
        // from the annotation's points inside that full-size view.
        annotationLayoutParams.setLeft(0);
        annotationLayoutParams.setTop(0);
        annotationLayoutParams.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        annotationLayoutParams.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
