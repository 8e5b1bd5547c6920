/*
 * Base view for chart annotations. It stores the two anchor points, the axis ids, the surface
 * choice and the display options as smart properties, whose change listeners refresh or re-place
 * the view. It converts those values into layout coordinates on the chosen annotation surface.
 * attachTo wires it to a chart's service container, builds the placement strategy for the current
 * coordinate system and adds the view to its surface, and detach undoes these steps. refresh needs
 * window and service attachment plus both axis calculators; it recomputes annotationCoordinates,
 * asks the strategy whether the shape is in bounds, then places and shows the view or hides it.
 * Touch drags run through the strategy's adorner actions and are reported to the drag listener.
 */
package com.ixvevio.charting.visuals.annotations;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;

/**
 * @see IAnnotation
 */
public abstract class AnnotationBase extends FrameLayout implements IIxveVioSurfaceProvider, IAnnotation, IAnnotationContainer,
        IAnnotationInteractionService {

    /**
     * The second constructor argument picks the branch in AnnotationPropertyChangeListener that reacts to a
     * change. 0 (editable), 5, 6 and 8 do nothing. 10 handles selection, 11 hidden, 12 and 1 the
     * axis ids, 2 and 4 refresh, 3 moves surfaces, 7 repaints grips and 9 sets the z-index.
     */
    protected final SmartPropertyBoolean isEditableProperty = new SmartPropertyBoolean(new AnnotationPropertyChangeListener(AnnotationBase.this, 0), false);
    /**
     * Selecting attaches this view to the adorner layer and notifies the selection listener;
     * deselecting reverses both steps.
     */
    protected final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new AnnotationPropertyChangeListener(AnnotationBase.this, 10), false);
    protected final SmartPropertyBoolean isHiddenProperty = new SmartPropertyBoolean(new AnnotationPropertyChangeListener(AnnotationBase.this, 11), false);
    /**
     * Both axis ids start at the same default id. Changing one re-resolves the cached axis for
     * that direction and refreshes.
     */
    protected final SmartProperty xAxisIdProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 12), "DefaultAxisId");
    protected final SmartProperty yAxisIdProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 1), "DefaultAxisId");

    /**
     * Shared by the four point properties, so changing any of X1, Y1, X2 or Y2 triggers a refresh.
     */
    private final SmartProperty.IPropertyChangeListener refreshListener = new AnnotationPropertyChangeListener(AnnotationBase.this, 2);

    /**
     * Point values are null until set. A null value converts to a NaN coordinate in toCoordinate.
     */
    protected final SmartProperty x1Property = new SmartProperty(refreshListener, null);
    protected final SmartProperty y1Property = new SmartProperty(refreshListener, null);


    protected final SmartProperty x2Property = new SmartProperty(refreshListener, null);
    protected final SmartProperty y2Property = new SmartProperty(refreshListener, null);

    /**
     * Changing the surface moves the view from the old surface to the new one while the annotation
     * is attached.
     */
    protected final SmartProperty annotationSurfaceProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 3), AnnotationSurfaceEnum.AboveChart);
    protected final SmartProperty coordinateModeProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 4), AnnotationCoordinateMode.Absolute);
    protected final SmartProperty dragDirectionsProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 5), Direction2D.XyDirection);
    protected final SmartProperty resizeDirectionsProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 6), Direction2D.XyDirection);
    /**
     * No default value is given here. attachTo fills it from the theme provider's default grip,
     * and the grip is read whenever grips are drawn or hit-tested.
     */
    protected final SmartProperty resizingGripProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 7));
    protected final SmartProperty selectionDrawableProperty = new SmartProperty(new AnnotationPropertyChangeListener(AnnotationBase.this, 8), new DefaultAnnotationSelectionDrawable(Color.RED, 0.4f, 20.0f));
    /**
     * Copied into layoutParams.zIndex on each change, followed by a layout request.
     */
    protected final SmartPropertyInteger zIndexProperty = new SmartPropertyInteger(new AnnotationPropertyChangeListener(AnnotationBase.this, 9), 0);


    /**
     * Reused runnables posted through Dispatcher.runOnUiThread by makeInvisible, makeVisible and
     * invalidateElement, so no new object is made per call.
     */
    private final Dispatcher.InvisibleRunnable invisibleRunnable = new Dispatcher.InvisibleRunnable(this);
    private final Dispatcher.VisibleRunnable visibleRunnable = new Dispatcher.VisibleRunnable(this);
    protected final Dispatcher.InvalidateRunnable invalidateRunnable = new Dispatcher.InvalidateRunnable(this);

    /**
     * Holds this annotation's own services, registered in initialize. Once attached it links to
     * the chart's container, and isAttached reports that state.
     */
    private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    /**
     * Reused buffer. update and moveAnnotation fill it from the point properties, and the
     * placement strategy reads it for bounds checks, placement, hit-testing and drawing.
     */
    protected final AnnotationCoordinates annotationCoordinates = new AnnotationCoordinates();
    private IIxveVioSurface parentSurface;
    /**
     * Cached axes, written by update, the axes-changed callbacks and the axis-id listener. When
     * one is null, getXAxis or getYAxis looks the axis up by id.
     */
    IAxis xAxis;
    IAxis yAxis;
    /**
     * Set by AnnotationLicenseValidator. While it is false, getSurfaceForEnum returns null, so
     * attachTo adds the view to no surface and update returns without placing it.
     */
    boolean licensed;
    /**
     * Created from the current coordinate system when a strategy manager is set, and cleared on
     * detach. The drag, move and adorner-drawing methods call it without a null check, so they
     * rely on the annotation being attached.
     */
    private IAnnotationPlacementStrategy placementStrategy;
    /**
     * Passed to the placement strategy, which writes the position into it. The z-index listener
     * writes its zIndex.
     */
    final CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    /**
     * Set and cleared by onAttachedToWindow and onDetachedFromWindow. refresh does nothing while
     * it is false.
     */
    private boolean windowAttached;
    private OnAnnotationDragListener dragListener;
    private OnAnnotationSelectionChangeListener selectionChangeListener;
    private OnAnnotationIsHiddenChangeListener isHiddenChangeListener;
    /**
     * The action chosen in onDragStarted for the current drag. It is null when no drag is in
     * progress or when the touch hit nothing.
     */
    private IAnnotationAdornerAction adornerAction;

    {
        // Runs for every constructor, after the superclass constructor and after the field
        // initializers above. initialize needs those fields, serviceContainer and layoutParams.
        initialize();
    }

    protected AnnotationBase(Context context) {
        super(context);
    }

    protected AnnotationBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected AnnotationBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected AnnotationBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getXAxisId() {
        return (String) xAxisIdProperty.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setXAxisId(@NonNull String xAxisId) {
        xAxisIdProperty.setStrongValue(xAxisId);
    }

    public final Comparable getX1() {
        return (Comparable) x1Property.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setX1(Comparable x1) {
        // Each point setter fires the shared refresh listener, so setting several points outside a
        // suspended block refreshes once per call.
        x1Property.setStrongValue(x1);
    }

    public final Comparable getY1() {
        return (Comparable) y1Property.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setY1(Comparable y1) {
        y1Property.setStrongValue(y1);
    }

    public final Comparable getX2() {
        return (Comparable) x2Property.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setX2(Comparable x2) {
        x2Property.setStrongValue(x2);
    }

    public final Comparable getY2() {
        return (Comparable) y2Property.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setY2(Comparable y2) {
        y2Property.setStrongValue(y2);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getYAxisId() {
        return (String) yAxisIdProperty.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setYAxisId(@NonNull String yAxisId) {
        yAxisIdProperty.setStrongValue(yAxisId);
    }

    /**
     * Gets whether the annotation is currently selected
     */
    @Override
    public final boolean isSelected() {
        return isSelectedProperty.getValue();
    }

    /**
     * Sets whether the annotation is currently selected
     */
    @Override
    public final void setSelected(boolean isSelected) {
        isSelectedProperty.setStrongValue(isSelected);
    }

    /**
     * Gets whether the annotation is attached to a service container
     */
    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceContainer;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        // Validation runs again on attach, so licensed is current before getSurface is used below.
        new AnnotationLicenseValidator(0).validate(this);
        serviceContainer.attachTo(services);

        // The parent surface must be set before getSurface, getAdornerLayer and the theme lookup,
        // which all read it. The container is expected to provide an IIxveVioSurface.
        this.parentSurface = (IIxveVioSurface) services.getService(IIxveVioSurface.class);
        // Builds the placement strategy from the chart's strategy manager; update needs it once
        // the view is on a surface.
        this.onStrategyManagerChanged((IStrategyManager) serviceContainer.getService(IStrategyManager.class));

        IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        IAnnotationSurface surface = getSurface();
        if (surface != null) {
            // The view stays invisible after being added until an update finds it in bounds and
            // calls makeVisible.
            makeInvisible();
            surface.safeAdd(this);
        }

        // An annotation selected before attachTo gets its adorners now, because getAdornerLayer
        // returns null until parentSurface is set.
        if (isSelected()) {
            IAdornerLayer adornerLayer = getAdornerLayer();
            if (adornerLayer != null) {
                attachAdorners(adornerLayer);
            }
        }
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        // While the returned suspender is active, refresh skips its work; moveBasePointTo and
        // moveAnnotation use this.
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        // Suspended refresh calls are dropped, so one refresh brings the view up to date after the
        // changes.
        refresh();
    }

    @Override
    public void decrementSuspend() {
    }


    /**
     * Used by the internal implementation to get the x Axis instance associated with this annotation
     */
    @Override
    public IAxis getXAxis() {
        // Uses the cached axis when there is one, and otherwise looks the axis up by id. The
        // lookup gives null when the annotation is not attached.
        return xAxis != null ? xAxis : getXAxis((String) xAxisIdProperty.getValue());
    }

    /**
     * Used by the internal implementation to get the y Axis instance associated with this annotation
     */
    @Override
    public IAxis getYAxis() {
        return yAxis != null ? yAxis : getYAxis((String) yAxisIdProperty.getValue());
    }

    /**
     * Returns an instance of IIxveVioSurface on which this annotation is added
     */
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    /**
     * Returns annotation's layering order as a z-index
     */
    public final int getZIndex() {
        return zIndexProperty.getValue();
    }

    /**
     * Sets annotation's layering order as a z-index
     */
    public final void setZIndex(int zIndex) {
        zIndexProperty.setStrongValue(zIndex);
    }

    /**
     * Gets whether the annotation is hidden
     */
    public final boolean isHidden() {
        return isHiddenProperty.getValue();
    }

    /**
     * Hides this Annotation
     */
    public final void hide() {
        isHiddenProperty.setStrongValue(true);
    }

    /**
     * Shows this Annotation
     */
    public final void show() {
        isHiddenProperty.setStrongValue(false);
    }

    /**
     * Sets whether the annotation is hidden.
     */
    public final void setIsHidden(boolean isHidden) {
        isHiddenProperty.setStrongValue(isHidden);
    }

    /**
     * The selection drawable
     */
    @NonNull
    public final IAnnotationSelectionDrawable getAnnotationSelectionDrawable() {
        return (IAnnotationSelectionDrawable) selectionDrawableProperty.getValue();
    }

    /**
     * Sets an instance of {@link IAnnotationSelectionDrawable} to draw on selection.
     */
    public final void setAnnotationSelectionDrawable(@NonNull IAnnotationSelectionDrawable selectionOverlay) {
        selectionDrawableProperty.setStrongValue(selectionOverlay);
    }

    /**
     * Gets an instance of the grip to draw on resizing
     */
    @NonNull
    public final IResizingGrip getResizingGrip() {
        return (IResizingGrip) resizingGripProperty.getValue();
    }

    /**
     * Sets an instance of the grip to draw on resizing
     */
    public final void setResizingGrip(@NonNull IResizingGrip resizingGrip) {
        resizingGripProperty.setStrongValue(resizingGrip);
    }

    /**
     * Gets whether this annotation can be edited
     */
    @Override
    public final boolean getIsEditable() {
        return isEditableProperty.getValue();
    }

    /**
     * @param isEditable Sets whether this annotation can be edited (draggable and resizable)
     */
    public final void setIsEditable(boolean isEditable) {
        this.isEditableProperty.setStrongValue(isEditable);
    }

    /**
     * Gets coordinate mode, which defines how {@link #getX1()} / {@link #getX2()} / {@link #getY1()} / {@link #getY2()} coordinates are treated
     */
    @NonNull
    public final AnnotationCoordinateMode getCoordinateMode() {
        return (AnnotationCoordinateMode) coordinateModeProperty.getValue();
    }

    /**
     * Sets coordinate mode, which defines how {@link #getX1()} / {@link #getX2()} / {@link #getY1()} / {@link #getY2()} coordinates are treated
     */
    public final void setCoordinateMode(@NonNull AnnotationCoordinateMode coordinateMode) {
        coordinateModeProperty.setStrongValue(coordinateMode);
    }

    /**
     * Gets annotation surface, which defines what surface annotation should be drawn on
     */
    @NonNull
    public final AnnotationSurfaceEnum getAnnotationSurface() {
        return (AnnotationSurfaceEnum) annotationSurfaceProperty.getValue();
    }

    /**
     * Sets annotation surface, which defines what surface annotation should be drawn on
     */
    public final void setAnnotationSurface(@NonNull AnnotationSurfaceEnum annotationSurface) {
        annotationSurfaceProperty.setStrongValue(annotationSurface);
    }

    /**
     * Gets the drag directions allowed
     */
    @NonNull
    public final Direction2D getDragDirections() {
        return (Direction2D) this.dragDirectionsProperty.getValue();
    }

    /**
     * Sets the drag directions allowed
     */
    public final void setDragDirections(@NonNull Direction2D value) {
        this.dragDirectionsProperty.setStrongValue(value);
    }

    /**
     * Gets the resize directions allowed
     */
    @NonNull
    public final Direction2D getResizeDirections() {
        return (Direction2D) this.resizeDirectionsProperty.getValue();
    }

    /**
     * Sets the resize directions allowed
     */
    public final void setResizeDirections(@NonNull Direction2D value) {
        this.resizeDirectionsProperty.setStrongValue(value);
    }


    /**
     * Returns true if the point specified is within the bounds of the annotation, otherwise false.
     */
    protected boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    /**
     * Returns true if the point specified is within the bounds of the annotation, otherwise false. The point is
     * relative to the hit-testable element passed as the canvas parameter
     */
    protected boolean isPointWithinBounds(float x, float y, @NonNull IHitTestable canvas) {
        return ViewUtil.isPointWithinBounds(this, x, y, canvas);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowAttached = true;
        // Refreshes here because refresh calls made before the window attached returned without
        // updating.
        this.refresh();
    }

    @Override
    protected final void onDetachedFromWindow() {
        windowAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void applyThemeProvider(@NonNull IThemeProvider themeProvider) {
        // Only the grip comes from the theme. It is written with setWeakValue here, while the
        // public setter uses setStrongValue.
        resizingGripProperty.setWeakValue(themeProvider.getDefaultAnnotationGrip());
    }

    @Override
    public final boolean onTrySelectAnnotationContainer() {
        // Selection needs an editable annotation and a parent surface. The annotations collection
        // decides whether the selection succeeds.
        return this.getIsEditable() && this.parentSurface != null && this.parentSurface.getAnnotations().trySelectAnnotation(this);
    }

    public final boolean isEditable() {
        return isEditableProperty.getValue();
    }

    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public void detach() {
        // Adorners and the surface are removed while parentSurface is still set, because
        // getAdornerLayer and getSurface return null once it is cleared, which would leave this
        // view on the surface.
        if (isSelected()) {
            IAdornerLayer adornerLayer = getAdornerLayer();
            if (adornerLayer != null) {
                detachAdorners(adornerLayer);
            }
        }

        IAnnotationSurface surface = getSurface();
        if (surface != null) {
            surface.safeRemove(this);
        }

        // Passing null clears the placement strategy.
        this.onStrategyManagerChanged(null);
        this.parentSurface = null;

        serviceContainer.detach();
    }

    @Override
    public void onStrategyManagerChanged(IStrategyManager strategyManager) {
        if (strategyManager != null) {
            this.placementStrategy = initPlacementStrategy(strategyManager.getCurrentCoordinateSystem());

        } else {
            this.placementStrategy = null;
        }
    }

    @Override
    public void onXAxesCollectionChanged(@NonNull CollectionChangedEventArgs args) {
        // Re-resolved by id after any change to the axes, so the cached axis follows a replaced
        // axis. It becomes null if the lookup finds none.
        xAxis = getXAxis(getXAxisId());
    }

    @Override
    public void onYAxesCollectionChanged(@NonNull CollectionChangedEventArgs args) {
        yAxis = getYAxis(getYAxisId());
    }

    @Override
    public void onXAxesDrasticallyChanged(@NonNull IIxveVioSurface surface) {
        xAxis = getXAxis(getXAxisId());
    }

    @Override
    public void onYAxesDrasticallyChanged(@NonNull IIxveVioSurface surface) {
        yAxis = getYAxis(getYAxisId());
    }

    @Override
    public void onAxisAlignmentChanged(@NonNull IAxis axis, @NonNull AxisAlignment oldValue, @NonNull AxisAlignment newValue) {
    }

    @Override
    protected final boolean dispatchGenericPointerEvent(MotionEvent event) {
        // Events outside this view's bounds are not dispatched and return false.
        return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchGenericPointerEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return isPointWithinBounds(event.getX(), event.getY()) && super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch first tries to select the annotation. The default view handling runs only when
        // selection fails.
        return onTrySelectAnnotationContainer() || super.onTouchEvent(event);
    }

    public void onAnnotationSelected() {
        // Let derived types do something in response to this event
    }

    public void onAnnotationUnselected() {
        // Let derived types do something in response to this event
    }

    @Override
    public boolean onDragStarted(float posX, float posY, @NonNull IAdornerLayer owner) {
        // The strategy picks a resize action for a grip or a move action for the body. The choice
        // is kept for the following onDragDelta and onDragEnded calls.
        IAnnotationAdornerAction actionForPoint = this.placementStrategy.selectAdornerActionForPoint(posX, posY, owner);
        this.adornerAction = actionForPoint;

        boolean success = actionForPoint != null;
        if (success) {
            actionForPoint.onAdornerDragStarted(posX, posY);
            this.notifyOnDragStarted();
        }

        return success;
    }

    @Override
    public final boolean onDragDelta(float deltaX, float deltaY) {
        // Deltas that arrive without an action from onDragStarted are ignored and return false.
        if (this.adornerAction != null) {
            this.adornerAction.onAdornerDragDelta(deltaX, deltaY);
            this.notifyOnDragDelta(deltaX, deltaY);

            return true;
        }

        return false;
    }

    @Override
    public final void onDragEnded() {
        try {
            if (this.adornerAction != null) {
                this.adornerAction.onAdornedDragEnded();
                this.notifyOnDragEnded();
            }

        } finally {
            // Cleared in finally so an action that throws cannot carry over into the next drag.
            this.adornerAction = null;
        }
    }

    @Override
    public void onDrawAdorner(@NonNull Canvas canvas) {
        placementStrategy.drawAdorner(canvas);
    }

    public void setOnAnnotationDragListener(OnAnnotationDragListener listener) {
        dragListener = listener;
    }

    public void setOnAnnotationSelectionChangeListener(OnAnnotationSelectionChangeListener listener) {
        selectionChangeListener = listener;
    }

    public void setOnAnnotationIsHiddenChangeListener(OnAnnotationIsHiddenChangeListener listener) {
        isHiddenChangeListener = listener;
    }

    /**
     * Moves the base point with the given grip index to the specified coordinates, if the annotation is editable.
     */
    public final void moveBasePointTo(float x, float y, int index) {
        // Moves are ignored on annotations that are not editable, as in moveAnnotation.
        if (!getIsEditable()) {
            return;
        }

        // Suspending makes the refresh calls from property changes return early during the move.
        // dispose ends the suspension even if the strategy throws.
        IDisposable disposable = suspendUpdates();
        try {
            placementStrategy.moveBasePointTo(x, y, index);
        } finally {
            disposable.dispose();
        }
    }

    /**
     * To move the annotation deltaX and deltaY away from its current position (in layout values)
     */
    public final void moveAnnotation(float deltaX, float deltaY) {
        if (!isEditableProperty.getValue()) {
            return;
        }

        IDisposable disposable = suspendUpdates();
        try {
            ICoordinateCalculator xCoordinateCalculator = getXAxis().getCurrentCoordinateCalculator();
            ICoordinateCalculator yCoordinateCalculator = getYAxis().getCurrentCoordinateCalculator();
            IAnnotationSurface surface = getSurface();

            // Coordinates are recomputed from the current properties first, because the strategy
            // moves the points from annotationCoordinates, which may be out of date.
            updateAnnotationCoordinates(annotationCoordinates, surface, xCoordinateCalculator, yCoordinateCalculator);

            placementStrategy.moveAnnotationTo(annotationCoordinates, deltaX, deltaY, surface);

        } finally {
            disposable.dispose();
        }
    }

    @Override
    public void invalidateElement() {
        Dispatcher.runOnUiThread(invalidateRunnable);
    }

    public void updateAdorner() {
        IAdornerLayer adornerLayer = getAdornerLayer();

        if (adornerLayer != null) {
            adornerLayer.postInvalidate();
        }
    }

    protected void setXYPropertiesFromIndex(final Comparable xVal, final Comparable yVal, int index) {

        // Indices are the grip corners: 0 = (X1,Y1), 1 = (X2,Y1), 2 = (X2,Y2), 3 = (X1,Y2). Any
        // other index sets nothing.
        switch (index) {
            case 0:
                setX1(xVal);
                setY1(yVal);
                break;
            case 1:
                setX2(xVal);
                setY1(yVal);
                break;
            case 2:
                setX2(xVal);
                setY2(yVal);
                break;
            case 3:
                setX1(xVal);
                setY2(yVal);
                break;
        }
    }


    @Override
    public final void refresh() {
        ICoordinateCalculator xCoordinateCalculator = null;
        ICoordinateCalculator yCoordinateCalculator = null;

        // Suspended refreshes are dropped, not queued.
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine("Annotation", "IsSuspended=true. Ignoring refresh() call");
            return;
        }

        // Both attachments are required. onAttachedToWindow refreshes again once the window side
        // arrives.
        if (windowAttached && serviceContainer.isAttached()) {
            IAxisCore xAxis = getXAxis();
            if (xAxis != null) {
                xCoordinateCalculator = xAxis.getCurrentCoordinateCalculator();
            }

            IAxisCore yAxis = getYAxis();
            if (yAxis != null) {
                yCoordinateCalculator = yAxis.getCurrentCoordinateCalculator();
            }

            // tryUpdate only updates when both calculators exist, so a missing axis leaves the
            // annotation where it was.
            tryUpdate(xCoordinateCalculator, yCoordinateCalculator);
        }
    }

    @Override
    public void update(IAxis xAxis, IAxis yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;

        // Caches the passed axes before updating, so later getXAxis and getYAxis calls return them
        // without a lookup.
        update(xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator());
    }

    protected void update(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {
        IAnnotationSurface annotationsSurface = getSurface();

        if (annotationsSurface == null) {
            return;
        }

        AnnotationCoordinates coordinates = this.annotationCoordinates;
        coordinates.clear();

        updateAnnotationCoordinates(coordinates, annotationsSurface, xCoordinateCalculator, yCoordinateCalculator);
        boolean isInBounds = placementStrategy.isInBounds(coordinates, annotationsSurface);

        // An annotation that is in bounds but hidden is neither placed nor shown. One that is out
        // of bounds is made invisible whether hidden or not.
        if (isInBounds) {
            if (!isHidden()) {
                updateAnnotationPlacement();
                makeVisible();
            }

        } else {
            makeInvisible();
        }
    }

    protected void updateAnnotationPlacement() {
        // The view (a line draws from the coordinates) and the adorner layer are invalidated after
        // placement so the drawing and the grips follow the new position.
        placementStrategy.placeAnnotation(annotationCoordinates, layoutParams);
        invalidateElement();
        updateAdorner();
    }

    protected void updateAnnotationCoordinates(@NonNull AnnotationCoordinates coordinates, @NonNull IAnnotationSurface annotationsSurface, @NonNull ICoordinateCalculator xCoordinateCalculator, @NonNull ICoordinateCalculator yCoordinateCalculator) {

        // Get the bounds of the annotation surface
        coordinates.annotationsSurfaceBounds.set(annotationsSurface.getLayoutRect());

        // Get the points and convert to coordinates
        Comparable x1 = (Comparable) this.x1Property.getValue();
        Comparable y1 = (Comparable) this.y1Property.getValue();
        Comparable x2 = (Comparable) this.x2Property.getValue();
        Comparable y2 = (Comparable) this.y2Property.getValue();
        PointF pt1 = coordinates.pt1;
        PointF pt2 = coordinates.pt2;

        updatePointCoordinates(pt1, x1, y1, annotationsSurface, xCoordinateCalculator, yCoordinateCalculator);
        updatePointCoordinates(pt2, x2, y2, annotationsSurface, xCoordinateCalculator, yCoordinateCalculator);

        // Each calculator's coordinates offset is stored alongside the two points.
        coordinates.offset.set(xCoordinateCalculator.getCoordinatesOffset(), yCoordinateCalculator.getCoordinatesOffset());
    }

    /**
     * Fills outCoordinates with layout x and y. Each value is scaled along the surface side its
     * calculator runs on. When the x calculator is vertical, the pair is swapped so
     * outCoordinates.x stays horizontal. A null calculator leaves its value at 0.
     */
    protected void updatePointCoordinates(PointF outCoordinates, Comparable x, Comparable y, IAnnotationSurface annotationSurface, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {
        float xPos = 0f, yPos = 0f;

        if (xCoordinateCalculator != null) {
            int xLength;
            Direction2D direction;

            if (xCoordinateCalculator.isHorizontalAxisCalculator()) {
                xLength = annotationSurface.getLayoutWidth();
                direction = Direction2D.XDirection;
            } else {
                xLength = annotationSurface.getLayoutHeight();
                direction = Direction2D.YDirection;
            }

            xPos = toCoordinate(x, xLength, xCoordinateCalculator, direction);
        }

        if (yCoordinateCalculator != null) {
            int yLength;
            Direction2D direction;

            if (yCoordinateCalculator.isHorizontalAxisCalculator()) {
                yLength = annotationSurface.getLayoutWidth();
                direction = Direction2D.XDirection;
            } else {
                yLength = annotationSurface.getLayoutHeight();
                direction = Direction2D.YDirection;
            }

            yPos = toCoordinate(y, yLength, yCoordinateCalculator, direction);
        }

        if (xCoordinateCalculator != null && !xCoordinateCalculator.isHorizontalAxisCalculator()) {
            // Example: with a vertical x axis, an X value that maps to 120 along the height
            // becomes outCoordinates.y = 120, and the Y value's horizontal position becomes
            // outCoordinates.x.
            outCoordinates.set(yPos, xPos);

        } else {
            outCoordinates.set(xPos, yPos);
        }
    }

    /**
     * Converts a value to a layout coordinate using the coordinate calculator provided, or, for relative coordinate modes
     * in the given direction, by scaling it with coordinateCalculatorSize. Returns NaN for a null value.
     *
     * @param viewPortCoordinate       the value to convert
     * @param coordinateCalculatorSize the size of the annotation surface in the given direction
     * @param coordinateCalculator     the coordinate calculator used for absolute values
     * @param direction                the direction of the value
     * @return the layout coordinate
     */
    protected float toCoordinate(Comparable viewPortCoordinate, int coordinateCalculatorSize, @NonNull ICoordinateCalculator coordinateCalculator, @NonNull Direction2D direction) {
        if (viewPortCoordinate != null) {
            AnnotationCoordinateMode coordinateMode = getCoordinateMode();

            // Relative values are fractions of the surface side: 0.25 on a 400-pixel width gives
            // 100. Absolute values go through the axis calculator.
            if (coordinateMode == AnnotationCoordinateMode.Relative || (coordinateMode == AnnotationCoordinateMode.RelativeX && direction == Direction2D.XDirection) || (coordinateMode == AnnotationCoordinateMode.RelativeY && direction == Direction2D.YDirection)) {
                double coordinate = ComparableUtil.toDouble(viewPortCoordinate);
                return (float) (coordinate * (double) coordinateCalculatorSize);
            } else {
                final double coordinate = ComparableUtil.toDouble(viewPortCoordinate);
                return coordinateCalculator.getCoordinate(coordinate);
            }
        } else {
            return Float.NaN;
        }
    }

    /**
     * Converts a layout coordinate to a data value of the axis, or to a relative value for relative coordinate modes
     */
    protected Comparable fromCoordinate(final float viewPortCoordinate, final IAxis axis) {
        final Direction2D xDirection = Direction2D.XDirection;
        final Direction2D yDirection = Direction2D.YDirection;
        // The direction comes from the axis orientation, so a rotated axis picks the relative mode
        // matching the side it lies along.
        final Direction2D direction = axis.isHorizontalAxis() ? xDirection : yDirection;
        final AnnotationCoordinateMode coordinateMode = getCoordinateMode();

        if (coordinateMode == AnnotationCoordinateMode.Relative || (coordinateMode == AnnotationCoordinateMode.RelativeX && direction == xDirection) || (coordinateMode == AnnotationCoordinateMode.RelativeY && direction == yDirection)) {
            return fromRelativeCoordinate(viewPortCoordinate, axis);
        } else {
            return axis.getDataValue(viewPortCoordinate);
        }
    }

    protected Comparable fromRelativeCoordinate(final float viewPortCoordinate, final IAxis axis) {
        final ILayoutable surface = getSurface();
        final float size = axis.isHorizontalAxis() ? surface.getLayoutWidth() : surface.getLayoutHeight();
        // The inverse of the relative case in toCoordinate: 100 on a 400-pixel side gives 0.25,
        // boxed as a Double. A side of zero size gives an infinite or NaN value from float
        // division.
        return (double) (viewPortCoordinate / size);
    }

    protected void moveBasePointTo(final float x, final float y, final int index, final IAxis xAxis, final IAxis yAxis) {
        Comparable xVal, yVal;

        // With a horizontal x axis, layout x maps to the x value. With a vertical x axis the roles
        // swap: a grip dragged to (40, 120) gives X from 120 and Y from 40.
        if (xAxis.isHorizontalAxis()) {
            xVal = fromCoordinate(x, xAxis);
            yVal = fromCoordinate(y, yAxis);
        } else {
            xVal = fromCoordinate(y, xAxis);
            yVal = fromCoordinate(x, yAxis);
        }

        setXYPropertiesFromIndex(xVal, yVal, index);
    }

    protected final IAxis getXAxis(final String id) {
        IAxis axis = null;

        // parentSurface is set only after attachTo, so without an attached container this returns
        // null.
        if (serviceContainer.isAttached()) {
            AxisCollection axesCollection = parentSurface.getXAxes();

            if (axesCollection != null) {
                axis = axesCollection.getAxisById(id);
            }
        }

        return axis;
    }

    protected final IAxis getYAxis(final String id) {
        IAxis axis = null;

        if (serviceContainer.isAttached()) {
            AxisCollection axesCollection = parentSurface.getYAxes();

            if (axesCollection != null) {
                axis = axesCollection.getAxisById(id);
            }
        }

        return axis;
    }

    protected abstract IAnnotationPlacementStrategy initPlacementStrategy(@NonNull CoordinateSystem coordinateSystem);


    protected void onXAxisIdChanged() {

    }

    protected void onYAxisIdChanged() {

    }

    protected void attachAdorners(IAdornerLayer adornerLayer) {
        adornerLayer.safeAddAdorner(this);
    }

    protected void detachAdorners(IAdornerLayer adornerLayer) {
        adornerLayer.safeRemoveAdorner(this);
    }

    protected final IAdornerLayer getAdornerLayer() {
        // Null before attachTo and after detach.
        return this.parentSurface != null ? this.parentSurface.getAdornerLayer() : null;
    }

    protected final IAnnotationSurface getSurface() {
        return getSurfaceForEnum(getAnnotationSurface());
    }

    protected final void notifyOnDragStarted() {
        if (dragListener != null) {
            dragListener.onDragStarted(this);
        }
    }

    protected final void notifyOnDragEnded() {
        if (dragListener != null) {
            dragListener.onDragEnded(this);
        }
    }

    protected final void notifyOnDragDelta(float deltaX, float deltaY) {
        if (dragListener != null) {
            dragListener.onDragDelta(this, deltaX, deltaY);
        }
    }

    // Lets the property listeners of this package resolve a surface through the private lookup
    static IAnnotationSurface resolveSurface(AnnotationBase annotation, AnnotationSurfaceEnum annotationSurfaceEnum) {
        return annotation.getSurfaceForEnum(annotationSurfaceEnum);
    }

    private IAnnotationSurface getSurfaceForEnum(AnnotationSurfaceEnum annotationSurfaceEnum) {
        // Returns null instead of throwing when there is no parent surface or the annotation is
        // unlicensed, so update and attachTo skip their work.
        if (parentSurface == null || !licensed) {
            return null;
        } else {
            // The first three surface kinds map to the chart, the x axis and the y axis surface
            switch (annotationSurfaceEnum.ordinal()) {
                case 0:
                    return parentSurface.getAnnotationSurface();
                case 1: {
                    IAxis xAxis = getXAxis();
                    return xAxis != null ? xAxis.getAxisModifierSurface() : null;
                }
                case 2: {
                    IAxis yAxis = getYAxis();
                    return yAxis != null ? yAxis.getAxisModifierSurface() : null;
                }
                default:
                    throw new IllegalArgumentException(String.format("Cannot get an annotation surface for %s", annotationSurfaceEnum.name()));
            }
        }
    }

    private void initialize() {

        serviceContainer.registerService(IAnnotation.class, this);
        serviceContainer.registerService(IAnnotationInteractionService.class, this);

        // Installs the shared layoutParams instance, so the changes the placement strategy and the
        // z-index listener make to it apply to this view.
        setLayoutParams(layoutParams);

        // Sets licensed at construction; attachTo checks again.
        new AnnotationLicenseValidator(0).validate(this);
    }

    public void makeInvisible() {
        Dispatcher.runOnUiThread(invisibleRunnable);
    }

    public boolean isCoordinateValid(float coordinate, int layoutSize) {
        // Half-open range: with layoutSize 100, 99.5 is valid and 100 is not. NaN fails both
        // comparisons, so it is invalid.
        return coordinate >= 0f && coordinate < layoutSize;
    }

    public void makeVisible() {
        Dispatcher.runOnUiThread(visibleRunnable);
    }

    protected void tryUpdate(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {
        // Both calculators are needed because update converts both coordinates of each point.
        if (xCoordinateCalculator != null && yCoordinateCalculator != null) {
            update(xCoordinateCalculator, yCoordinateCalculator);
        }
    }

    /**
     * These package helpers let AnnotationPropertyChangeListener reach members that are protected
     * or private here.
     */
    static void attachAdornersIfAvailable(final AnnotationBase annotation) {
        final IAdornerLayer adornerLayer = annotation.getAdornerLayer();
        if (adornerLayer != null) {
            annotation.attachAdorners(adornerLayer);
        }
    }

    static void detachAdornersIfAvailable(final AnnotationBase annotation) {
        final IAdornerLayer adornerLayer = annotation.getAdornerLayer();
        if (adornerLayer != null) {
            annotation.detachAdorners(adornerLayer);
        }
    }

    static void notifyAnnotationSelected(final AnnotationBase annotation) {
        // The overridable hook runs before the external listener.
        annotation.onAnnotationSelected();
        final OnAnnotationSelectionChangeListener listener = annotation.selectionChangeListener;
        if (listener != null) {
            listener.onSelected(annotation);
        }
    }

    static void notifyAnnotationUnselected(final AnnotationBase annotation) {
        annotation.onAnnotationUnselected();
        final OnAnnotationSelectionChangeListener listener = annotation.selectionChangeListener;
        if (listener != null) {
            listener.onUnselected(annotation);
        }
    }

    static void notifyIsHiddenChanged(final AnnotationBase annotation) {
        final OnAnnotationIsHiddenChangeListener listener = annotation.isHiddenChangeListener;
        if (listener != null) {
            listener.onIsHiddenChanged(annotation);
        }
    }
}
