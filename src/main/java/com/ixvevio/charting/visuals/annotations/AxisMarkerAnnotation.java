/*
 * Shows the formatted value of a data point as a label on an axis, with a pointed tip toward the
 * chart. Each update() resolves the axis, hit-tests X1 or Y1 on it into an AxisInfo, formats that
 * through the formatted value provider, then sets padding and rotation from the axis alignment.
 * draw() turns that padding into a clipped outline, so update() must run before the tip appears.
 * Changes to the four properties reach AxisMarkerPropertyChangeListener, told apart by ids 0 to 3.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.RotateLinearLayout;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.drawing.common.FontStyle;

public class AxisMarkerAnnotation extends AnchorPointAnnotation {

    /**
     * Id 0: replacing the provider reformats the label at once from the current axisInfo; the
     * default is a DefaultFormattedValueProvider.
     */
    protected final SmartProperty<IFormattedValueProvider> formattedValueProviderProperty = new SmartProperty<>(
            new AxisMarkerPropertyChangeListener(this, 0), new DefaultFormattedValueProvider());

    /**
     * Id 1: a new text is pushed into the label on the UI thread.
     */
    protected final SmartProperty<CharSequence> formattedValueProperty = new SmartProperty<>(
            new AxisMarkerPropertyChangeListener(this, 1));

    /**
     * Id 2: a new FontStyle is applied to textView directly.
     */
    protected final SmartProperty<FontStyle> fontStyleProperty = new SmartProperty<>(
            new AxisMarkerPropertyChangeListener(this, 2));

    /**
     * Id 3, default 8: the tip depth in pixels; a change only invalidates, and the padding that
     * shapes the tip is recomputed at the next update().
     */
    protected final SmartPropertyInteger markerPointWidthProperty = new SmartPropertyInteger(
            new AxisMarkerPropertyChangeListener(this, 3), 8);

    /**
     * Reused by every draw() and rewound afterwards, since moveTo and lineTo append to whatever
     * the path already holds.
     */
    private final Path path = new Path();
    /**
     * Package-private so the property listener can apply font styles to it.
     */
    TextView textView;
    /**
     * Null until the first update(); later updates refresh it in place while the axis stays the
     * same object.
     */
    private AxisInfo axisInfo;
    private boolean shouldRotate;
    private RotateLinearLayout rotateLayout;

    public AxisMarkerAnnotation(Context context) {
        super(context);
        initialize(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public AxisMarkerAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Called by the listener when the provider changes; if no update() has run yet, axisInfo is
     * still null and that null is what the provider receives.
     */
    static void updateFormattedValue(AxisMarkerAnnotation annotation, IFormattedValueProvider formattedValueProvider) {
        if (formattedValueProvider != null) {
            annotation.formattedValueProperty.setWeakValue(formattedValueProvider.formatValue(annotation.axisInfo));
        }
    }

    /**
     * Inflates the label layout into this view itself, then sets defaults: a Y-axis surface and a
     * centred anchor in both directions.
     */
    private void initialize(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.axis_marker_annotation_layout, this, true);

        textView = (TextView) findViewById(R.id.text);
        rotateLayout = (RotateLinearLayout) findViewById(R.id.rotateLayout);

        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);

        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    /**
     * coordinateSystem is ignored: the marker always uses the Cartesian strategy and is created
     * not editable.
     */
    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        return new AxisMarkerAnnotation$CartesianAnnotationPlacementStrategy(this, false);
    }

    /**
     * Puts the tip width into the padding on the side that faces the chart, and draw() turns that
     * padding into the tip. Top, Bottom and an X axis with Default alignment rotate the label. A
     * non-X axis with Default alignment acts like Right. Any other alignment throws.
     */
    private void setLayoutFlags(IAxis axis) {
        switch (axis.getAxisAlignment()) {
            case Left: {
                shouldRotate = false;

                setPadding(0, 0, getMarkerPointWidth(), 0);
                break;
            }
            case Right: {
                shouldRotate = false;

                setPadding(getMarkerPointWidth(), 0, 0, 0);
                break;
            }
            case Top: {
                shouldRotate = true;

                setPadding(0, 0, 0, getMarkerPointWidth());
                break;
            }
            case Bottom: {
                shouldRotate = true;

                setPadding(0, getMarkerPointWidth(), 0, 0);
                break;
            }
            case Auto: {
                if (axis.isXAxis()) {
                    shouldRotate = true;

                    setPadding(0, getMarkerPointWidth(), 0, 0);
                } else {
                    shouldRotate = false;

                    setPadding(getMarkerPointWidth(), 0, 0, 0);
                }

                break;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // Only a missing background is filled, so one set before theming is kept.
        if (getBackground() == null) {
            setBackgroundColor(themeProvider.getRubberBandStrokeStyle().getColor());
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean isClippedPathUsed;

        int markerPointWidth = getMarkerPointWidth();
        // A zero or negative width draws with no clip, even if padding from an earlier update() is
        // still in place.
        if (markerPointWidth <= 0) {
            isClippedPathUsed = false;
        } else {
            Path path = this.path;

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();

            int width = getWidth();
            int height = getHeight();

            int clipRight = width - paddingRight;
            int clipBottom = height - paddingBottom;
            // The outline goes clockwise around the padded box and adds a point at the middle of
            // each padded edge. E.g. width 100, height 40, paddingLeft 8: (8,0), (100,0),
            // (100,40), (8,40), then (0,20), a box from x 8 to 100 with its tip at the middle of
            // the left edge.
            path.moveTo(paddingLeft, paddingTop);

            if (paddingTop != 0) {
                path.lineTo(width / 2, 0);
            }

            path.lineTo(clipRight, paddingTop);

            if (paddingRight != 0) {
                path.lineTo(width, height / 2);
            }

            path.lineTo(clipRight, clipBottom);

            if (paddingBottom != 0) {
                path.lineTo(width / 2, height);
            }

            path.lineTo(paddingLeft, clipBottom);

            if (paddingLeft != 0) {
                path.lineTo(0, height / 2);
            }

            path.close();

            isClippedPathUsed = true;
        }

        if (isClippedPathUsed) {
            // Save and restore keep the clip from affecting later drawing on the same canvas.
            canvas.save();
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();

            // Rewinding empties the path so the next draw builds a fresh outline.
            path.rewind();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected final float toCoordinate(Comparable dataValue, int dataToCoordinateMode, ICoordinateCalculator coordinateCalculator, Direction2D direction) {
        float offset = super.toCoordinate(dataValue, dataToCoordinateMode, coordinateCalculator, direction);

        // The base coordinate is shifted by the calculator's coordinates offset: a base of 250
        // with an offset of 50 yields 200.
        return offset - coordinateCalculator.getCoordinatesOffset();
    }

    @Override
    protected final void tryUpdate(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        IAxis axis = getAxis();

        // Only the calculator for the marker's own axis must exist; the other one may still be
        // null when update() runs.
        boolean hasCalculator = axis.isXAxis() ? xCalculator != null : yCalculator != null;

        if(hasCalculator) {
            update(xCalculator, yCalculator);
        }
    }

    @Override
    protected final void update(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        // The base update runs first; the marker then reads X1 for an X axis and Y1 for any other.
        super.update(xCalculator, yCalculator);

        IAxis axis = getAxis();
        Comparable dataValue = axis.isXAxis() ? getX1() : getY1();

        // A new AxisInfo comes from hitTest when there is none yet or the axis object changed,
        // compared by reference.
        if (axisInfo == null || axisInfo.getAxis() != axis) {
            axisInfo = axis.hitTest(dataValue);
        } else {
            axisInfo.update(dataValue);
        }

        IFormattedValueProvider formattedValueProvider = getFormattedValueProvider();
        // With no provider, formattedValue keeps whatever was set last, including a value given
        // through setFormattedValue.
        if (formattedValueProvider != null) {
            formattedValueProperty.setWeakValue(formattedValueProvider.formatValue(axisInfo));
        }

        // setLayoutFlags must run before setShouldRotate because it is what computes shouldRotate.
        setLayoutFlags(axis);
        rotateLayout.setShouldRotate(shouldRotate);
    }

    public final IAxis getAxis() {
        // Any surface other than YAxis resolves to the X axis.
        return getAnnotationSurface() == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
    }

    public final AxisInfo getAxisInfo() {
        return axisInfo;
    }

    public final FontStyle getFontStyle() {
        return fontStyleProperty.getValue();
    }

    public final void setFontStyle(FontStyle value) {
        fontStyleProperty.setStrongValue(value);
    }

    public final IFormattedValueProvider getFormattedValueProvider() {
        return formattedValueProviderProperty.getValue();
    }

    public final void setFormattedValueProvider(IFormattedValueProvider value) {
        formattedValueProviderProperty.setStrongValue(value);
    }

    public final CharSequence getFormattedValue() {
        return formattedValueProperty.getValue();
    }

    /**
     * A value set here is replaced at the next update() whenever a provider is set.
     */
    public final void setFormattedValue(CharSequence value) {
        formattedValueProperty.setStrongValue(value);
    }

    public final int getMarkerPointWidth() {
        return markerPointWidthProperty.getValue();
    }

    public final void setMarkerPointWidth(int value) {
        markerPointWidthProperty.setStrongValue(value);
    }
}
