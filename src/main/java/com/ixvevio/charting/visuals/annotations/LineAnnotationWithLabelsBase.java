/*
 * Keeps a collection of annotation labels in step with a line annotation and fills in their shared
 * label text. Changes to the collection are routed through an observer to updateLabels, which
 * detaches removed labels and attaches added ones, but only while the annotation itself is
 * attached. Theme, attach, detach, visibility and stroke changes are forwarded to every label in
 * collection order. On each update the annotation's X1 or Y1 is resolved against the axis the
 * subclass reports, formatted into the label value, and then every label refreshes itself. A
 * nested placement strategy lays out each label and hit-tests labels for adorner actions.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public abstract class LineAnnotationWithLabelsBase extends LineAnnotation {
    /**
     * Cached result of the last axis hit-test, reused by update while the used axis stays the same
     * instance.
     */
    private AxisInfo axisInfo;
    /**
     * Starts with a DefaultFormattedValueProvider; update reads it to turn the cached AxisInfo
     * into label text.
     */
    protected final SmartProperty formattedLabelValueProviderProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
        }
    }, new DefaultFormattedValueProvider());

    /**
     * Written in two ways: setLabelValue uses setStrongValue, while update uses setWeakValue with
     * the formatted axis value.
     */
    protected final SmartProperty labelValueProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
        }
    });

    public final AnnotationLabelCollection annotationLabels = new AnnotationLabelCollection();

    /**
     * Any add or remove in annotationLabels reaches updateLabels with the old and new items, so
     * labels attach or detach without an explicit call.
     */
    private final ICollectionObserver annotationLabelsObserver = new ICollectionObserver() {
        @Override
        public void onCollectionChanged(ObservableCollection source, CollectionChangedEventArgs e) {
            updateLabels(LineAnnotationWithLabelsBase.this, e.getOldItems(), e.getNewItems());
        }
    };

    /**
     * Every constructor registers the observer right after the super call, so labels added at any
     * later time are tracked.
     */
    protected LineAnnotationWithLabelsBase(final Context context) {
        super(context);

        annotationLabels.addObserver(annotationLabelsObserver);
    }

    protected LineAnnotationWithLabelsBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        annotationLabels.addObserver(annotationLabelsObserver);
    }

    protected LineAnnotationWithLabelsBase(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        annotationLabels.addObserver(annotationLabelsObserver);
    }

    protected LineAnnotationWithLabelsBase(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        annotationLabels.addObserver(annotationLabelsObserver);
    }

    @Override
    public final void applyThemeProvider(@NonNull final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        for (int i = 0; i < annotationLabels.size(); i++) {
            annotationLabels.get(i).applyThemeProvider(themeProvider);
        }
    }

    /**
     * super.attachTo runs first, and the labels then get the container returned by getServices()
     * rather than the raw argument.
     */
    @Override
    public final void attachTo(final IServiceContainer services) {
        super.attachTo(services);

        final List<AnnotationLabel> labels = annotationLabels;
        final IServiceContainer labelServices = getServices();
        for (int i = 0, size = labels.size(); i < size; i++) {
            labels.get(i).attachTo(labelServices);
        }
    }

    /**
     * Labels are detached before the annotation, the reverse of the order used in attachTo.
     */
    @Override
    public final void detach() {
        final List<AnnotationLabel> annotationLabels = this.annotationLabels;
        for (int i = 0, size = annotationLabels.size(); i < size; i++) {
            annotationLabels.get(i).detach();
        }

        super.detach();
    }

    public final IFormattedValueProvider getFormattedLabelValueProvider() {
        return (IFormattedValueProvider) formattedLabelValueProviderProperty.getValue();
    }

    public final CharSequence getLabelValue() {
        return (CharSequence) labelValueProperty.getValue();
    }

    /**
     * Auto is resolved through the subclass first. For example, Auto resolving to Axis returns the
     * used axis's modifier surface, and any other placement returns the parent's annotation
     * surface.
     */
    final IAnnotationSurface getLabelSurface(final LabelPlacement labelPlacement) {
        final LabelPlacement placement = (labelPlacement == LabelPlacement.Auto) ? resolveAutoPlacement() : labelPlacement;

        if (placement == LabelPlacement.Axis) {
            return getUsedAxis().getAxisModifierSurface();
        }

        return getParentSurface().getAnnotationSurface();
    }

    @Override
    public final void makeInvisible() {
        super.makeInvisible();

        final AnnotationLabelCollection labels = annotationLabels;
        for (int i = 0, size = labels.size(); i < size; i++) {
            labels.get(i).makeInvisible();
        }
    }

    @Override
    public final void makeVisible() {
        super.makeVisible();

        final AnnotationLabelCollection labels = annotationLabels;
        for (int i = 0, size = labels.size(); i < size; i++) {
            labels.get(i).makeVisible();
        }
    }

    /**
     * Each label re-applies its style after the annotation's stroke has been updated by the super
     * call.
     */
    @Override
    protected final void onStrokeChanged(final PenStyle stroke) {
        super.onStrokeChanged(stroke);

        for (int i = 0; i < annotationLabels.size(); i++) {
            final AnnotationLabel label = annotationLabels.get(i);
            label.applyLabelStyle();
        }
    }

    /**
     * The same collection is passed as both old and new items, so while attached every label is
     * detached and then re-attached to the current services.
     */
    @Override
    protected final void onXAxisIdChanged() {
        super.onXAxisIdChanged();

        updateLabels(this, annotationLabels, annotationLabels);
    }

    @Override
    protected final void onYAxisIdChanged() {
        super.onYAxisIdChanged();

        updateLabels(this, annotationLabels, annotationLabels);
    }

    protected abstract IAxis getUsedAxis();

    protected abstract LabelPlacement resolveAutoPlacement();

    public final void setLabelValue(final CharSequence labelValue) {
        labelValueProperty.setStrongValue(labelValue);
    }

    public final void setFormattedLabelValueProvider(final IFormattedValueProvider formattedLabelValueProvider) {
        formattedLabelValueProviderProperty.setStrongValue(formattedLabelValueProvider);
    }

    /**
     * Resolves axis info for the line's coordinate, formats it into the label value, and only then
     * asks each label to update, so labels read the fresh value.
     */
    @Override
    protected final void update(final ICoordinateCalculator xCalculator, final ICoordinateCalculator yCalculator) {
        super.update(xCalculator, yCalculator);

        final IAxis axis = getUsedAxis();

        // An X axis is matched with X1 and any other axis with Y1.
        final Comparable coordinate = axis.isXAxis() ? getX1() : getY1();

        final AxisInfo axisInfo = this.axisInfo;
        // The first call, with axisInfo still null, or a change of axis falls through to a fresh
        // hitTest; otherwise the existing object is updated in place with the new coordinate.
        if (axisInfo != null && axisInfo.getAxis() == axis) {
            axisInfo.update(coordinate);
        } else {
            this.axisInfo = axis.hitTest(coordinate);
        }

        final IFormattedValueProvider valueProvider = getFormattedLabelValueProvider();

        // With a null provider the label value is left as it was.
        if (valueProvider != null) {
            labelValueProperty.setWeakValue(valueProvider.formatValue(this.axisInfo));
        }

        final List<AnnotationLabel> labels = annotationLabels;
        for (int i = 0, size = labels.size(); i < size; i++) {
            labels.get(i).updateLabel();
        }
    }

    /**
     * Does nothing while the annotation is detached; those labels are attached later by attachTo.
     * Old items are always detached before new ones attach, which the axis-id handlers rely on
     * when they pass the same list twice.
     */
    private static void updateLabels(final LineAnnotationWithLabelsBase annotation, final List<AnnotationLabel> oldValue, final List<AnnotationLabel> newValue) {
        if (annotation.isAttached()) {
            for (int i = 0, size = oldValue.size(); i < size; i++) {
                oldValue.get(i).detach();
            }

            final IServiceContainer services = annotation.getServices();
            for (int i = 0, size = newValue.size(); i < size; i++) {
                newValue.get(i).attachTo(services);
            }
        }
    }

    /**
     * Adds label handling to the cartesian placement strategy; invertXY is passed unchanged to the
     * base strategy.
     */
    protected static abstract class CartesianAnnotationWithLabelsPlacementStrategyBase extends LineAnnotationBase$CartesianAnnotationPlacementStrategy {
        protected CartesianAnnotationWithLabelsPlacementStrategyBase(final LineAnnotationWithLabelsBase annotation, final boolean invertXY) {
            super(annotation, invertXY);
        }

        protected abstract void placeAnnotationLabel(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams layoutParams, final LabelPlacement labelPlacement);

        @Override
        public void placeAnnotation(final AnnotationCoordinates annotationCoordinates, final CanvasLayout.LayoutParams layoutParams) {
            super.placeAnnotation(annotationCoordinates, layoutParams);

            // Each label is placed through its own layoutParams, and Auto is replaced by the
            // annotation's resolveAutoPlacement result before placeAnnotationLabel sees it.
            final AnnotationLabelCollection annotationLabels = ((LineAnnotationWithLabelsBase) annotation).annotationLabels;
            for (int i = 0; i < annotationLabels.size(); i++) {
                final AnnotationLabel label = annotationLabels.get(i);
                final CanvasLayout.LayoutParams labelLayoutParams = label.layoutParams;
                final LabelPlacement labelPlacement = label.getLabelPlacement();
                placeAnnotationLabel(annotationCoordinates, labelLayoutParams, labelPlacement == LabelPlacement.Auto ? ((LineAnnotationWithLabelsBase) annotation).resolveAutoPlacement() : labelPlacement);
            }
        }

        /**
         * An action from the base strategy always wins. Otherwise the first label in collection
         * order whose bounds contain the point gets an action, and null means nothing was hit.
         */
        @Override
        public IAnnotationAdornerAction selectAdornerActionForPoint(final float x, final float y, final IAdornerLayer adornerLayer) {
            final IAnnotationAdornerAction adornerAction = super.selectAdornerActionForPoint(x, y, adornerLayer);
            if (adornerAction != null) {
                return adornerAction;
            }

            final AnnotationLabelCollection annotationLabels = ((LineAnnotationWithLabelsBase) annotation).annotationLabels;
            for (int i = 0; i < annotationLabels.size(); i++) {
                final AnnotationLabel label = annotationLabels.get(i);
                if (ViewUtil.isPointWithinBounds(label, x, y, adornerLayer)) {
                    return createAdornerActionForAnnotationLabel(label);
                }
            }
            return null;
        }

        protected abstract IAnnotationAdornerAction createAdornerActionForAnnotationLabel(final AnnotationLabel label);
    }
}
