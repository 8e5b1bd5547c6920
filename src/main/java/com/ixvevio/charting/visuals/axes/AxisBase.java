/*
 * Implements the shared behaviour of a chart axis on top of AxisCore. It keeps styling and title
 * properties whose change listeners feed invalidation or layout notification, and it owns a set of
 * pluggable collaborators that are attached to and detached from the surface together: axis, title
 * and grid-line renderers, a layout manager, a range calculation helper and an info provider.
 * Invalidation raises two dirty flags. updateAxisMeasurements consumes isProvidersDirty, measures,
 * and raises isRenderersDirty, which update() then consumes to lay out the renderers before onDraw
 * paints. Any change in size, orientation or placement rebuilds the coordinate calculator from
 * AxisParams, which is filled under paramsLock; zoom and scroll work on a clone of the visible
 * range through that calculator's interactivity helper.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.IRangeCalculationHelper;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.Map;
import java.util.Objects;

@SuppressWarnings({"UnusedDeclaration", "JavaDoc"})
public abstract class AxisBase extends AxisCore implements IIxveVioSurfaceProvider, IAxis {

    // AXIS
    protected final SmartPropertyBoolean isLabelCullingEnabledProperty;
    // Like the culling flag, this uses the inherited invalidateElementCallback, so a change only
    // invalidates and does not notify the layout manager or renderers.
    protected final SmartPropertyBoolean autoFitMarginLabelsProperty;
    protected final SmartProperty axisTickLabelStyleProperty;
    // Title placement and orientation use AxisLayoutChangeListener instead, because changing them
    // alters the axis size, so layout must be redone as well as redrawing.
    protected final SmartProperty axisTitlePlacementProperty;
    protected final SmartProperty axisTitleOrientationProperty;
    protected final SmartPropertyInteger axisTitleGravityProperty;
    // Its listener is ThemeableAxisPropertyListener with classId 0, which copies every change onto
    // the grid line and band properties.
    protected final SmartPropertyBoolean isPrimaryAxisProperty;
    // A single instance, mutated in place by updateAxisParams while paramsLock is held; the
    // coordinate calculators are built from it and getAxisOffset/getAxisViewportDimension read it
    // directly.
    private final AxisParams axisParams;
    private final ReadWriteLock paramsLock;
    // Filled by the layout manager's measure step and cleared when the axis is GONE.
    private final AxisLayoutState layoutState;
    // The live bounds given by layoutArea; width, height and offset are all derived from it, so it
    // is returned by reference rather than copied.
    private final Rect layoutRect;
    private final IAxisModifierSurface axisModifierSurface;
    protected ICoordinateCalculator currentCoordinateCalculator;
    protected IAxisInteractivityHelper currentInteractivityHelper;
    // Volatile because these flags are raised by invalidateElement and cleared by the measure and
    // update passes, which may run on different threads. isProvidersDirty asks for a new measure,
    // and isRenderersDirty asks for a new renderer layout.
    protected volatile boolean isRenderersDirty;
    protected volatile boolean isProvidersDirty;
    private int titleMarginLeft;
    private int titleMarginTop;
    private int titleMarginRight;
    private int titleMarginBottom;
    private IIxveVioSurface surface;
    private IAxisRenderer axisRenderer;
    private IAxisGridLinesRenderer gridLinesRenderer;
    private IAxisTitleRenderer axisTitleRenderer;
    private IAxisLayoutManager axisLayoutManager;
    private IRangeCalculationHelper rangeCalculationHelper;
    private IAxisInfoProvider axisInfoProvider;
    private String axisId;
    private AxisAlignment axisAlignment;
    private boolean centerAxisFlag;
    private boolean xAxisFlag;
    // Starts as LinearLayout.HORIZONTAL; isHorizontalAxis compares against that constant only, so
    // any other value counts as vertical.
    private int orientation;
    // The int default of 0 equals View.VISIBLE, so a new axis is drawn until setVisibility says
    // otherwise.
    private int visibility;

    // The dirty flags are set to false here, but each renderer and layout manager setter below
    // calls invalidateElement(true). With no surface attached yet, that only raises both flags, so
    // the first updateAxisMeasurements after construction always measures.
    protected AxisBase(@NonNull final IRange initialRange, @NonNull final IAxisModifierSurface axisModifierSurface) {
        super(initialRange);

        final AxisLayoutChangeListener layoutChangeListener = new AxisLayoutChangeListener(this);

        this.isLabelCullingEnabledProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
        this.autoFitMarginLabelsProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
        this.axisTickLabelStyleProperty = new SmartProperty(invalidateElementCallback, AxisBase.DEFAULT_AXIS_TICK_LABEL_STYLE);
        this.axisTitlePlacementProperty = new SmartProperty(layoutChangeListener, AxisTitlePlacement.Auto);
        this.axisTitleOrientationProperty = new SmartProperty(layoutChangeListener, AxisTitleOrientation.Auto);
        this.axisTitleGravityProperty = new SmartPropertyInteger(invalidateElementCallback, Gravity.CENTER);
        this.isPrimaryAxisProperty = new SmartPropertyBoolean(new ThemeableAxisPropertyListener(this, 0));

        this.axisParams = new AxisParams();
        this.paramsLock = new ReadWriteLock();
        this.layoutState = new AxisLayoutState();
        this.axisId = "DefaultAxisId";
        this.axisAlignment = AxisAlignment.Auto;
        this.centerAxisFlag = false;
        this.orientation = LinearLayout.HORIZONTAL;
        this.isRenderersDirty = false;
        this.isProvidersDirty = false;
        this.layoutRect = new Rect();

        // The axis registers itself as the IAxis service in its own container, so collaborators
        // attached later can look it up.
        getServices().registerService(IAxis.class, this);

        Guard.notNull(axisModifierSurface, "axisModifierSurface");
        this.axisModifierSurface = axisModifierSurface;
        // init receives this axis before any renderer or layout manager is installed, so it must
        // not depend on them.
        this.axisModifierSurface.init(this);

        final boolean isPriAxis = getIsPrimaryAxis();
        // The grid line and band defaults follow the primary flag's initial value here; later
        // changes are copied by the property listener.
        AxisBase.setGridLinesAndBandsEnabled(this, isPriAxis);

        this.setAxisRenderer(new DefaultAxisRenderer());
        this.setGridLinesRenderer(new DefaultGridLinesRenderer());
        this.setAxisTitleRenderer(new DefaultAxisTitleRenderer());
        this.setAxisLayoutManager(new DefaultAxisLayoutManager());
        this.setAxisInfoProvider(new DefaultAxisInfoProvider());
    }

    // Sets the three drawing properties through setWeakValue, while the public setters in this
    // class use setStrongValue.
    static void setGridLinesAndBandsEnabled(final AxisBase axisBase, final boolean value) {
        axisBase.drawMinorGridLinesProperty.setWeakValue(value);
        axisBase.drawMajorGridLinesProperty.setWeakValue(value);
        axisBase.drawMajorBandsProperty.setWeakValue(value);
    }

    public static final AxisTickLabelStyle DEFAULT_AXIS_TICK_LABEL_STYLE = new AxisTickLabelStyle(17, 5, Typeface.NORMAL, 5, 0);

    // Size changes alter the viewport dimension and the offset that updateAxisParams reads, so the
    // calculator must be rebuilt before the forced redraw.
    protected void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
        this.recreateCalculator();
        this.invalidateElement(true);
    }

    // Tells the collaborators whose output depends on axis geometry, in this order: layout
    // manager, axis renderer, title renderer. The grid-line renderer is not told here; it is laid
    // out again in update() from the viewport size.
    final void notifyLayoutChanged() {
        this.axisLayoutManager.onAxisLayoutChanged();
        this.axisRenderer.onAxisLayoutChanged();
        this.axisTitleRenderer.onAxisLayoutChanged();
    }

    /**
     * @param container The service locator container from the surface
     */
    @Override
    public final void attachTo(final IServiceContainer container) {
        // The container must supply an IIxveVioSurface, since the result is dereferenced right
        // away to register the modifier surface.
        super.attachTo(container);

        this.surface = container.<IIxveVioSurface>getService(IIxveVioSurface.class);
        this.surface.addAxisModifierSurface(axisModifierSurface);

        // A theme is applied only when ThemeManager knows the surface's theme; otherwise the
        // current property values stay.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(surface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        // Each collaborator is attached with the surface's container, because they may have been
        // installed in the constructor or by setters before any surface existed.
        AxisCore.tryAttachTo(this, rangeCalculationHelper);
        AxisCore.tryAttachTo(this, axisInfoProvider);
        AxisCore.tryAttachTo(this, axisRenderer);
        AxisCore.tryAttachTo(this, axisTitleRenderer);
        AxisCore.tryAttachTo(this, gridLinesRenderer);
        AxisCore.tryAttachTo(this, axisLayoutManager);
    }

    @Override
    public void updateCore(final RenderPassState renderPassState) {
        getTickCoordinatesProvider().update();
    }

    /**
     * Detaches from the surface
     */
    @Override
    public final void detach() {
        // Mirrors attachTo in the same order. It requires a prior attach, because surface is
        // dereferenced to remove the modifier surface before the field is cleared.
        AxisCore.tryDetachFrom(this, rangeCalculationHelper);
        AxisCore.tryDetachFrom(this, axisInfoProvider);
        AxisCore.tryDetachFrom(this, axisRenderer);
        AxisCore.tryDetachFrom(this, axisTitleRenderer);
        AxisCore.tryDetachFrom(this, gridLinesRenderer);
        AxisCore.tryDetachFrom(this, axisLayoutManager);
        this.surface.removeAxisModifierSurface(axisModifierSurface);
        this.surface = null;
        super.detach();
    }

    @NonNull
    @Override
    public final View getView() {
        // The axis has no view of its own; the modifier surface provides it, along with context,
        // bounds and hit testing further down.
        return axisModifierSurface.getView();
    }

    public final IIxveVioSurface getParentSurface() {
        return this.surface;
    }

    /**
     * Gets the axis unique identifier string. Used to match up axes using the XAxisId and axis YAxisId
     * properties on renderable series
     *
     * @return the axis unique identifier string
     */
    @Override
    public final String getAxisId() {
        return axisId;
    }

    /**
     * Sets the axis unique identifier string. Used to match up axes using the XAxisId and Yaxis YAxisId
     * properties on renderable series
     *
     * @param value the axis unique identifier string
     */
    @Override
    public final void setAxisId(final String value) {
        // Objects.equals lets either value be null. Only a real change forces a redraw.
        if (!Objects.equals(axisId, value)) {
            this.axisId = value;
            this.invalidateElement(true);
        }
    }

    /**
     * Gets whether the coordinates should be flipped.
     *
     * @return True if IsXAxis != IsHorizontalAxis. False otherwise
     */
    @Override
    public final boolean getIsAxisFlipped() {
        // Example: a vertical X axis gives false != true, so the result is true; a horizontal X
        // axis or a vertical Y axis gives false.
        return this.isHorizontalAxis() != this.xAxisFlag;
    }

    /**
     * Gets the orientation of the axis. Can be <see cref="Orientation.Horizontal"/> or <see cref="Orientation.Vertical"/>
     *
     * @return the orientation of the axis
     */
    @SuppressWarnings("TypeMayBeWeakened")
    public final int getOrientation() {
        return orientation;
    }

    /**
     * Sets the orientation of the axis. Can be <see cref="Orientation.Horizontal"/> or <see cref="Orientation.Vertical"/>
     *
     * @param value the orientation of the axis
     */
    @Override
    public final void setOrientation(int value) {
        // Orientation decides which dimension and offset feed the calculator. So the layout
        // collaborators are told first, then the calculator is rebuilt, then a redraw is forced.
        if (orientation != value) {
            orientation = value;

            notifyLayoutChanged();
            recreateCalculator();
            invalidateElement(true);
        }
    }

    /**
     * Indicates whether this is a vertical or horizontal axis
     *
     * @return True if this is a horizontal axis
     */
    @Override
    public final boolean isHorizontalAxis() {
        return orientation == LinearLayout.HORIZONTAL;
    }

    /**
     * Indicates whether this is a X or Y Axis
     *
     * @return True if this is a X Axis
     */
    @Override
    public final boolean isXAxis() {
        return this.xAxisFlag;
    }

    /**
     * Sets whether this is a X or Y Axis
     *
     * @param value whether this is a X or Y Axis
     */
    @Override
    public final void setIsXAxis(boolean value) {
        // Unlike setOrientation, there is no equality check, so setting the same value still
        // notifies the layout collaborators, rebuilds the calculator and forces a redraw.
        this.xAxisFlag = value;

        notifyLayoutChanged();
        recreateCalculator();
        invalidateElement(true);
    }

    @Override
    public final boolean isCenterAxis() {
        return centerAxisFlag;
    }

    public final void setIsCenterAxis(boolean value) {
        // After this guard the old flag is always !value, which is what is passed as the old state
        // below. The alignment is passed unchanged as both the old and the new value.
        if (centerAxisFlag == value)
            return;

        centerAxisFlag = value;

        AxisAlignment ax = axisAlignment;
        notifyAxisPlacementChanged(ax, !value, ax, value);
    }

    /**
     * Gets whether this axis is a primary axis. A primary axis draws major and minor gridlines onto the chart and is used
     * for calculating spacing etc. The default is FALSE. If creating charts just make sure one X and Y-Axis has this
     * property set to TRUE.
     *
     * @return whether this axis is a primary axis
     */
    @Override
    public final boolean getIsPrimaryAxis() {
        return isPrimaryAxisProperty.getValue();
    }

    /**
     * Sets whether this axis is a primary axis. A primary axis draws major and minor gridlines onto the chart and is used
     * for calculating spacing etc. The default is FALSE. If creating charts just make sure one X and Y-Axis has this
     * property set to TRUE.
     *
     * @param value whether this axis is a primary axis
     */
    @Override
    public final void setIsPrimaryAxis(boolean value) {
        // The change goes through the property listener, which also updates the grid line and band
        // defaults.
        isPrimaryAxisProperty.setStrongValue(value);
    }

    /**
     * Gets whether labels should be culled if they overlap another label. The default is TRUE, however large numbers of
     * axis labels can cause an overhead.
     *
     * @return whether labels should be culled if they overlap another label
     */
    @Override
    public final boolean getIsLabelCullingEnabled() {
        return isLabelCullingEnabledProperty.getValue();
    }

    /**
     * Sets whether labels should be culled if they overlap another label. The default is TRUE, however large numbers of
     * axis labels can cause an overhead.
     *
     * @param value whether labels should be culled if they overlap another label
     */
    public final void setIsLabelCullingEnabled(boolean value) {
        isLabelCullingEnabledProperty.setStrongValue(value);
    }

    @Override
    public final boolean getAutoFitMarginalLabels() {
        return autoFitMarginLabelsProperty.getValue();
    }

    public final void setAutoFitMarginalLabels(boolean value) {
        autoFitMarginLabelsProperty.setStrongValue(value);
    }

    /**
     * Get the axis style
     *
     * @return the axis style
     */
    @Override
    public final AxisTickLabelStyle getAxisTickLabelStyle() {
        // The cast assumes only AxisTickLabelStyle values are stored, which the typed setter below
        // keeps true.
        return (AxisTickLabelStyle) axisTickLabelStyleProperty.getValue();
    }

    /**
     * Set the axis style
     *
     * @param value the axis style
     */
    public final void setAxisTickLabelStyle(final AxisTickLabelStyle value) {
        axisTickLabelStyleProperty.setStrongValue(value);
    }

    @Override
    public final int getAxisTitleGravity() {
        return this.axisTitleGravityProperty.getValue();
    }

    /**
     * Set the axis gravity
     *
     * @param value the axis gravity as defined in {@link android.view.Gravity}
     */
    public final void setAxisTitleGravity(final int value) {
        this.axisTitleGravityProperty.setStrongValue(value);
    }

    @Override
    @NonNull
    public final AxisTitleOrientation getAxisTitleOrientation() {
        return (AxisTitleOrientation) axisTitleOrientationProperty.getValue();
    }

    public final void setAxisTitleOrientation(@NonNull final AxisTitleOrientation value) {
        axisTitleOrientationProperty.setStrongValue(value);
    }

    @Override
    @NonNull
    public final AxisTitlePlacement getAxisTitlePlacement() {
        return (AxisTitlePlacement) axisTitlePlacementProperty.getValue();
    }

    public final void setAxisTitlePlacement(@NonNull final AxisTitlePlacement value) {
        axisTitlePlacementProperty.setStrongValue(value);
    }

    @Override
    @NonNull
    public final AxisAlignment getAxisAlignment() {
        return axisAlignment;
    }

    public final void setAxisAlignment(@NonNull final AxisAlignment value) {
        // Identity comparison is enough because AxisAlignment values are compared as constants.
        // The old value is captured before assignment so the surface layout manager can see both
        // states.
        AxisAlignment vlOld = axisAlignment;

        if (vlOld == value)
            return;

        axisAlignment = value;

        notifyAxisPlacementChanged(vlOld, centerAxisFlag, value, centerAxisFlag);
    }

    @Override
    public final int getAxisTitleMarginLeft() {
        return titleMarginLeft;
    }

    @Override
    public final int getAxisTitleMarginTop() {
        return titleMarginTop;
    }

    @Override
    public final int getAxisTitleMarginRight() {
        return titleMarginRight;
    }

    @Override
    public final int getAxisTitleMarginBottom() {
        return titleMarginBottom;
    }

    // All four margins are replaced together, then the layout collaborators are told and a redraw
    // is forced; the calculator is not rebuilt, since margins do not enter AxisParams.
    public final void setAxisTitleMargins(final int left, final int top, final int right, final int bottom) {
        titleMarginLeft = left;
        titleMarginTop = top;
        titleMarginRight = right;
        titleMarginBottom = bottom;

        notifyLayoutChanged();
        invalidateElement(true);
    }

    // Applies one value to all four sides, as the deprecated setMargins overloads below also do.
    public final void setAxisTitleMargins(int axisTitleMargin) {
        setAxisTitleMargins(axisTitleMargin, axisTitleMargin, axisTitleMargin, axisTitleMargin);
    }

    @Deprecated
    public final void setMargins(int axisTitleMargin) {
        setAxisTitleMargins(axisTitleMargin, axisTitleMargin, axisTitleMargin, axisTitleMargin);
    }

    @Deprecated
    public final void setMargins(int left, int top, int right, int bottom) {
        setAxisTitleMargins(left, top, right, bottom);
    }

    @Override
    public AxisInfo hitTest(final Comparable mousePoint) {
        return AxisInfo.obtain(this, mousePoint);
    }

    @Override
    public void invalidateElement(final boolean forceRedraw) {
        // The flags are OR-ed in before the suspension check. A forced request made while
        // suspended is therefore kept and served by the next measure and update passes, and a
        // false argument never clears a pending request.
        this.isRenderersDirty |= forceRedraw;
        this.isProvidersDirty |= forceRedraw;

        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine("Axis", "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        // Copied to a local so a concurrent detach that nulls the field cannot cause a null
        // dereference between the check and the call. When detached, only the flags change.
        final IInvalidatableElement invalidatableElement = this.surface;
        if (invalidatableElement != null) {
            invalidatableElement.invalidateElement();
        }
    }

    public boolean isCategoryAxis() {
        return false;
    }

    // Coordinate Transformation

    @Override
    public final ICoordinateCalculator getCurrentCoordinateCalculator() {
        return currentCoordinateCalculator;
    }

    @Override
    public final IAxisInteractivityHelper getCurrentInteractivityHelper() {
        return currentInteractivityHelper;
    }

    @Override
    protected final void onVisibleRangeChanged(final IRange oldValue, final IRange newValue, final boolean isAnimating) {
        // The base handling runs first. The viewport manager is then told only if the axis is
        // attached, using a local copy of surface for the same reason as in invalidateElement.
        super.onVisibleRangeChanged(oldValue, newValue, isAnimating);
        final IIxveVioSurface surface = this.surface;
        if (surface != null) {
            surface.getViewportManager().onVisibleRangeChanged(this, oldValue, newValue, isAnimating);
        }
    }

    @Override
    protected final void recreateCalculator() {
        final AxisParams axisParams;
        final ICoordinateCalculator coordinateCalculator;

        // Only the update of the shared AxisParams is done under the write lock. The calculator is
        // built afterwards from the same instance, so readers holding the read lock never see a
        // half-updated set of parameters.
        this.paramsLock.writeLock();
        try {
            axisParams = this.axisParams;
            this.updateAxisParams(axisParams);
        } finally {
            this.paramsLock.writeUnlock();
        }

        final IRange visibleRange = this.getVisibleRange();
        // The calculator is assigned before the interactivity helper is built from it, so the two
        // fields always refer to the same calculator after this method returns.
        this.currentCoordinateCalculator = coordinateCalculator = this.createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        this.currentInteractivityHelper = this.createInteractivityHelper(coordinateCalculator);
    }

    // Subclasses can override this to supply another calculator kind; both recreateCalculator and
    // createCoordinateCalculatorFrom go through it.
    protected ICoordinateCalculator createCoordinateCalculator(AxisParams axisParams, final double min, final double max) {
        return CoordinateCalculatorFactory.create(axisParams, min, max);
    }

    protected void updateAxisParams(AxisParams axisParams) {
        // Each value is recomputed from the current state. Viewport dimension and offset depend on
        // layoutRect, so this must run after layoutArea has set the bounds.
        axisParams.flipCoordinates = getFlipCoordinates();
        axisParams.isXAxis = isXAxis();
        axisParams.isHorizontalAxis = isHorizontalAxis();
        axisParams.viewportDimension = calculateAxisViewportDimension();
        axisParams.offset = calculateAxisOffset();
    }

    protected IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator coordinateCalculator) {
        return new DefaultAxisInteractivityHelper(coordinateCalculator);
    }

    @Override
    public final int getAxisOffset() {
        // Read without taking paramsLock; a reader that needs offset and dimension from the same
        // update should hold the lock returned by getAxisParamsLock.
        return axisParams.offset;
    }

    @Override
    public final int getAxisViewportDimension() {
        return axisParams.viewportDimension;
    }

    @Override
    public final IReadWriteLock getAxisParamsLock() {
        return paramsLock;
    }

    // If attached, returns the value of the axis width or height depending on orientation
    protected int calculateAxisViewportDimension() {
        boolean isHorizontalAxis = isHorizontalAxis();

        // A zero size means the axis itself has not been laid out yet. The axis then takes the
        // matching side of the renderable series area. Example: a horizontal axis with width 0 and
        // an area 800 wide yields 800. With no surface or area, 0 is returned.
        int axisDim = isHorizontalAxis ? getLayoutWidth() : getLayoutHeight();
        boolean isRenderingSurfaceReady = axisDim != 0;

        if (!isRenderingSurfaceReady) {
            IIxveVioSurface surface = this.surface;
            if (surface != null) {
                final ILayoutable area = surface.getRenderableSeriesArea();
                if (area != null) {
                    axisDim = isHorizontalAxis ? area.getLayoutWidth() : area.getLayoutHeight();
                }
            }
        }

        return axisDim;
    }

    // Get the offset of the axis. This is currently just the offset of the area rectangle inside the surface
    protected int calculateAxisOffset() {
        // The offset is the axis's leading edge relative to the series area. Example: an axis left
        // of 50 with an area left of 40 gives 10; a vertical axis uses the tops instead. It is 0
        // when detached or when the area is missing.
        if (isAttached()) {
            ILayoutable area = surface.getRenderableSeriesArea();
            if (area != null) {
                Rect areaRect = area.getLayoutRect();
                Rect viewRect = layoutRect;
                return isHorizontalAxis() ? viewRect.left - areaRect.left : viewRect.top - areaRect.top;
            }
        }
        return 0;
    }

    @Override
    public final ICoordinateCalculator createCoordinateCalculatorFrom(final IRange visibleRange) {
        // Uses the current AxisParams with a caller-supplied range and leaves
        // currentCoordinateCalculator untouched, so the result can be used to preview a range
        // without changing the axis.
        Guard.isTrue(isValidVisibleRange(visibleRange), "VisibleRange is not valid for this axis");
        return createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
    }

    public final void zoom(final float startCoordinate, final float endCoordinate) {
        // A duration of 0 is passed on to animateVisibleRangeTo for an unanimated change.
        zoom(startCoordinate, endCoordinate, 0);
    }

    public final void zoom(final float startCoordinate, final float endCoordinate, final long animDuration) {

        final IAxisInteractivityHelper interactivityHelper = getCurrentInteractivityHelper();

        // The helper changes the range in place, so a clone is used to leave the current visible
        // range intact until animateVisibleRangeTo applies the result.
        final IRange newRange = RangeFactory.clone(getVisibleRange());
        interactivityHelper.zoom(newRange, startCoordinate, endCoordinate);

        // The visible range limit is applied after the zoom, so the result can never exceed the
        // configured limit even if the pixel span reaches past it.
        tryApplyVisibleRangeLimitTo(newRange);

        animateVisibleRangeTo(newRange, animDuration);
    }

    @Override
    public final void zoomBy(final double startFraction, final double endFraction) {
        zoomBy(startFraction, endFraction, 0);
    }

    public final void zoomBy(final double startFraction, final double endFraction, final long animDuration) {
        final IAxisInteractivityHelper interactivityHelper = getCurrentInteractivityHelper();

        final IRange newRange = RangeFactory.clone(getVisibleRange());
        // Same clone, modify, limit and animate sequence as zoom, but the span is given as
        // fractions of the current range rather than pixel coordinates.
        interactivityHelper.zoomBy(startFraction, endFraction, newRange);

        tryApplyVisibleRangeLimitTo(newRange);

        animateVisibleRangeTo(newRange, animDuration);
    }

    @Override
    public final void scroll(final float delta, final ClipMode clipMode) {
        scroll(delta, clipMode, 0);
    }

    public final void scroll(final float delta, final ClipMode clipMode, final long animDuration) {
        // Clipping defaults to the maximum range target.
        scroll(delta, clipMode, ClipModeTarget.MaximumRange, animDuration);
    }

    @Override
    public final void scroll(final float delta, final ClipMode clipMode, final ClipModeTarget target) {
        scroll(delta, clipMode, target, 0);
    }

    public final void scroll(final float delta, final ClipMode clipMode, final ClipModeTarget target, final long animDuration) {

        final IAxisInteractivityHelper interactivityHelper = getCurrentInteractivityHelper();

        final IRange newRange = RangeFactory.clone(getVisibleRange());
        // The delta is applied to a clone first; clipping and limiting then act on that clone.
        interactivityHelper.scroll(newRange, delta);

        if (clipMode != ClipMode.None) {
            IRange targetRange;
            // DataRange and VisibleRangeLimit are chosen explicitly; MaximumRange and any other
            // target fall to the default branch. Note that getMaximumRange has already applied the
            // visible range limit.
            switch (target) {
                case DataRange:
                    targetRange = getDataRange();
                    break;
                case VisibleRangeLimit:
                    targetRange = getVisibleRangeLimit();
                    break;
                default:
                    targetRange = getMaximumRange();
                    break;
            }

            interactivityHelper.clipRange(newRange, targetRange, clipMode);
        }

        // The limit is applied after clipping, so it has the final say over the clip target.
        tryApplyVisibleRangeLimitTo(newRange);

        animateVisibleRangeTo(newRange, animDuration);
    }

    // LAYOUT

    @Override
    public void layoutArea(final int left, final int top, final int right, final int bottom) {
        final Rect rect = layoutRect;
        // Nothing happens when all four edges are unchanged. Any moved edge, even with the same
        // size, still reaches onSizeChanged, which is needed because the offset depends on the
        // left and top edges.
        if (rect.left != left
                || rect.top != top
                || rect.right != right
                || rect.bottom != bottom) {

            // The old size must be read before rect.set overwrites the shared layoutRect.
            final int oldw = rect.width();
            final int oldh = rect.height();
            rect.set(left, top, right, bottom);
            // The modifier surface is given the same bounds so hit testing and the view match the
            // axis area.
            axisModifierSurface.layoutArea(left, top, right, bottom);
            final int neww = layoutRect.width();
            final int newh = layoutRect.height();
            onSizeChanged(neww, newh, oldw, oldh);
        }
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }

    @Override
    public final void setVisibility(final int value) {
        // Only an actual change is forwarded to the modifier surface. No invalidation happens
        // here; the measure and update passes read visibility when they next run.
        if (visibility != value) {
            visibility = value;
            axisModifierSurface.setVisibility(value);
        }
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public final Rect getLayoutRect() {
        // The live rectangle is returned, so changes made by a caller alter this axis's layout
        // bounds directly.
        return layoutRect;
    }


    // AXIS INFO PROVIDER

    @Override
    @NonNull
    public IAxisInfoProvider getAxisInfoProvider() {
        return axisInfoProvider;
    }

    public void setAxisInfoProvider(@NonNull final IAxisInfoProvider value) {
        final IAxisInfoProvider prevProvider = this.axisInfoProvider;
        // Same swap pattern as the renderer setters: the old provider is detached and the new one
        // attached. Unlike them, there is no null guard and the no-argument invalidateElement is
        // used.
        if (prevProvider == value) return;

        AxisCore.tryDetachFrom(this, prevProvider);
        this.axisInfoProvider = value;
        AxisCore.tryAttachTo(this, value);
        this.invalidateElement();
    }


    // RANGE CALCULATOR

    @Override
    public IRange getDataRange(final boolean withVisibleYRange) {
        // Needs a helper installed through setRangeCalculationHelper; the constructor installs
        // none.
        return rangeCalculationHelper.getDataRange(withVisibleYRange);
    }

    @Override
    public final IRange getDataRange() {
        return getDataRange(false);
    }

    @Override
    public final IRange getMaximumRange(final boolean withVisibleYRange) {
        // The helper's range is narrowed in place by the visible range limit before it is
        // returned, so zoom and scroll clipping against MaximumRange respect the limit.
        final IRange range = rangeCalculationHelper.getMaximumRange(withVisibleYRange);
        tryApplyVisibleRangeLimitTo(range);
        return range;
    }

    @Override
    public final IRange getMaximumRange() {
        return getMaximumRange(false);
    }

    @Override
    public final IRange getWindowedYRange(final Map renderPassData) {
        // The limit is applied to the helper's result in the same way as for the maximum range.
        final IRange windowedYRange = rangeCalculationHelper.getWindowedYRange(renderPassData);
        tryApplyVisibleRangeLimitTo(windowedYRange);
        return windowedYRange;
    }

    // Protected, so the concrete axis decides how ranges are computed. A forced invalidation
    // follows, because data and maximum ranges may differ under the new helper.
    protected final void setRangeCalculationHelper(@NonNull final IRangeCalculationHelper value) {
        Guard.notNull(value, "RangeCalculationHelper should be not null");

        final IRangeCalculationHelper prevHelper = this.rangeCalculationHelper;
        if (prevHelper == value) return;

        AxisCore.tryDetachFrom(this, prevHelper);
        this.rangeCalculationHelper = value;
        AxisCore.tryAttachTo(this, value);
        this.invalidateElement(true);
    }


    // RENDERERS


    protected final void setAxisRenderer(@NonNull final IAxisRenderer value) {
        // Every renderer setter follows the same pattern. It rejects null, does nothing for the
        // instance already held, detaches the previous one, then attaches the new one (tryAttachTo
        // is expected to do nothing while detached), and forces a redraw.
        Guard.notNull(value, "AxisRenderer should be not null");

        final IAxisRenderer prevRenderer = this.axisRenderer;
        if (prevRenderer == value) return;

        AxisCore.tryDetachFrom(this, prevRenderer);
        this.axisRenderer = value;
        AxisCore.tryAttachTo(this, value);
        this.invalidateElement(true);
    }

    protected final void setAxisTitleRenderer(@NonNull final IAxisTitleRenderer value) {
        Guard.notNull(value, "AxisTitleRenderer should be not null");

        final IAxisTitleRenderer prevRenderer = this.axisTitleRenderer;
        if (prevRenderer == value) return;

        AxisCore.tryDetachFrom(this, prevRenderer);
        this.axisTitleRenderer = value;
        AxisCore.tryAttachTo(this, value);
        this.invalidateElement(true);
    }

    protected final void setGridLinesRenderer(@NonNull final IAxisGridLinesRenderer value) {
        Guard.notNull(value, "GridLinesRenderer should be not null");

        final IAxisGridLinesRenderer prevRenderer = this.gridLinesRenderer;
        if (prevRenderer == value) return;

        AxisCore.tryDetachFrom(this, prevRenderer);
        this.gridLinesRenderer = value;
        AxisCore.tryAttachTo(this, value);
        this.invalidateElement(true);
    }


    // LAYOUT


    @Override
    public final AxisLayoutState getAxisLayoutState() {
        return layoutState;
    }

    // The layout manager is swapped with the same pattern as the renderers. A forced invalidation
    // raises isProvidersDirty, so the new manager measures on the next pass.
    protected final void setAxisLayoutManager(@NonNull final IAxisLayoutManager value) {
        Guard.notNull(value, "AxisLayoutManager should be not null");

        final IAxisLayoutManager prevLayoutManager = this.axisLayoutManager;
        if (prevLayoutManager == value) return;

        AxisCore.tryDetachFrom(this, prevLayoutManager);
        this.axisLayoutManager = value;
        AxisCore.tryAttachTo(this, value);
        this.invalidateElement(true);
    }


    // MEASUREMENTS


    @Override
    public final void updateAxisMeasurements() {
        // Only runs after a forced invalidation. The flag is cleared in the finally block, so a
        // failing provider update is not retried every pass; the exception still propagates and
        // measuring is skipped.
        if (isProvidersDirty) {
            try {
                onUpdateMeasure();
            } finally {
                isProvidersDirty = false;
            }

            // A GONE axis takes no space, so its layout state is cleared instead of measured and
            // the renderers are not marked dirty. INVISIBLE axes are still measured so they keep
            // their space.
            if (visibility != View.GONE) {
                try {
                    this.axisLayoutManager.measure(axisRenderer, axisTitleRenderer, layoutState);
                } finally {
                    // Raised even if measuring throws, so update() lays the renderers out again
                    // from whatever state was produced.
                    isRenderersDirty = true;
                }
            } else layoutState.clear();
        }
    }

    protected void onUpdateMeasure() {
        // Ticks are refreshed before labels, so the label provider works from the current tick
        // set.
        this.getTickProvider().update();
        this.getLabelProvider().update();
    }


    // DRAWING


    @Override
    public final boolean getBoundsRelativeTo(final RectF size, final IHitTestable hitTestable) {
        return axisModifierSurface.getBoundsRelativeTo(size, hitTestable);
    }

    @Override
    public final boolean getBoundsRelativeTo(final Rect size, final IHitTestable hitTestable) {
        return axisModifierSurface.getBoundsRelativeTo(size, hitTestable);
    }

    @Override
    public final Context getContext() {
        return axisModifierSurface.getContext();
    }

    @Override
    public final IAxisModifierSurface getAxisModifierSurface() {
        return axisModifierSurface;
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y, final IHitTestable hitTestable) {
        return axisModifierSurface.isPointWithinBounds(x, y, hitTestable);
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y) {
        return axisModifierSurface.isPointWithinBounds(x, y);
    }

    @Override
    public final boolean translatePoint(final PointF point, final IHitTestable except) {
        return axisModifierSurface.translatePoint(point, except);
    }

    @Override
    public final void update(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        // Consumes the flag raised by invalidateElement or updateAxisMeasurements; it is cleared
        // in finally, so a failing layout is not repeated every frame.
        if (isRenderersDirty) {
            try {
                // The axis and title layout are skipped when GONE, but the grid lines are always
                // laid out to the viewport size because they do not take up axis space.
                if (visibility != View.GONE) {
                    this.axisLayoutManager.onLayout(assetManager, axisRenderer, axisTitleRenderer);
                }

                final Size viewportSize = renderPassState.getViewportSize();
                this.gridLinesRenderer.onLayout(viewportSize.width, viewportSize.height);

            } finally {
                isRenderersDirty = false;
            }
        }
    }

    @Override
    public final void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager) {
        // Axis lines and titles are drawn only when VISIBLE, so both INVISIBLE and GONE hide them.
        if (!getIsSuspended() && isLicensed() && visibility == View.VISIBLE) {
            axisRenderer.onDraw(renderContext, assetManager);

            axisTitleRenderer.onDraw(renderContext, assetManager);
        }
    }

    @Override
    public final void onDraw(final IRenderContext2D renderContext, final IAssetManager2D assetManager, final RenderOperationLayers layers) {
        // The grid-line overload does not check visibility, so grid lines are still drawn for a
        // hidden axis.
        if (!getIsSuspended() && isLicensed()) {
            this.gridLinesRenderer.onDraw(renderContext, assetManager, layers);
        }
    }

    @Override
    public void onRenderSurfaceChanged() {
        // Each renderer is told before the forced invalidation, so the next measure and layout run
        // against the new render surface.
        axisRenderer.onRenderSurfaceChanged();
        axisTitleRenderer.onRenderSurfaceChanged();
        gridLinesRenderer.onRenderSurfaceChanged();

        this.invalidateElement(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence formatText(final Comparable value) {
        return getLabelProvider().formatLabel(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence formatCursorText(final Comparable value) {
        return getLabelProvider().formatCursorLabel(value);
    }

    @Override
    public final void onDataRangeChanged() {
        // Base handling runs before the range helper is told, so the helper sees the updated
        // state; a helper must already be installed.
        super.onDataRangeChanged();
        this.rangeCalculationHelper.onDataRangeChanged();
    }

    private void notifyAxisPlacementChanged(final AxisAlignment vlOld, final boolean centerAxisOld, final AxisAlignment newValue, final boolean centerAxisNew) {
        // The surface layout manager gets the old and new alignment and centre states so it can
        // move the axis. The calculator is rebuilt only then, because an unattached axis has no
        // area to measure against.
        final IIxveVioSurface parentSurface = this.surface;
        if (parentSurface != null) {
            final ILayoutManager surfaceLayoutManager = parentSurface.getLayoutManager();
            if (surfaceLayoutManager != null) {
                surfaceLayoutManager.onAxisPlacementChanged(this, vlOld, centerAxisOld, newValue, centerAxisNew);
                recreateCalculator();
            }

        }

        // Layout notification and a forced redraw happen even when detached, so the local
        // renderers and dirty flags stay current.
        notifyLayoutChanged();
        invalidateElement(true);
    }

    // Shared listener; classId 0 handles the primary axis flag of an AxisBase
    static final class ThemeableAxisPropertyListener implements
            SmartPropertyBoolean.IPropertyChangeListener,
            SmartPropertyInteger.IPropertyChangeListener {

        /**
         * Selects the behaviour in the boolean callback. 0 treats the target as an AxisBase whose
         * primary flag changed; other ids rebuild the target's calculator and force a redraw.
         */
        private final int classId;
        final IThemeable target;

        ThemeableAxisPropertyListener(final IThemeable target, final int classId) {
            this.classId = classId;
            this.target = target;
        }
        

        @Override
        public final void onPropertyChanged(final boolean oldValue, final boolean newValue) {
            switch (this.classId) {
                case 0:
                    // While updates are suspended, invalidateElement(true) only raises the dirty
                    // flags. The suspender is disposed in finally, so suspension ends even if a
                    // step throws.
                    final IDisposable suspender = ((AxisBase) this.target).suspendUpdates();
                    try {
                        AxisBase.setGridLinesAndBandsEnabled((AxisBase) this.target, newValue);
                        ((AxisBase) this.target).invalidateElement(true);
                    } finally {
                        suspender.dispose();
                    }
                    break;
                default:
                    ((AxisCore) this.target).recreateCalculator();
                    ((AxisCore) this.target).invalidateElement(true);
            }
        }

        /**
         * The int callback assumes the target is an AxisTooltip and passes the new value to
         * setBackgroundResource, whatever the classId.
         */
        @Override
        public final void onPropertyChanged(final int oldValue, final int newValue) {
            ((AxisTooltip) this.target).setBackgroundResource(newValue);
        }
    }

    // Used for title placement and orientation. Any value change notifies the layout collaborators
    // and forces a redraw, so the title's space is measured again.
    static final class AxisLayoutChangeListener implements SmartProperty.IPropertyChangeListener {
        final AxisBase axisBase;

        AxisLayoutChangeListener(final AxisBase axisBase) {
            this.axisBase = axisBase;
        }


        @Override
        public final void onPropertyChanged(Object oldValue, Object newValue) {
            axisBase.notifyLayoutChanged();
            axisBase.invalidateElement(true);
        }
    }
}
