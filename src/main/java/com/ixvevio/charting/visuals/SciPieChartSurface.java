/*
 * Lays out pie and donut series as concentric rings in a square view. It holds a render view and a
 * modifier overlay, and passes touch events to registered dispatchers. Every constructor builds
 * the same properties and listeners, then initialize() creates the child views and a service
 * container. That container holds this surface, the drawing managers and an event aggregator, and
 * initialize() installs empty series and modifier collections. Hole radius, series spacing and
 * their sizing modes are smart properties that share one layout listener. onMeasure picks one
 * square size; onLayout converts relative units to pixels and hands one PieChartLayoutState to
 * each series from the innermost ring outward.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.InvalidateMessage;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.DonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IDonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeriesChangeListener;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventDispatcher;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;

import java.util.ArrayList;

public class SciPieChartSurface extends FrameViewContainer implements ISciPieChartSurface {
    /**
     * Defaults to 1 in Relative mode, so the hole is one relative unit, scaled to pixels in
     * onLayout.
     */
    protected final SmartPropertyFloat holeRadiusProperty;
    protected final SmartProperty holeRadiusSizingModeProperty;
    /**
     * Defaults to 15 in Absolute mode; onLayout adds absolute values straight to pixel sizes.
     */
    protected final SmartPropertyFloat seriesSpacingProperty;
    protected final SmartProperty seriesSpacingModeProperty;
    /**
     * Package-private because SeriesCollectionAndColorMapListener adds and removes series here to
     * mirror each series' IsSelected state.
     */
    final PieRenderableSeriesCollection selectedRenderableSeries;
    private final ResizedMessage resizedMessage;
    private final ICollectionObserver renderableSeriesObserver;
    /**
     * Package-private so the collection observer can subscribe and unsubscribe it on each added or
     * removed series.
     */
    final PieRenderableSeriesChangeListener seriesSelectionListener;
    private final ICollectionObserver selectedSeriesObserver;
    /**
     * Guarded by synchronizing on the list itself in add, remove and both dispatch loops, so
     * dispatchers can be registered from another thread while events are delivered.
     */
    private final ArrayList motionEventDispatchers;

    PieChartModifierCollection chartModifiers;

    private ISciPieChartSurfaceRenderedListener renderedListener;
    private int theme;
    private IEventAggregator eventAggregator;

    ServiceContainer services;
    protected Dispatcher.RequestLayoutRunnable requestLayoutRunnable;

    c renderView;
    private ChartModifierSurface modifierSurface;

    private PieRenderableSeriesCollection renderableSeries;

    /**
     * One instance is reused for every layout pass; onLayout overwrites its fields and grows
     * outerRadius while it walks the series.
     */
    private final PieChartLayoutState layoutState = new PieChartLayoutState();

    private final Action1 invalidateMessageHandler;

    public SciPieChartSurface(Context context) {
        super(context);

        // One listener instance is shared by all four sizing properties.
        final InvalidateSciPieChartSurfaceLayoutListener invalidateSciPieChartSurfaceLayoutListener = new InvalidateSciPieChartSurfaceLayoutListener(this);
        holeRadiusProperty = new SmartPropertyFloat(invalidateSciPieChartSurfaceLayoutListener, 1.0f);
        // Changing the hole sizing mode goes through the layout listener, as do the other three
        // properties.
        holeRadiusSizingModeProperty = new SmartProperty(invalidateSciPieChartSurfaceLayoutListener, SizingMode.Relative);
        seriesSpacingProperty = new SmartPropertyFloat(invalidateSciPieChartSurfaceLayoutListener, 15f);
        seriesSpacingModeProperty = new SmartProperty(invalidateSciPieChartSurfaceLayoutListener, SizingMode.Absolute);
        selectedRenderableSeries = new PieRenderableSeriesCollection();
        // setTheme compares against this value and returns early when the requested style is
        // already current.
        theme = R.style.IxveVio_SciChartv4DarkStyle;
        motionEventDispatchers = new ArrayList();

        resizedMessage = new ResizedMessage(this);

        // Id 0 makes the observer handle the series collection; id 1, used below, makes it forward
        // selection changes to the modifiers.
        renderableSeriesObserver = new SeriesCollectionAndColorMapListener(this, 0);
        seriesSelectionListener = new PieSeriesSelectionListener(this);
        selectedSeriesObserver = new SeriesCollectionAndColorMapListener(this, 1);
        invalidateMessageHandler = new SurfaceInvalidateMessageHandler(this, 2);

        // Runs last because it subscribes invalidateMessageHandler and adds
        // selectedSeriesObserver, both assigned above.
        initialize(context);
    }

    /**
     * Same setup as the single-argument constructor; attrs only reach the superclass.
     */
    public SciPieChartSurface(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final InvalidateSciPieChartSurfaceLayoutListener invalidateSciPieChartSurfaceLayoutListener = new InvalidateSciPieChartSurfaceLayoutListener(this);
        holeRadiusProperty = new SmartPropertyFloat(invalidateSciPieChartSurfaceLayoutListener, 1.0f);
        holeRadiusSizingModeProperty = new SmartProperty(invalidateSciPieChartSurfaceLayoutListener, SizingMode.Relative);
        seriesSpacingProperty = new SmartPropertyFloat(invalidateSciPieChartSurfaceLayoutListener, 15.0f);
        seriesSpacingModeProperty = new SmartProperty(invalidateSciPieChartSurfaceLayoutListener, SizingMode.Absolute);
        selectedRenderableSeries = new PieRenderableSeriesCollection();
        theme = R.style.IxveVio_SciChartv4DarkStyle;
        motionEventDispatchers = new ArrayList();

        resizedMessage = new ResizedMessage(this);

        renderableSeriesObserver = new SeriesCollectionAndColorMapListener(this, 0);
        seriesSelectionListener = new PieSeriesSelectionListener(this);
        selectedSeriesObserver = new SeriesCollectionAndColorMapListener(this, 1);
        invalidateMessageHandler = new SurfaceInvalidateMessageHandler(this, 2);

        initialize(context);
    }

    /**
     * Same setup as the single-argument constructor; attrs and defStyleAttr only reach the
     * superclass.
     */
    public SciPieChartSurface(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final InvalidateSciPieChartSurfaceLayoutListener invalidateSciPieChartSurfaceLayoutListener = new InvalidateSciPieChartSurfaceLayoutListener(this);
        holeRadiusProperty = new SmartPropertyFloat(invalidateSciPieChartSurfaceLayoutListener, 1.0f);
        holeRadiusSizingModeProperty = new SmartProperty(invalidateSciPieChartSurfaceLayoutListener, SizingMode.Relative);
        seriesSpacingProperty = new SmartPropertyFloat(invalidateSciPieChartSurfaceLayoutListener, 15.0f);
        seriesSpacingModeProperty = new SmartProperty(invalidateSciPieChartSurfaceLayoutListener, SizingMode.Absolute);
        selectedRenderableSeries = new PieRenderableSeriesCollection();
        theme = R.style.IxveVio_SciChartv4DarkStyle;
        motionEventDispatchers = new ArrayList();

        resizedMessage = new ResizedMessage(this);

        renderableSeriesObserver = new SeriesCollectionAndColorMapListener(this, 0);
        seriesSelectionListener = new PieSeriesSelectionListener(this);
        selectedSeriesObserver = new SeriesCollectionAndColorMapListener(this, 1);
        invalidateMessageHandler = new SurfaceInvalidateMessageHandler(this, 2);

        initialize(context);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaches the modifiers to the services after onDetachedFromWindow detached them; if
        // they are still attached, attachChartModifiers returns early.
        attachChartModifiers(chartModifiers);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Checking isAttached keeps a second detach, or a null collection, from reaching detach().
        if (chartModifiers != null && chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent ev) {
        // The super result is OR-ed with each dispatcher's result using |=, which does not
        // short-circuit, so every dispatcher sees the event even after one has handled it.
        boolean result = super.onGenericMotionEvent(ev);

        synchronized (motionEventDispatchers) {
            final int count = motionEventDispatchers.size();

            for (int i = 0; i < count; i++) {
                result |= ((IMotionEventDispatcher) motionEventDispatchers.get(i)).onGenericMotionEvent(ev);
            }
        }

        return result;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final PieRenderableSeriesCollection renderableSeries = getRenderableSeries();

        final int seriesCount = renderableSeries.size();
        // With no series, nothing is laid out and layoutState keeps the values of the last pass.
        if (seriesCount <= 0) {
            // no series for rendering!
            return;
        }
        final int w = right - left;
        final int h = bottom - top;

        final float cX = 0.5f * w;
        final float cY = 0.5f * h;

        float absoluteSize = 0f;
        float relativeSize = 0f;

        float maxSelectionOffset = 0f;
        // Sums series heights into relative units or pixels by each series' sizing mode, and
        // records the largest selected-segment offset.
        for (int i = 0; i < seriesCount; i++) {
            final IPieRenderableSeries renderableSeriesItem = renderableSeries.get(i);
            final float height = renderableSeriesItem.getHeight();
            if (renderableSeriesItem.getHeightSizingMode() == SizingMode.Relative) {
                relativeSize += height;
            } else {
                absoluteSize += height;
            }
            maxSelectionOffset = Math.max(maxSelectionOffset, renderableSeriesItem.getSelectedSegmentOffset());
        }

        final float holeRadius = getHoleRadius();
        final boolean isHoleRadiusInAbsoluteUnits = getHoleRadiusSizingMode() == SizingMode.Absolute;

        if (isHoleRadiusInAbsoluteUnits) {
            absoluteSize += holeRadius;
        } else {
            relativeSize += holeRadius;
        }
        final float seriesSpacingSize = getSeriesSpacing();
        // Spacing only falls between rings, so n series give n - 1 gaps; one series adds none.
        final float seriesSpacings = (seriesCount - 1) * seriesSpacingSize;
        final boolean isSpacingInAbsoluteUnits = getSeriesSpacingMode() == SizingMode.Absolute;

        if (isSpacingInAbsoluteUnits) {
            absoluteSize += seriesSpacings;
        } else {
            relativeSize += seriesSpacings;
        }
        final float pixelPerRelativeUnit;
        final float absoluteSeriesSpacing;

        // Example: a 400x300 view, two Relative series of height 1, the default hole of 1 relative
        // unit, spacing 15 absolute and no offsets gives relativeSize 3 and absoluteSize 15.
        if (relativeSize > 0) {
            final float minSize = Math.min(w, h);
            // The radius budget is half the shorter side, minus the absolute parts, minus the
            // offset on both sides; in the example, 0.5*300 - 15 - 0 = 135, so 135 / 3 = 45 pixels
            // per unit. The result can reach zero or less when absolute parts and offsets fill
            // half the shorter side.
            final float availableSizeForRelative = 0.5f * (minSize) - absoluteSize - maxSelectionOffset * 2.0f;
            pixelPerRelativeUnit = availableSizeForRelative / relativeSize;
        } else {
            // With no relative parts, a fixed 50 pixels per unit is stored; it only matters to
            // values that are still relative.
            pixelPerRelativeUnit = 50f;
        }

        // Relative spacing is converted with the same scale; in the example, spacing stays 15
        // pixels.
        absoluteSeriesSpacing = isSpacingInAbsoluteUnits ? seriesSpacingSize : seriesSpacingSize * pixelPerRelativeUnit;

        layoutState.pixelPerRelativeUnit = pixelPerRelativeUnit;
        layoutState.absoluteSeriesSpacing = absoluteSeriesSpacing;
        layoutState.center.set(cX, cY);
        // The first ring starts at the hole radius in pixels; in the example, 1 * 45 = 45.
        layoutState.outerRadius = isHoleRadiusInAbsoluteUnits ? holeRadius : holeRadius * pixelPerRelativeUnit;

        renderableSeries.get(0).updateLayoutPassData(layoutState);
        // Between calls, only the spacing is added to outerRadius here; the same layoutState
        // object goes to each series in order, so changes a series makes to it carry over to the
        // next one.
        for (int i = 1; i < seriesCount; i++) {
            layoutState.outerRadius += layoutState.absoluteSeriesSpacing;
            renderableSeries.get(i).updateLayoutPassData(layoutState);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring counts each Relative series at a fixed 50 pixels, because no size is known yet
        // to scale relative units.
        final int seriesCount = renderableSeries.size();
        if (seriesCount > 0) {
            final int defaultRelativeSeriesSize = 50;
            float relativeSize = 0f;
            float absoluteSize = 0f;

            float maxSelectionOffset = 0f;
            for (int i = 0; i < seriesCount; i++) {
                final IPieRenderableSeries renderableSeries = this.renderableSeries.get(i);
                if (renderableSeries.getHeightSizingMode() == SizingMode.Relative) {
                    absoluteSize += defaultRelativeSeriesSize;
                } else {
                    absoluteSize += renderableSeries.getHeight();
                }
                maxSelectionOffset = Math.max(maxSelectionOffset, renderableSeries.getSelectedSegmentOffset());
            }

            final boolean isHoleRadiusInAbsoluteUnits = getHoleRadiusSizingMode() == SizingMode.Absolute;
            if (isHoleRadiusInAbsoluteUnits) {
                absoluteSize += getHoleRadius();
            } else {
                // A relative hole is also counted as 50 pixels, whatever its value.
                relativeSize += defaultRelativeSeriesSize;
            }
            final float seriesSpacingSize = getSeriesSpacing();
            final float seriesSpacings = (seriesCount - 1) * seriesSpacingSize;
            final boolean isSpacingInAbsoluteUnits = getSeriesSpacingMode() == SizingMode.Absolute;

            if (isSpacingInAbsoluteUnits) {
                absoluteSize += seriesSpacings;
            } else {
                // Each relative spacing unit is counted as 50 pixels; two series with relative
                // spacing 0.2 add 1 * 0.2 * 50 = 10.
                relativeSize += seriesSpacings * defaultRelativeSeriesSize;
            }
            // Example: two Relative series, a relative hole and absolute spacing 15 give 100 + 15
            // + 50 = 165 pixels before offsets.
            absoluteSize += relativeSize;
            absoluteSize += maxSelectionOffset;
            // The cast truncates the fraction, so 165.7 measures as 165.
            int measuredSize = (int) absoluteSize;

            final int widthLimit = MeasureSpec.getMode(widthMeasureSpec);
            final int heightLimit = MeasureSpec.getMode(heightMeasureSpec);
            // When both specs are UNSPECIFIED, the computed size is kept. When only one dimension
            // is constrained, that spec decides. When both are constrained, the smaller result
            // wins.
            if (widthLimit != MeasureSpec.UNSPECIFIED || heightLimit != MeasureSpec.UNSPECIFIED) {
                if (widthLimit == MeasureSpec.UNSPECIFIED) {
                    measuredSize = getDefaultSize(measuredSize, heightMeasureSpec);
                } else if (heightLimit == MeasureSpec.UNSPECIFIED) {
                    measuredSize = getDefaultSize(measuredSize, widthMeasureSpec);
                } else {
                    measuredSize = Math.min(getDefaultSize(measuredSize, widthMeasureSpec), getDefaultSize(measuredSize, heightMeasureSpec));
                }
            }
            // Both dimensions get the same EXACTLY spec, so the view is measured square.
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredSize, MeasureSpec.EXACTLY);
        }
        // With no series, the caller's specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The same ResizedMessage instance is published on every size change.
        eventAggregator.publish(resizedMessage);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);

        synchronized (motionEventDispatchers) {
            final int count = motionEventDispatchers.size();

            for (int i = 0; i < count; i++) {
                result |= ((IMotionEventDispatcher) motionEventDispatchers.get(i)).onTouchEvent(ev);
            }
        }

        return result;
    }

    @Override
    public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        Guard.notNull(dispatcher, "dispatcher");

        synchronized (motionEventDispatchers) {
            motionEventDispatchers.add(dispatcher);
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Recording the theme id first makes a later setTheme with the same id a no-op.
        theme = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getIxveVioSurfaceBackground());

        for (IPieRenderableSeries rSeries : renderableSeries) {
            rSeries.applyThemeProvider(themeProvider);
        }

        // The loop runs only over an existing, non-empty modifier collection.
        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            for (IPieChartModifier chartModifier : chartModifiers) {
                chartModifier.applyThemeProvider(themeProvider);
            }
        }
    }

    public Bitmap exportToBitmap() {
        // Always throws; pie and donut surfaces cannot be exported.
        throw new UnsupportedOperationException("Export isn't supported for pie and donut chart");
    }

    @Override
    public final PieChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    public final float getHoleRadius() {
        return holeRadiusProperty.getValue();
    }

    public final SizingMode getHoleRadiusSizingMode() {
        return (SizingMode) holeRadiusSizingModeProperty.getValue();
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final PieRenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final PieRenderableSeriesCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    public final float getSeriesSpacing() {
        return seriesSpacingProperty.getValue();
    }

    public final SizingMode getSeriesSpacingMode() {
        return (SizingMode) seriesSpacingModeProperty.getValue();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public void invalidateElement() {
        // View.postInvalidate can be called from a non-UI thread; only renderView is redrawn, not
        // the modifier overlay.
        renderView.postInvalidate();
    }

    @Override
    public void invalidateLayout() {
        // The runnable was built on renderView in initialize, so the layout request goes through
        // the UI thread.
        Dispatcher.postOnUiThread(requestLayoutRunnable);
    }

    @Override
    public void onIxveVioRendered(PieChartRenderedMessage renderedMessage) {
        // Subscribers of the aggregator are notified before the optional rendered listener.
        eventAggregator.publish(renderedMessage);

        if (renderedListener != null) {
            renderedListener.onRendered(this);
        }
    }

    @Override
    public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        synchronized (motionEventDispatchers) {
            // Removing a dispatcher that was never added leaves the list unchanged.
            motionEventDispatchers.remove(dispatcher);
        }
    }

    public final void setChartModifiers(PieChartModifierCollection collection) {
        attachChartModifiers(collection);
    }

    public final void setHoleRadius(float radius) {
        holeRadiusProperty.setStrongValue(radius);
    }

    public final void setHoleRadiusSizingMode(SizingMode holeRadiusSizingMode) {
        holeRadiusSizingModeProperty.setStrongValue(holeRadiusSizingMode);
    }

    public final void setRenderableSeries(PieRenderableSeriesCollection renderableSeriesCollection) {
        // Passing the current collection again is a no-op, so its series are not detached and
        // reattached.
        if (renderableSeries == renderableSeriesCollection) {
            return;
        }
        if (renderableSeries != null) {
            // The old series are detached and the observer removed before the swap, so later
            // changes to the old collection no longer reach this surface.
            for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                renderableSeries.get(i).detach();
            }

            renderableSeries.removeObserver(renderableSeriesObserver);
        }

        renderableSeries = renderableSeriesCollection;

        if (renderableSeries != null) {
            renderableSeries.addObserver(renderableSeriesObserver);

            for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                // Series already in the new collection are attached here, because the observer
                // only reports later changes.
                renderableSeries.get(i).attachTo(services);
            }
        }

        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            // Modifiers hear of the whole collection being replaced, not of single item changes;
            // the call is skipped when there are none.
            chartModifiers.onPieRenderableSeriesDrasticallyChanged(this);
        }
        invalidateElement();
    }

    public void setRenderedListener(ISciPieChartSurfaceRenderedListener renderedListener) {
        this.renderedListener = renderedListener;
    }

    public final void setSeriesSpacing(float spacing) {
        seriesSpacingProperty.setStrongValue(spacing);
    }

    public final void setSeriesSpacingMode(final SizingMode seriesSpacingMode) {
        seriesSpacingModeProperty.setStrongValue(seriesSpacingMode);
    }

    public final void setTheme(@StyleRes final int theme) {
        if (this.theme == theme) {
            return;
        }
        // A failure to apply the theme is passed to the debug logger instead of being thrown to
        // the caller.
        try {
            ThemeManager.applyTheme(this, theme, getContext());
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    private void initialize(Context context) {
        // The order matters: renderView must exist before the layout runnable wraps it, and
        // services must exist before setRenderableSeries attaches series to it.
        renderView = new c(context, this);
        requestLayoutRunnable = new Dispatcher.RequestLayoutRunnable(renderView);
        modifierSurface = new ChartModifierSurface(context);

        safeAdd(renderView);
        safeAdd(modifierSurface);

        services = new ServiceContainer();
        // The surface registers itself under its interface, so components attached to the services
        // can look it up.
        services.registerService(ISciPieChartSurface.class, this);
        services.registerService(IMotionEventManager.class, new MotionEventManager());
        services.registerService(IPieDrawingManager.class, new PieDrawingManager());
        services.registerService(IDonutDrawingManager.class, new DonutDrawingManager());
        services.registerService(IEventAggregator.class, new EventAggregator());
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context));

        // The aggregator is read back from the container, so this surface and every attached
        // series and modifier share one instance.
        eventAggregator = (IEventAggregator) services.getService(IEventAggregator.class);
        eventAggregator.subscribe(InvalidateMessage.class, invalidateMessageHandler, true);

        // The initial empty collections go through the setters, so the series observer and the
        // modifier attachment are set up the same way as for later collections.
        setRenderableSeries(new PieRenderableSeriesCollection());
        setChartModifiers(new PieChartModifierCollection());
        selectedRenderableSeries.addObserver(selectedSeriesObserver);

        new e().validate(this);
    }

    private void attachChartModifiers(PieChartModifierCollection collection) {
        // Returns early only when the same non-null collection is already attached; otherwise the
        // collection is detached and attached again.
        if (chartModifiers == collection && chartModifiers != null && chartModifiers.isAttached()) {
            return;
        }
        if (chartModifiers != null && chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
        // A collection still attached elsewhere is detached first, so it is attached to only one
        // set of services.
        if (collection != null && collection.isAttached()) {
            collection.detach();
        }
        chartModifiers = collection;

        if (chartModifiers != null) {
            chartModifiers.attachTo(services);
        }
        // Repaints after any change, including setting the modifiers to null.
        invalidateElement();
    }
}
