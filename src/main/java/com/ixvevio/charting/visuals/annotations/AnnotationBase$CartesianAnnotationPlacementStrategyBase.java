/*
 * Base placement strategy for annotations anchored by two corner points on a Cartesian surface. It
 * checks whether the two points still touch the surface. On a touch it tests the four corner grips
 * before the annotation body, so it can pick a resize or a move action. It draws the selection
 * overlay and the grips, optionally clipped to the surface bounds, and it moves the annotation
 * while keeping its shape at the surface edges. Points in AnnotationCoordinates are relative to
 * the annotation surface, while touches and drawing are relative to the adorner layer, so the
 * surface bounds' left and top are added or subtracted between the two spaces.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.utility.ViewUtil;

public abstract class AnnotationBase$CartesianAnnotationPlacementStrategyBase extends AnnotationPlacementStrategyBase {

    /**
     * Reused for each selection-overlay draw. drawSelectionOverlayInternal fills it and rewinds it
     * afterwards, so it holds no shape between frames.
     */
    protected final Path selectionPath;
    /**
     * When true, drawAdorner clips the overlay and the grips to the annotation surface bounds.
     */
    private final boolean clipToBounds;

    protected AnnotationBase$CartesianAnnotationPlacementStrategyBase(
            @NonNull final AnnotationBase annotation,
            final boolean clipToBounds) {
        super(annotation);
        this.selectionPath = new Path();
        this.clipToBounds = clipToBounds;
    }

    @Override
    public boolean isInBounds(@NonNull final AnnotationCoordinates coordinates, @NonNull IAnnotationSurface surface) {
        final PointF pt1 = coordinates.pt1;
        final PointF pt2 = coordinates.pt2;
        final float x1 = pt1.x;
        final float y1 = pt1.y;
        final float x2 = pt2.x;
        final float y2 = pt2.y;
        final float annotationSurfaceWidth = (float) surface.getLayoutWidth();
        final float annotationSurfaceHeight = (float) surface.getLayoutHeight();
        // The shape counts as out of bounds only when both points lie beyond the same edge. With a
        // width of 100, x1 = -5 and x2 = -1 gives false, while x1 = -5 and x2 = 50 gives true
        // because the shape still crosses the surface.
        return !(x1 < 0f && x2 < 0f)
                && !(x1 > annotationSurfaceWidth && x2 > annotationSurfaceWidth)
                && !(y1 < 0f && y2 < 0f)
                && !(y1 > annotationSurfaceHeight && y2 > annotationSurfaceHeight);
    }

    @Override
    public void moveBasePointTo(final float xPos, final float yPos, final int gripIndex) {
        final AnnotationBase annotation = this.annotation;
        // Resolves the annotation's current axes and lets the annotation convert the layout
        // position into axis values for the given grip corner.
        annotation.moveBasePointTo(xPos, yPos, gripIndex, annotation.getXAxis(), annotation.getYAxis());
    }

    @Override
    public void moveAnnotationTo(@NonNull final AnnotationCoordinates coordinates, final float deltaX, final float deltaY, @NonNull IAnnotationSurface surface) {
        // A programmatic move is reported to the drag listener as a whole drag: start, one delta
        // and end, all after the points have already moved.
        internalMoveAnnotationTo(coordinates, deltaX, deltaY, surface);
        annotation.notifyOnDragStarted();
        annotation.notifyOnDragDelta(deltaX, deltaY);
        annotation.notifyOnDragEnded();
    }

    @Override
    public abstract void placeAnnotation(@NonNull AnnotationCoordinates coordinates, @NonNull CanvasLayout.LayoutParams params);

    @Override
    public IAnnotationAdornerAction selectAdornerActionForPoint(final float mouseX, final float mouseY, @NonNull IAdornerLayer owner) {
        final AnnotationCoordinates coordinates = annotation.annotationCoordinates;
        final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
        // This is the negated surface origin. Adding it turns an adorner-layer touch into a
        // surface-relative point, the same space as pt1 and pt2. With the surface left at 50, a
        // touch at 60 becomes 10.
        final int xRelativeToSurface = -annotationsSurfaceBounds.left;
        final int yRelativeToSurface = -annotationsSurfaceBounds.top;
        float xRelativeToAdornedElement = xRelativeToSurface + mouseX;
        float yRelativeToAdornedElement = yRelativeToSurface + mouseY;
        // Grips are tested before the body, so a touch on a corner resizes rather than moves. A
        // result of -1 means no grip was hit.
        final int adornerGripIndex = getResizingGripHitIndex(xRelativeToAdornedElement, yRelativeToAdornedElement, coordinates);
        if (adornerGripIndex != -1) {
            // The negated origin is passed as the offset so the resize action can map later touch
            // positions into surface space in the same way.
            return createAdornerActionForResizingGripWithIndex(adornerGripIndex, xRelativeToSurface, yRelativeToSurface);
        } else if (annotation.isPointWithinBounds(mouseX, mouseY, owner)) {
            return createAdornerActionForAnnotationHit();
        } else {
            // A null action makes onDragStarted return false.
            return null;
        }
    }

    @Override
    public final void drawAdorner(@NonNull Canvas canvas) {
        final AnnotationCoordinates coordinates = annotation.annotationCoordinates;
        // save and restore bracket the clip so it does not carry into later drawing on the same
        // canvas.
        if (clipToBounds) {
            canvas.save();
            canvas.clipRect(coordinates.annotationsSurfaceBounds);
            drawAdornerInternal(canvas, coordinates);
            canvas.restore();
        } else {
            drawAdornerInternal(canvas, coordinates);
        }
    }

    /**
     * The coordinates argument is not used here: the rectangle is the annotation view's own bounds
     * mapped into the adorner layer and added clockwise. The path is only appended to, so it must
     * be rewound between draws.
     */
    protected void updateSelectionOverlay(Path outputPath, @NonNull AnnotationCoordinates coordinates) {

        RectF bounds = new RectF();

        ViewUtil.getBoundsRelativeTo(annotation, annotation.getAdornerLayer(), bounds);

        outputPath.addRect(bounds, Path.Direction.CW);
    }

    protected void drawAdornerInternal(@NonNull Canvas canvas, @NonNull AnnotationCoordinates coordinates) {
        // The overlay is drawn first so the grips are painted on top of it.
        drawSelectionOverlayInternal(canvas, coordinates);
        drawResizingGrips(canvas, coordinates);
    }

    protected void drawResizingGrips(@NonNull Canvas canvas, @NonNull AnnotationCoordinates coordinates) {
        final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
        // Adds the surface origin to surface-relative points to draw in adorner-layer space, the
        // inverse of the shift in selectAdornerActionForPoint. With left at 50 and pt1.x at 10,
        // the left grips are drawn at x = 60.
        final float xRelativeToSurface = annotationsSurfaceBounds.left;
        final float yRelativeToSurface = annotationsSurfaceBounds.top;

        final PointF pt1 = coordinates.pt1;
        final PointF pt2 = coordinates.pt2;

        final float left = xRelativeToSurface + pt1.x;
        final float right = xRelativeToSurface + pt2.x;
        final float top = yRelativeToSurface + pt1.y;
        final float bottom = yRelativeToSurface + pt2.y;

        final IResizingGrip resizingGrip = annotation.getResizingGrip();

        // Top Left
        resizingGrip.onDraw(canvas, left, top);
        // Top Right
        resizingGrip.onDraw(canvas, right, top);
        // Bottom Right
        resizingGrip.onDraw(canvas, right, bottom);
        // Bottom Left
        resizingGrip.onDraw(canvas, left, bottom);
    }

    /**
     * Moves both points by the delta. When the move would push the whole shape past an edge, the
     * delta is trimmed so the shape stops at that edge with its size unchanged.
     */
    protected void internalMoveAnnotationTo(@NonNull AnnotationCoordinates coordinates, float deltaX, float deltaY,final @NonNull IAnnotationSurface surface) {
        // Correct for out of bounds drag requests here. This keeps the shape of the annotation when dragging around the boundaries
        final PointF pt1 = coordinates.pt1;
        final PointF pt2 = coordinates.pt2;
        float x1 = pt1.x;
        float x2 = pt2.x;
        float y1 = pt1.y;
        float y2 = pt2.y;

        // These trial positions are used only to decide whether the delta needs trimming.
        float new_x1 = x1 + deltaX;
        float new_x2 = x2 + deltaX;
        float new_y1 = y1 + deltaY;
        float new_y2 = y2 + deltaY;

        final int height = surface.getLayoutHeight();
        final int width = surface.getLayoutWidth();
        // Any coordinate outside [0, size) enters the correction. The delta only changes when both
        // points are past the same edge, so a partly visible annotation still moves freely.
        if (!isCoordinateValid(new_x1, width) || !isCoordinateValid(new_y1, height) || !isCoordinateValid(new_x2, width) || !isCoordinateValid(new_y2, height)) {

            // NaN comes from a point whose value is null. These replacements only feed the min and
            // max below; x1, x2, y1 and y2 keep their values.
            if (Float.isNaN(new_x1)) {
                new_x1 = 0.0f;
            }
            if (Float.isNaN(new_x2)) {
                new_x2 = new_x1;
            }

            if (Float.isNaN(new_y1)) {
                new_y1 = 0.0f;
            }
            if (Float.isNaN(new_y2)) {
                new_y2 = new_y1;
            }

            // Negate the dX or dY if moving off screen
            final float max_x = Math.max(new_x1, new_x2);
            final float min_x = Math.min(new_x1, new_x2);
            // Example: with width 100, x1 = 10, x2 = 30 and deltaX = -50, the trial x values are
            // -40 and -20. max_x is -20, so deltaX becomes -30 and the points land at -20 and 0,
            // keeping the 20-pixel width.
            if (max_x < 0) {
                deltaX -= max_x;
            }
            if (min_x > (float) width) {
                // Example: with width 100, x1 = 80, x2 = 90 and deltaX = 40, the trial values are
                // 120 and 130. min_x is 120, so deltaX drops by 21 to 19 and the left point lands
                // at 99, the last valid pixel.
                deltaX -= min_x - (float) (width - 1);
            }

            final float max_y = Math.max(new_y1, new_y2);
            final float min_y = Math.min(new_y1, new_y2);

            if (max_y < 0) {
                deltaY -= max_y;
            }
            if (min_y > (float) height) {
                deltaY -= min_y - (float) (height - 1);
            }
        }

        x1 += deltaX;
        x2 += deltaX;
        y1 += deltaY;
        y2 += deltaY;

        final AnnotationBase annotation = this.annotation;
        final IAxis xAxis = annotation.getXAxis();
        final IAxis yAxis = annotation.getYAxis();
        // Indices 0 and 2 write (X1, Y1) and (X2, Y2) through setXYPropertiesFromIndex. Each
        // property write fires the refresh listener.
        annotation.moveBasePointTo(x1, y1, 0, xAxis, yAxis);
        annotation.moveBasePointTo(x2, y2, 2, xAxis, yAxis);
    }

    /**
     * A coordinate is valid when it lies inside [0, max), as decided by the annotation's
     * overridable isCoordinateValid.
     */
    protected final boolean isCoordinateValid(final float coord, final int max) {
        return annotation.isCoordinateValid(coord, max);
    }

    protected IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(final int gripIndex, final int offsetX, final int offsetY) {
        return new AnnotationResizeAdornerAction(offsetX, offsetY, gripIndex, annotation);
    }

    protected IAnnotationAdornerAction createAdornerActionForAnnotationHit() {
        return new AnnotationMoveAdornerAction(annotation);
    }

    /**
     * Indices follow the corners (x1,y1), (x2,y1), (x2,y2) and (x1,y2), matching
     * setXYPropertiesFromIndex, so a resize can write the hit corner back to the right properties.
     * When grips overlap, the first hit wins.
     */
    protected int getResizingGripHitIndex(final float xRelativeToGrips, final float yRelativeToGrips,@NonNull AnnotationCoordinates coordinates) {

        final PointF pt1 = coordinates.pt1;
        final PointF pt2 = coordinates.pt2;

        final float x1 = pt1.x;
        final float x2 = pt2.x;
        final float y1 = pt1.y;
        final float y2 = pt2.y;

        final IResizingGrip resizingGrip = annotation.getResizingGrip();

        if (resizingGrip.isHit(xRelativeToGrips, yRelativeToGrips, x1, y1)) {
            return 0;
        } else if (resizingGrip.isHit(xRelativeToGrips, yRelativeToGrips, x2, y1)) {
            return 1;
        } else if (resizingGrip.isHit(xRelativeToGrips, yRelativeToGrips, x2, y2)) {
            return 2;
        } else if (resizingGrip.isHit(xRelativeToGrips, yRelativeToGrips, x1, y2)) {
            return 3;
        } else {
            return -1;
        }
    }

    protected final void drawSelectionOverlayInternal(@NonNull Canvas canvas,@NonNull AnnotationCoordinates coordinates) {
        // finally makes the drawable draw and the path rewind even if updateSelectionOverlay
        // throws, so old shapes cannot pile up in the reused path.
        try {
            updateSelectionOverlay(this.selectionPath, coordinates);
        } finally {
            annotation.getAnnotationSelectionDrawable().onDraw(canvas, this.selectionPath);
            this.selectionPath.rewind();
        }
    }
}
