/*
 * Reacts to changes in an annotation's smart properties, with kind picking the handler.
 * Object-valued changes cover axis ids, point values, coordinate mode, surface choice and grip.
 * Boolean changes cover selection and the hidden flag, and integer changes set the z-index.
 * Handlers update the annotation's cached axes, its surface and its adorner attachment, and most
 * of them end with refresh so the view is placed again.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;

final class AnnotationPropertyChangeListener implements SmartProperty.IPropertyChangeListener,
        SmartPropertyBoolean.IPropertyChangeListener, SmartPropertyInteger.IPropertyChangeListener {
    // Selects which property of the annotation this listener handles
    public final int kind;
    final AnnotationBase annotation;

    @Override
    public final void onPropertyChanged(Object oldValue, Object newValue) {
        switch (this.kind) {
            // Kind 1 is the y-axis id. The new id is resolved to an axis before the hook and
            // refresh run, so refresh uses the new axis.
            case 1: {
                AnnotationBase annotationBase = this.annotation;
                annotationBase.yAxis = annotationBase.getYAxis((String) newValue);
                annotationBase.onYAxisIdChanged();
                annotationBase.refresh();
                return;
            }
            case 2:
                this.annotation.refresh();
                return;
            case 3:
                // The surface only changes while attached; otherwise attachTo adds the view to
                // whichever surface is set at that time.
                if (this.annotation.isAttached()) {
                    AnnotationBase annotationBase = this.annotation;
                    // The old surface is resolved from the old enum value, because getSurface
                    // would already return the new one.
                    IViewContainer oldSurface = AnnotationBase.resolveSurface(annotationBase, (AnnotationSurfaceEnum) oldValue);
                    if (oldSurface != null) {
                        oldSurface.safeRemove(annotationBase);
                    }
                    IViewContainer newSurface = AnnotationBase.resolveSurface(annotationBase, (AnnotationSurfaceEnum) newValue);
                    if (newSurface != null) {
                        newSurface.safeAdd(annotationBase);
                    }
                    annotationBase.refresh();
                    return;
                }
                return;
            case 4:
                this.annotation.refresh();
                return;
            case 5:
            case 6:
                return;
            case 7: {
                AnnotationBase annotationBase = this.annotation;
                // Grips only show while the annotation is selected, so only then is the adorner
                // layer repainted with the new grip.
                if (annotationBase.isSelected()) {
                    IAdornerLayer adornerLayer = annotationBase.getAdornerLayer();
                    if (adornerLayer != null) {
                        adornerLayer.postInvalidate();
                        return;
                    }
                    return;
                }
                return;
            }
            case 8:
                return;
            // The default case covers kind 12, the x-axis id, and any kind without a case of its
            // own.
            default: {
                AnnotationBase annotationBase = this.annotation;
                annotationBase.xAxis = annotationBase.getXAxis((String) newValue);
                annotationBase.onXAxisIdChanged();
                annotationBase.refresh();
                return;
            }
        }
    }

    @Override
    public final void onPropertyChanged(boolean oldValue, boolean newValue) {
        AnnotationBase annotationBase = this.annotation;
        switch (this.kind) {
            // Editable changes need no action here; the flag is read when selecting and moving.
            case 0:
                return;
            case 10:
                if (newValue) {
                    AnnotationBase.attachAdornersIfAvailable(annotationBase);
                    AnnotationBase.notifyAnnotationSelected(annotationBase);
                    return;
                }
                AnnotationBase.detachAdornersIfAvailable(annotationBase);
                AnnotationBase.notifyAnnotationUnselected(annotationBase);
                return;
            default:
                // The default case handles the hidden flag. Changes made while unattached are
                // stored but cause no update and no notification.
                if (annotationBase.isAttached()) {
                    if (newValue) {
                        annotationBase.makeInvisible();
                    } else {
                        IAxisCore xAxis = annotationBase.getXAxis();
                        ICoordinateCalculator yCalculator = null;
                        ICoordinateCalculator xCalculator;
                        if (xAxis != null) {
                            xCalculator = xAxis.getCurrentCoordinateCalculator();
                        } else {
                            xCalculator = null;
                        }
                        IAxisCore yAxis = annotationBase.getYAxis();
                        if (yAxis != null) {
                            yCalculator = yAxis.getCurrentCoordinateCalculator();
                        }
                        IAnnotationSurface surface = annotationBase.getSurface();
                        // Coordinates are recomputed when possible, so updateAnnotationPlacement
                        // below does not place the view at positions from before it was hidden.
                        if (!(xCalculator == null || yCalculator == null || surface == null)) {
                            annotationBase.updateAnnotationCoordinates(this.annotation.annotationCoordinates, surface, xCalculator, yCalculator);
                        }
                        annotationBase.makeVisible();
                        annotationBase.updateAnnotationPlacement();
                        // refresh then checks bounds again and hides the view if it is off the
                        // surface.
                        annotationBase.refresh();
                    }
                    AnnotationBase.notifyIsHiddenChanged(annotationBase);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPropertyChanged(int oldValue, int newValue) {
        // kind is not checked: every integer property using this listener is treated as the
        // z-index.
        AnnotationBase annotationBase = this.annotation;
        annotationBase.layoutParams.zIndex = newValue;
        annotationBase.requestLayout();
    }

    public AnnotationPropertyChangeListener(AnnotationBase annotationBase, int kind) {
        this.kind = kind;
        this.annotation = annotationBase;
    }
}
