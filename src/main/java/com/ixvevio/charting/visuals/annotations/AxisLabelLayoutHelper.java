package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Layout, grip and move rules shared by the annotations that sit on an axis's modifier surface
 * (axis labels, axis markers, the axis labels of line annotations). Such an annotation follows its
 * value along the axis and sticks to the axis edge that faces the chart; its one grip is on that
 * edge.
 */
final class AxisLabelLayoutHelper
{
    private AxisLabelLayoutHelper()
    {
    }

    /**
     * Keeps the position along the axis and pins the other direction to the edge facing the
     * chart: the top of a bottom axis, the left of a right axis, and so on.
     */
    static void placeAnnotation(IAxis axis, CanvasLayout.LayoutParams layoutParams)
    {
        final AxisAlignment alignment = axis.getAxisAlignment();
        if (axis.isHorizontalAxis())
        {
            if (alignment == AxisAlignment.Top)
            {
                layoutParams.setBottom(0);
            }
            else
            {
                layoutParams.setTop(0);
            }
        }
        else
        {
            if (alignment == AxisAlignment.Left)
            {
                layoutParams.setRight(0);
            }
            else
            {
                layoutParams.setLeft(0);
            }
        }
    }

    /**
     * The grip sits at the annotation's point along the axis, on the edge facing the chart; the
     * coordinates are relative to the axis surface.
     */
    private static void getGripPoint(IAxis axis, AnnotationCoordinates coordinates, PointF outPoint)
    {
        final Rect bounds = coordinates.annotationsSurfaceBounds;
        final AxisAlignment alignment = axis.getAxisAlignment();
        if (axis.isHorizontalAxis())
        {
            outPoint.set(coordinates.pt1.x, alignment == AxisAlignment.Top ? bounds.height() : 0);
        }
        else
        {
            outPoint.set(alignment == AxisAlignment.Left ? bounds.width() : 0, coordinates.pt1.y);
        }
    }

    static void drawResizingGrips(IAxis axis, IResizingGrip resizingGrip, Canvas canvas, AnnotationCoordinates coordinates)
    {
        final PointF grip = new PointF();
        getGripPoint(axis, coordinates, grip);
        final Rect bounds = coordinates.annotationsSurfaceBounds;
        resizingGrip.onDraw(canvas, bounds.left + grip.x, bounds.top + grip.y);
    }

    static int getResizingGripHitIndex(IAxis axis, IResizingGrip resizingGrip, float x, float y, AnnotationCoordinates coordinates)
    {
        final PointF grip = new PointF();
        getGripPoint(axis, coordinates, grip);
        return resizingGrip.isHit(x, y, grip.x, grip.y) ? 0 : -1;
    }

    /**
     * Whether the annotation's point along the axis lies on the axis surface.
     */
    static boolean isInBounds(IAxis axis, AnnotationCoordinates coordinates, IAnnotationSurface surface)
    {
        if (axis.isHorizontalAxis())
        {
            final float x = coordinates.pt1.x;
            return x >= 0 && x <= surface.getLayoutWidth();
        }
        final float y = coordinates.pt1.y;
        return y >= 0 && y <= surface.getLayoutHeight();
    }

    /**
     * Moves the annotation along the axis only, by the component of the drag along it, keeping it
     * on the surface. Only the value that belongs to the axis (X1 for an X axis, Y1 for a Y axis)
     * changes. The annotation's coordinates are relative to the axis surface (its toCoordinate
     * takes off the calculator's offset), so the offset is added back before converting.
     */
    static void internalMoveAnnotationTo(AnnotationBase annotation, IAxis axis, float deltaX, float deltaY, IAnnotationSurface surface, AnnotationCoordinates coordinates)
    {
        final boolean horizontal = axis.isHorizontalAxis();
        final int size = horizontal ? surface.getLayoutWidth() : surface.getLayoutHeight();
        float coordinate = horizontal ? coordinates.pt1.x + deltaX : coordinates.pt1.y + deltaY;
        coordinate = Math.max(0f, Math.min(coordinate, size - 1));

        final Comparable value = annotation.fromCoordinate(coordinate + axis.getCurrentCoordinateCalculator().getCoordinatesOffset(), axis);
        if (axis.isXAxis())
        {
            annotation.setX1(value);
        }
        else
        {
            annotation.setY1(value);
        }
    }
}
