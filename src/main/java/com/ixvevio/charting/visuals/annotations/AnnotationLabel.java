/*
 * Provides a text label owned by a line annotation, which it finds through the service container
 * on attach. On attach it records that parent, applies a style action and adds itself to the
 * parent's label surface for its placement. Later placement changes move it between surfaces, and
 * detach removes it again. The style is chosen by the placement, with Auto resolved by the parent.
 * An axis placement runs the axis style action and every other placement runs the plain label
 * style action. The label text is copied from the parent's label value on request.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

public class AnnotationLabel extends TextLabelContainer {
    /**
     * Clears any background and recolors the text to the parent's stroke color, or black when the
     * parent has no stroke. Typeface and size are kept, and the font is written as a weak value.
     */
    public static final Action1 DEFAULT_LABEL_STYLE_ACTION = new Action1<AnnotationLabel>() {
        @Override
        public void execute(final AnnotationLabel item) {
            item.setBackground(null);

            final LineAnnotationWithLabelsBase parentAnnotation$ = item.parentAnnotation;
            final PenStyle stroke = parentAnnotation$.getStroke();
            final int parentAnnotationStrokeColor = stroke == null ? Color.BLACK : stroke.getColor();

            final FontStyle oldValue = item.getFontStyle();
            final FontStyle newValue = new FontStyle(oldValue.typeface, oldValue.textSize, parentAnnotationStrokeColor);
            item.fontStyleProperty.setWeakValue(newValue);
        }
    };

    /**
     * Fills a background with the parent's stroke color, or black, using 2dp rounded corners. The
     * text gets the inverted fill color from PointUtil so it stands out against that fill.
     */
    public static final Action1 DEFAULT_AXIS_LABEL_STYLE_ACTION = new Action1<AnnotationLabel>() {
        @Override
        public void execute(final AnnotationLabel item) {
            final LineAnnotationWithLabelsBase parentAnnotation$ = item.parentAnnotation;
            final PenStyle stroke = parentAnnotation$.getStroke();
            final int rectangleFillColor = stroke == null ? Color.BLACK : stroke.getColor();

            final Context context = item.getContext();
            final Resources res = context.getResources();
            final DisplayMetrics metrics = res.getDisplayMetrics();
            final int densityPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
            final PaintDrawable rectangleAsBackground = new PaintDrawable(rectangleFillColor);
            rectangleAsBackground.setCornerRadius(densityPx);
            item.setBackground(rectangleAsBackground);
            final int labelColor = PointUtil.getInvertedColor(rectangleFillColor);

            final FontStyle oldValue = item.getFontStyle();
            final FontStyle newValue = new FontStyle(oldValue.typeface, oldValue.textSize, labelColor);
            item.fontStyleProperty.setWeakValue(newValue);
        }
    };

    protected LineAnnotationWithLabelsBase parentAnnotation;

    /**
     * Only acts while attached. It removes the label from the old placement's surface before
     * adding it to the new one, then refreshes the parent so it is laid out on its new surface.
     */
    protected final SmartProperty labelPlacementSmartProperty = new SmartProperty(new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue) {
            if (isAttached()) {
                final LabelPlacement oldPlacement = (LabelPlacement) oldValue;
                final LabelPlacement newPlacement = (LabelPlacement) newValue;

                parentAnnotation.getLabelSurface(oldPlacement).safeRemove(AnnotationLabel.this);
                parentAnnotation.getLabelSurface(newPlacement).safeAdd(AnnotationLabel.this);

                parentAnnotation.refresh();
            }
        }
    }, LabelPlacement.Auto);

    /**
     * Either style action changing re-runs applyLabelStyle, which in turn does nothing until a
     * parent annotation is set.
     */
    private final SmartProperty.IPropertyChangeListener styleChangedListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue) {
            applyLabelStyle();
        }
    };
    protected final SmartProperty labelStyleProperty = new SmartProperty(styleChangedListener, DEFAULT_LABEL_STYLE_ACTION);
    protected final SmartProperty axisLabelStyleProperty = new SmartProperty(styleChangedListener, DEFAULT_AXIS_LABEL_STYLE_ACTION);

    final CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public AnnotationLabel(final Context context) {
        super(context);

        // Uses wrap-content layout params and 2dp of padding on every side. At a display density
        // of 3, for example, 2dp rounds to 6 pixels.
        setLayoutParams(layoutParams);
        final Resources res = context.getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        final float densityPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        final int padding = Math.round(densityPx);
        setPadding(padding, padding, padding, padding);
    }

    @NonNull
    public final Action1 getAxisLabelStyle()
    {
        return (Action1) axisLabelStyleProperty.getValue();
    }

    public final void setAxisLabelStyle(@NonNull final Action1 value)
    {
        axisLabelStyleProperty.setStrongValue(value);
    }

    public final LabelPlacement getLabelPlacement()
    {
        return (LabelPlacement)labelPlacementSmartProperty.getValue();
    }

    public final void setLabelPlacement(final LabelPlacement value)
    {
        labelPlacementSmartProperty.setStrongValue(value);
    }

    @NonNull
    public final Action1 getLabelStyle()
    {
        return (Action1) labelStyleProperty.getValue();
    }

    public final void setLabelStyle(@NonNull final Action1 value)
    {
        labelStyleProperty.setStrongValue(value);
    }

    @Override
    public final void attachTo(@NonNull final IServiceContainer services)
    {
        super.attachTo(services);
        final IAnnotation annotation = services.getService(IAnnotation.class);
        // The parent must be set before applyLabelStyle, which returns early without one, and
        // before the label is added to the surface chosen by its placement.
        parentAnnotation = (LineAnnotationWithLabelsBase)Guard.instanceOf(annotation, LineAnnotationWithLabelsBase.class);
        applyLabelStyle();
        final LabelPlacement labelPlacement = getLabelPlacement();
        parentAnnotation.getLabelSurface(labelPlacement).safeAdd(this);
    }

    final void applyLabelStyle() {
        final LineAnnotationWithLabelsBase parentAnnotation = this.parentAnnotation;
        if (parentAnnotation == null) {
            return;
        }
        // Auto is resolved by the parent annotation. Only a resolved Axis placement gets the axis
        // style, and every other placement uses the ordinary label style.
        final LabelPlacement autoResolvedLabelPlacement
                = getLabelPlacement() == LabelPlacement.Auto ? parentAnnotation.resolveAutoPlacement() : getLabelPlacement();
        if (autoResolvedLabelPlacement == LabelPlacement.Axis) {
            getAxisLabelStyle().execute(this);
        } else {
            getLabelStyle().execute(this);
        }
    }

    @Override
    public final void detach()
    {
        // Relies on parentAnnotation set by attachTo. The label leaves its surface first, then the
        // parent is cleared before the base detach runs.
        final LabelPlacement labelPlacement = getLabelPlacement();
        parentAnnotation.getLabelSurface(labelPlacement).safeRemove(this);

        parentAnnotation = null;
        super.detach();
    }

    protected void updateLabel() {
        // Does nothing while detached. Otherwise it writes the parent's label value as a weak text
        // value.
        if (parentAnnotation != null) {
            textProperty.setWeakValue(parentAnnotation.getLabelValue());
        }
    }
}
