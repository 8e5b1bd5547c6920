/*
 * Creates annotations from touch gestures. Touch down builds an annotation through the configured
 * factory, adds it to the parent surface and sets its first point from the touch; moves stretch
 * its second point; touch up fixes the second point and notifies the listener. Anchor-point
 * annotations need only one point, so they are finished and reported on touch down itself. Screen
 * positions become data values through the annotation's own axes, with x and y swapped when the X
 * axis is vertical. The activeAnnotation field carries the annotation between events and is null
 * whenever no drag is in progress.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AnchorPointAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class AnnotationCreationModifier extends TouchModifierBase {
    /**
     * A single PointF is reused across all touch events; its contents are meaningful only within
     * the handler that just set them.
     */
    private final PointF touchPoint = new PointF();

    private String xAxisId = "DefaultAxisId";
    private String yAxisId = "DefaultAxisId";

    @NonNull
    private IAnnotationFactory annotationFactory;
    private int annotationType;

    /**
     * Annotation being stretched by the current gesture, or null; move and up do nothing while it
     * is null.
     */
    private IAnnotation activeAnnotation;

    @Nullable
    private OnAnnotationCreatedListener annotationCreatedListener;

    public AnnotationCreationModifier() {
        annotationFactory = new DefaultAnnotationFactory();
        annotationType = 1;
        activeAnnotation = null;
    }

    /**
     * Writes the second data point while updates on the annotation are suspended. The finally
     * block releases the suspension even if a conversion throws.
     */
    private static void setEndCoordinates(IAnnotation annotation, PointF point) {
        final IDisposable disposable = annotation.suspendUpdates();

        try {
            IAxis xAxis = annotation.getXAxis();
            IAxisCore yAxis = annotation.getYAxis();

            final float x;
            final float y;

            // With a vertical X axis, the screen y coordinate belongs to X and the screen x
            // coordinate to Y. For example, a touch at (100, 40) gives the X axis 40 and the Y
            // axis 100.
            if (xAxis.isHorizontalAxis()) {
                x = point.x;
                y = point.y;
            } else {
                x = point.y;
                y = point.x;
            }

            Comparable x2 = xAxis.getDataValue(x);
            Comparable y2 = yAxis.getDataValue(y);

            annotation.setX2(x2);
            annotation.setY2(y2);
        } finally {
            disposable.dispose();
        }
    }

    @NonNull
    protected IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, @NonNull IAnnotationFactory annotationFactory, int annotationType) {
        final IAnnotation annotation = annotationFactory.createAnnotation(surface, annotationType);

        // The axis ids come from this modifier's settings, so every created annotation targets the
        // same axes until the ids are changed.
        annotation.setXAxisId(xAxisId);
        annotation.setYAxisId(yAxisId);

        surface.getAnnotations().add(annotation);

        return annotation;
    }

    @NonNull
    public final IAnnotationFactory getAnnotationFactory() {
        return annotationFactory;
    }

    public final int getAnnotationType() {
        return annotationType;
    }

    @NonNull
    public final String getXAxisId() {
        return xAxisId;
    }

    @NonNull
    public final String getYAxisId() {
        return yAxisId;
    }

    protected final void onAnnotationCreated(@NonNull IAnnotation annotation) {
        if (null != annotationCreatedListener)
            annotationCreatedListener.onAnnotationCreated(annotation);
    }

    @Override
    protected final boolean onTouchDown(ModifierTouchEventArgs e) {
        touchPoint.set(e.e.getX(), e.e.getY());

        // Makes the raw event coordinates relative to the modifier surface before they are mapped
        // to data values.
        getPointRelativeTo(touchPoint, getModifierSurface());

        final IAnnotation annotation = createAnnotation(getParentSurface(), annotationFactory, annotationType);

        activeAnnotation = annotation;

        final PointF point = touchPoint;

        final IDisposable disposable = annotation.suspendUpdates();

        try {
            final IAxis xAxis = annotation.getXAxis();
            final IAxisCore yAxis = annotation.getYAxis();

            final float x;
            final float y;

            if (xAxis.isHorizontalAxis()) {
                x = point.x;
                y = point.y;
            } else {
                x = point.y;
                y = point.x;
            }

            Comparable x1 = xAxis.getDataValue(x);
            Comparable y1 = yAxis.getDataValue(y);

            annotation.setX1(x1);
            annotation.setY1(y1);
        } finally {
            disposable.dispose();
        }

        // A single-point annotation is complete now, so it is reported and released at once. Any
        // other kind gets its end point set to the start point, giving it zero size until the
        // first move.
        if (activeAnnotation instanceof AnchorPointAnnotation) {
            onAnnotationCreated(activeAnnotation);
            activeAnnotation = null;
        } else
            setEndCoordinates(activeAnnotation, touchPoint);

        return true;
    }

    @Override
    protected final boolean onTouchMove(ModifierTouchEventArgs e) {
        if (null != activeAnnotation) {
            touchPoint.set(e.e.getX(), e.e.getY());
            getPointRelativeTo(touchPoint, getModifierSurface());
            setEndCoordinates(activeAnnotation, touchPoint);
        }

        return true;
    }

    @Override
    protected final boolean onTouchUp(ModifierTouchEventArgs e) {
        if (null != activeAnnotation) {
            touchPoint.set(e.e.getX(), e.e.getY());
            getPointRelativeTo(touchPoint, getModifierSurface());
            setEndCoordinates(activeAnnotation, touchPoint);
            onAnnotationCreated(activeAnnotation);
            activeAnnotation = null;
        }

        return true;
    }

    public final void setAnnotationCreationListener(@Nullable OnAnnotationCreatedListener listener) {
        annotationCreatedListener = listener;
    }

    public final void setAnnotationFactory(@NonNull IAnnotationFactory factory) {
        annotationFactory = factory;
    }

    public final void setAnnotationType(int type) {
        annotationType = type;
    }

    public final void setXAxisId(@NonNull String value) {
        xAxisId = value;
    }

    public final void setYAxisId(@NonNull String value) {
        yAxisId = value;
    }
}
