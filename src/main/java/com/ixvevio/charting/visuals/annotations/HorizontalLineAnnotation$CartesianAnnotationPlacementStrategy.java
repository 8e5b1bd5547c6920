/*
 * Places, draws and hit-tests the resizing grips and labels of a horizontal line annotation. Every
 * grip decision reads the annotation's masked horizontal gravity. Centered lines get two grips,
 * filled lines get two grips that share one hit index, and left or right lines get a single grip
 * at the first point. Label positions come from the line's y and its ordered x ends. Dragging a
 * label goes through a listener that only moves the line vertically.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.Gravity;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class HorizontalLineAnnotation$CartesianAnnotationPlacementStrategy extends LineAnnotationWithLabelsBase.CartesianAnnotationWithLabelsPlacementStrategyBase {
    protected HorizontalLineAnnotation$CartesianAnnotationPlacementStrategy(HorizontalLineAnnotation annotation, boolean horizontal) {
        super(annotation, horizontal);
    }

    @Override
    protected void updateSelectionOverlay(Path path, AnnotationCoordinates annotationCoordinates) {

    }

    @Override
    protected void drawResizingGrips(Canvas canvas, AnnotationCoordinates annotationCoordinates) {
        // Masked gravities outside the four handled ones, such as Gravity.NO_GRAVITY (masked to
        // 0), fall to the default branch and draw the single grip.
        int gravity = HorizontalLineAnnotation.getGravityAlignment((HorizontalLineAnnotation) annotation);
        switch (gravity) {
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.FILL_HORIZONTAL: {
                super.drawResizingGrips(canvas, annotationCoordinates);
            } break;
            default: {
                // The grip is drawn on the canvas, so the surface's left and top offsets are added
                // to the first point.
                float x1 = annotationCoordinates.pt1.x + annotationCoordinates.annotationsSurfaceBounds.left;
                float y1 = annotationCoordinates.pt1.y + annotationCoordinates.annotationsSurfaceBounds.top;

                ((HorizontalLineAnnotation) annotation).getResizingGrip().onDraw(canvas, x1, y1);
            } break;
        }
    }

    @Override
    protected int getResizingGripHitIndex(float x, float y, AnnotationCoordinates annotationCoordinates) {
        int resizingGripHitIndex = -1;
        int gravity = HorizontalLineAnnotation.getGravityAlignment((HorizontalLineAnnotation) annotation);
        switch (gravity) {
            // Centered lines keep the base result: 0 for the start grip, 1 for the end grip, -1
            // for no hit.
            case Gravity.CENTER_HORIZONTAL: {
                resizingGripHitIndex = super.getResizingGripHitIndex(x, y, annotationCoordinates);
            } break;
            case Gravity.FILL_HORIZONTAL: {
                // A hit on either end grip reports index 0, so with fill gravity both ends resize
                // through the same index.
                if (super.getResizingGripHitIndex(x, y, annotationCoordinates) != -1) {
                    resizingGripHitIndex = 0;
                }
            } break;
            case Gravity.LEFT:
            case Gravity.RIGHT: {
                // Unlike drawing, this test compares against the first point without surface
                // offsets. Gravities other than the four cases leave the result at -1.
                float x1 = annotationCoordinates.pt1.x;
                float y1 = annotationCoordinates.pt1.y;
                if (((HorizontalLineAnnotation) annotation).getResizingGrip().isHit(x, y, x1, y1)) {
                    resizingGripHitIndex = 0;
                }
            } break;
        }
        return resizingGripHitIndex;
    }

    @Override
    protected IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
        // Id 3 makes a label drag call moveAnnotation with a zero x delta, so dragging a label
        // only shifts the line up or down.
        return new LineAnnotationPropertyAndDragListener(this, 3);
    }

    @Override
    protected void placeAnnotationLabel(AnnotationCoordinates coords, CanvasLayout.LayoutParams param, LabelPlacement labelPlacement)
    {
        // Coordinates are truncated to int. The x ends are ordered so that x1 is the smaller one,
        // whichever way the line was defined.
        int y1 = (int) coords.pt1.y;

        int x1;
        int x2;
        if (coords.pt1.x < coords.pt2.x) {
            x1 = (int) coords.pt1.x;
            x2 = (int) coords.pt2.x;
        } else {
            x1 = (int) coords.pt2.x;
            x2 = (int) coords.pt1.x;
        }

        switch (labelPlacement) {
            case Left:
                param.setLeftWithAlignment(x1, 0);
                param.setTopWithAlignment(y1, 4);
                break;
            case Right:
                param.setLeftWithAlignment(x2, 2);
                param.setTopWithAlignment(y1, 4);
                break;
            case TopLeft:
                param.setLeftWithAlignment(x1, 0);
                param.setTopWithAlignment(y1, 8);
                break;
            case TopRight:
                param.setLeftWithAlignment(x2, 2);
                param.setTopWithAlignment(y1, 8);
                break;
            case BottomLeft:
                param.setLeftWithAlignment(x1, 0);
                param.setTopWithAlignment(y1, 0);
                break;
            case BottomRight:
                param.setLeftWithAlignment(x2, 2);
                param.setTopWithAlignment(y1, 0);
                break;
            case Top:
                // Top and Bottom centre on the midpoint using integer division; for example, ends
                // 10 and 305 give 157.
                param.setLeftWithAlignment((x2 + x1) / 2, 1);
                param.setTopWithAlignment(y1, 8);
                break;
            case Bottom:
                param.setLeftWithAlignment((x2 + x1) / 2, 1);
                param.setTopWithAlignment(y1, 0);
                break;
            case Axis:
                // Axis placement sets the params from y1 and then passes them to
                // AxisLabelLayoutHelper with the axis chosen by getUsedAxis.
                param.setLeftWithAlignment(y1, 1);
                param.setTopWithAlignment(y1, 4);
                AxisLabelLayoutHelper.placeAnnotation(((HorizontalLineAnnotation) annotation).getUsedAxis(), param);
                break;
            // Any placement not listed here, including Auto, throws, so callers must resolve Auto
            // before calling.
            default:
                throw new UnsupportedOperationException("There was unsupported label placement");
        }
    }
}
