/*
 * One listener class serves property changes and label drags for several line annotation types,
 * with classId choosing both the owner's type and the action. Each branch casts owner to the type
 * that id expects, so an owner of another type would fail with a ClassCastException. Id 0 serves
 * the stroke of a LineAnnotationBase, id 2 a HorizontalLineAnnotation's gravity, and id 3 drags
 * from that annotation's placement strategy.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.PenStyle;

final class LineAnnotationPropertyAndDragListener implements SmartProperty.IPropertyChangeListener,
        SmartPropertyInteger.IPropertyChangeListener, IAnnotationAdornerAction,
        SmartPropertyFloat.IPropertyChangeListener {
    // Selects which owner type and behaviour this shared listener serves
    public final int classId;
    final Object owner;

    public LineAnnotationPropertyAndDragListener(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onPropertyChanged(int oldValue, int newValue) {
        // classId 2 redraws an owner that must be a HorizontalLineAnnotation; any other id redraws
        // an owner that must be a VerticalLineAnnotation.
        switch (classId) {
            case 2:
                ((HorizontalLineAnnotation) owner).postInvalidate();
                return;
            default:
                ((VerticalLineAnnotation) owner).postInvalidate();
                return;
        }
    }

    /**
     * Float changes ignore classId and always refresh the owner as a LineArrowAnnotation.
     */
    @Override
    public final void onPropertyChanged(float oldValue, float newValue) {
        ((LineArrowAnnotation) owner).refresh();
    }

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue) {
        // Only id 0 reacts here: the new value goes to onStrokeChanged as a PenStyle and the owner
        // is redrawn. Other ids ignore object changes.
        switch (classId) {
            case 0:
                ((LineAnnotationBase) owner).onStrokeChanged(Guard.as(newValue, PenStyle.class));
                ((LineAnnotationBase) owner).postInvalidate();
                return;
            default:
                return;
        }
    }

    /**
     * Drag start and end need no work, since all movement is applied as each delta arrives.
     */
    @Override
    public final void onAdornedDragEnded() {}

    @Override
    public final void onAdornerDragDelta(float deltaX, float deltaY) {
        // Id 3 moves the strategy's horizontal line by deltaY only; any other id moves a vertical
        // line by deltaX only.
        switch (classId) {
            case 3:
                ((HorizontalLineAnnotation) ((HorizontalLineAnnotation$CartesianAnnotationPlacementStrategy) owner).annotation)
                        .moveAnnotation(0.0F, deltaY);
                return;
            default:
                ((VerticalLineAnnotation) ((VerticalLineAnnotation$CartesianAnnotationPlacementStrategy) owner).annotation)
                        .moveAnnotation(deltaX, 0.0F);
                return;
        }
    }

    @Override
    public final void onAdornerDragStarted(float x, float y) {}
}
