/*
 * Holds what every point marker shares: a fill style, a stroke style, a size in pixels and the
 * renderable series it is attached to. A change to either style or to the size calls
 * invalidateElement. That call passes the redraw request on to the attached series and does
 * nothing while the marker is detached. attachTo finds the series in a service container, and
 * detach clears it. Subclasses do the drawing in onDraw.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class BasePointMarker implements IPointMarker {
    /**
     * Both style properties share this listener, so storing a new fill or stroke value invalidates
     * the attached series.
     */
    private final SmartProperty.IPropertyChangeListener propertyChangeListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(@NonNull Object oldValue, @NonNull Object newValue) {
            invalidateElement();
        }
    };

    /**
     * By default the fill is solid white and the pen is solid black with a width of 1.
     */
    protected final SmartProperty fillStyleProperty = new SmartProperty(propertyChangeListener, new SolidBrushStyle(Color.WHITE));
    protected final SmartProperty strokeStyleProperty = new SmartProperty(propertyChangeListener, new SolidPenStyle(Color.BLACK, true, 1, null));

    private IRenderableSeries renderableSeries;

    private int width, height;

    public final BrushStyle getFillStyle() {
        return (BrushStyle) fillStyleProperty.getValue();
    }

    public final int getHeight() {
        return height;
    }

    /**
     * The setters ignore an equal value, so an unchanged size causes no redraw. setSize checks
     * both sides and reports once: after setSize(10, 10), a call to setSize(10, 12) calls
     * onSizeChanged once with (10, 12).
     */
    public void setHeight(int height) {
        if (this.height == height) {
            return;
        }

        this.height = height;

        onSizeChanged(width, height);
    }

    public final void setWidth(int width) {
        if (this.width == width) {
            return;
        }

        this.width = width;

        onSizeChanged(width, height);
    }

    public void setSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }

        this.width = width;
        this.height = height;

        onSizeChanged(width, height);
    }


    public final int getWidth() {
        return width;
    }

    public final PenStyle getStrokeStyle() {
        return (PenStyle) strokeStyleProperty.getValue();
    }

    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    public final boolean isAttached() {
        return renderableSeries != null;
    }

    /**
     * The series comes from the container, not from a parameter, and once stored it receives every
     * invalidateElement call.
     */
    public void attachTo(@NonNull IServiceContainer services) {
        final IRenderableSeries renderableSeries = services.getService(IRenderableSeries.class);

        if (this.renderableSeries == renderableSeries) {
            return;
        }

        this.renderableSeries = renderableSeries;
    }

    public void detach() {
        renderableSeries = null;
    }

    @Override
    public void onRenderSurfaceChanged() {

    }

    /**
     * Subclasses draw the marker for the entries start to end of vectors, using the pen and brush
     * styles passed in.
     */
    public abstract void onDraw(
            @NonNull IRenderContext2D renderContext,
            @NonNull IAssetManager2D assetManager2D,
            @NonNull PenStyle strokePaint,
            @NonNull BrushStyle fillPaint,
            float scale,
            @NonNull float[] vectors,
            int start,
            int end);

    /**
     * By default a size change only requests a redraw; an override that wants the new size should
     * still invalidate or call super.
     */
    protected void onSizeChanged(int width, int height) {
        invalidateElement();
    }

    public void invalidateElement() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        final IInvalidatableElement invalidatableElement = this.renderableSeries;

        if (invalidatableElement != null) {
            invalidatableElement.invalidateElement();
        }
    }

    /**
     * The setters store strong values, as the series setters do; the series classes take theme
     * defaults through setWeakValue.
     */
    public final void setFillStyle(BrushStyle value) {
        fillStyleProperty.setStrongValue(value);
    }

    public final void setStrokeStyle(PenStyle value) {
        strokeStyleProperty.setStrongValue(value);
    }
}
