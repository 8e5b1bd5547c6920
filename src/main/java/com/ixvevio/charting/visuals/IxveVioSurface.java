/*
 * Builds a cartesian chart view out of stacked child layers and keeps its axes, series,
 * annotations, modifiers and managers attached to one service container. Changes to the axis,
 * series, selection and annotation collections go to observers. These attach or detach the
 * affected items, forward the change to the modifiers when there are any, and request a redraw.
 * Redraw requests made in this class go through invalidateElement. It passes them to the render
 * surface, or, while an UpdateSuspender is open, records one pending redraw that resumeUpdates
 * replays. Touch and generic motion events go to each registered dispatcher under a lock.
 * Attaching to or detaching from the window reattaches or detaches the modifiers.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.strategyManager.CoordinateSystemMessage;
import com.ixvevio.charting.strategyManager.DefaultStrategyManager;
import com.ixvevio.charting.strategyManager.IStrategyManager;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.InvalidateMessage;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.AdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesChangeListener;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventDispatcher;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The cartesian chart surface. It holds X and Y axes, series, annotations and modifiers, shares its
 * services with them through its ServiceContainer, publishes its messages over the EventAggregator
 * and draws through a RenderSurfaceRenderer on its render surface: each render pass ranges the axes
 * (viewport manager), lays out axes and series area (layout manager), and draws.
 */
public class IxveVioSurface extends FrameViewContainer implements IIxveVioSurface {
    /**
     * Both axis lists use the same collection type; AxesObserver sets an axis's role through
     * setIsXAxis when the axis is added to one of them.
     */
    private final AxisCollection xAxes = new AxisCollection();
    private final AxisCollection yAxes = new AxisCollection();
    private final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    /**
     * Mirrors the series whose IsSelected flag is set; it is kept by seriesSelectionListener and
     * renderableSeriesObserver, while its own observer only forwards changes to the modifiers and
     * redraws.
     */
    final RenderableSeriesCollection selectedRenderableSeries = new RenderableSeriesCollection();
    private final AnnotationCollection annotations = new AnnotationCollection();
    /**
     * Not final, because setChartModifiers swaps it and may set it to null; each use in this class
     * checks it for null first.
     */
    private ChartModifierCollection chartModifiers;

    /**
     * Each access in this class, whether adding, removing or delivering an event, synchronizes on
     * this list itself.
     */
    private final ArrayList motionEventDispatchers = new ArrayList();
    /**
     * One message bound to this surface, created with the field.
     */
    private final ResizedMessage resizedMessage = new ResizedMessage(this);

    /**
     * The theme writes weak values into these properties and the public setters write strong ones;
     * the getters read back getValue.
     */
    protected final SmartProperty renderableSeriesAreaFillStyleProperty;
    protected final SmartProperty renderableSeriesAreaBorderStyleProperty;

    /**
     * Changed by applyThemeProvider to the id of the provider last applied; setTheme compares
     * against it.
     */
    private int theme = R.style.IxveVio_SciChartv4DarkStyle;

    /**
     * Created once in initialize; each attachTo call in this class passes this container.
     */
    ServiceContainer services;
    private IEventAggregator eventAggregator;
    /**
     * Subscribed in initialize to InvalidateMessage on the event aggregator.
     */
    private final Action1 invalidateMessageHandler = new SurfaceInvalidateMessageHandler(this, 2);

    private IRenderSurface renderSurface;
    private RenderSurfaceRenderer renderer;
    private ChartModifierSurface modifierSurface;
    private RenderableSeriesArea renderableSeriesArea;
    private AdornerLayer adornerLayer;
    private ILayoutManager layoutManager;
    private IViewportManager viewportManager;

    /**
     * Set while the surface is suspended and something asked for a redraw; the redraw then happens
     * when the last suspender closes.
     */
    private volatile boolean invalidatedWhileSuspended;

    /**
     * A change of the series area's fill or border redraws the surface.
     */
    private final SmartProperty.IPropertyChangeListener invalidateListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            invalidateElement();
        }
    };

    /**
     * One instance, reused for each layout request that invalidateLayout posts.
     */
    private final Runnable requestLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    /**
     * Keeps the selection in step with each series' IsSelected flag.
     */
    private final RenderableSeriesChangeListener seriesSelectionListener = new RenderableSeriesChangeListener() {
        @Override
        public void onRenderableSeriesChanged(IRenderableSeries rSeries) {
            // The contains check keeps a series that is already selected from being listed twice.
            if (rSeries.getIsSelected()) {
                if (!selectedRenderableSeries.contains(rSeries)) {
                    selectedRenderableSeries.add(rSeries);
                }
            } else {
                // Reached for every deselected series, whether or not it was in the selection.
                selectedRenderableSeries.remove(rSeries);
            }
        }
    };

    private final ICollectionObserver xAxesObserver = new AxesObserver(true);
    private final ICollectionObserver yAxesObserver = new AxesObserver(false);

    private final ICollectionObserver renderableSeriesObserver = new ICollectionObserver() {
        @Override
        public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
            // Old items are handled before new ones, so a change that removes and re-adds the same
            // series ends with it attached and listened to.
            final List oldSeries = args.getOldItems();
            for (int i = 0, size = oldSeries.size(); i < size; i++) {
                final IRenderableSeries rSeries = (IRenderableSeries) oldSeries.get(i);
                // The listener comes off and the series leaves the selection before it detaches,
                // so a removed series can no longer change the selection.
                rSeries.removeIsSelectedChangeListener(seriesSelectionListener);
                selectedRenderableSeries.remove(rSeries);
                rSeries.detach();
            }

            final List newSeries = args.getNewItems();
            for (int i = 0, size = newSeries.size(); i < size; i++) {
                final IRenderableSeries rSeries = (IRenderableSeries) newSeries.get(i);
                // Attached before the listener is hooked up.
                rSeries.attachTo(services);
                // Removed before it is added, so a series added again is listened to only once.
                rSeries.removeIsSelectedChangeListener(seriesSelectionListener);
                rSeries.addIsSelectedChangeListener(seriesSelectionListener);
                // The listener only reacts to later flag changes, so a series that arrives already
                // selected is put into the selection here; this in turn fires
                // selectedSeriesObserver.
                if (rSeries.getIsSelected() && !selectedRenderableSeries.contains(rSeries)) {
                    selectedRenderableSeries.add(rSeries);
                }
            }

            // The modifiers are told only when the collection exists and holds at least one
            // modifier; the redraw happens either way.
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onRenderableSeriesCollectionChanged(args);
            }
            invalidateElement();
        }
    };

    /**
     * Fires for edits made by the selection listener as well as for direct edits to the selection.
     */
    private final ICollectionObserver selectedSeriesObserver = new ICollectionObserver() {
        @Override
        public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onSelectedSeriesCollectionChanged(args);
            }
            invalidateElement();
        }
    };

    private final ICollectionObserver annotationsObserver = new ICollectionObserver() {
        @Override
        public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
            // As with series, removed annotations are detached before new ones are attached to the
            // services.
            final List oldAnnotations = args.getOldItems();
            for (int i = 0, size = oldAnnotations.size(); i < size; i++) {
                ((IAnnotation) oldAnnotations.get(i)).detach();
            }
            final List newAnnotations = args.getNewItems();
            for (int i = 0, size = newAnnotations.size(); i < size; i++) {
                ((IAnnotation) newAnnotations.get(i)).attachTo(services);
            }

            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onAnnotationsCollectionChanged(args);
            }
            invalidateElement();
        }
    };

    /**
     * Each constructor creates the two final style properties before initialize, so that nothing
     * the theme or the layers trigger there finds them null.
     */
    public IxveVioSurface(Context context) {
        super(context);
        renderableSeriesAreaFillStyleProperty = new SmartProperty(invalidateListener, null);
        renderableSeriesAreaBorderStyleProperty = new SmartProperty(invalidateListener, null);

        initialize(context);
    }

    public IxveVioSurface(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        renderableSeriesAreaFillStyleProperty = new SmartProperty(invalidateListener, null);
        renderableSeriesAreaBorderStyleProperty = new SmartProperty(invalidateListener, null);

        initialize(context);
    }

    public IxveVioSurface(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderableSeriesAreaFillStyleProperty = new SmartProperty(invalidateListener, null);
        renderableSeriesAreaBorderStyleProperty = new SmartProperty(invalidateListener, null);

        initialize(context);
    }

    /**
     * The layer views and the renderer exist before the services; the theme is applied before the
     * render surface, the layers and the managers; the observers go on the collections last, after
     * the managers are set.
     */
    private void initialize(Context context) {
        modifierSurface = new ChartModifierSurface(context);
        renderableSeriesArea = new RenderableSeriesArea(context);
        adornerLayer = new AdornerLayer(context);
        renderer = new RenderSurfaceRenderer(this);

        // Services are registered before anything attaches to them.
        services = new ServiceContainer();
        services.registerService(IIxveVioSurface.class, this);
        services.registerService(IMotionEventManager.class, new MotionEventManager());
        services.registerService(IEventAggregator.class, new EventAggregator());
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context));
        services.registerService(ISeriesDrawingManager.class, new SeriesDrawingManager());
        // The strategy manager subscribes to the aggregator, so it comes after it.
        services.registerService(IStrategyManager.class, new DefaultStrategyManager(this));

        // Kept in a field; onSizeChanged and onIxveVioRendered publish through it.
        eventAggregator = (IEventAggregator) services.getService(IEventAggregator.class);
        eventAggregator.subscribe(InvalidateMessage.class, invalidateMessageHandler, true);
        // The surface announces itself as cartesian once, at construction; nothing in this class
        // publishes the message again.
        eventAggregator.publish(new CoordinateSystemMessage(this, CoordinateSystem.Cartesian));

        // The default theme is registered and applied before any axis, series or modifier attaches,
        // so that each finds its provider.
        ThemeManager.applyTheme(this, theme, context);

        // Goes through setRenderSurface, so the view is inserted at index 0 and gets the renderer;
        // the axis and series loops there find the collections still empty.
        setRenderSurface(new RenderSurface(context));
        // The series area (a legend's place) lies under the modifiers' layer.
        safeAdd(renderableSeriesArea);
        safeAdd(modifierSurface);
        // The adorner layer lies over the whole chart, above the modifiers.
        safeAdd(adornerLayer);

        // Each setter would detach the previous manager, which is still null on these first calls.
        setLayoutManager(new DefaultLayoutManager());
        setViewportManager(new DefaultViewportManager());

        // Items put into these collections from now on are attached through the observers.
        xAxes.addObserver(xAxesObserver);
        yAxes.addObserver(yAxesObserver);
        renderableSeries.addObserver(renderableSeriesObserver);
        selectedRenderableSeries.addObserver(selectedSeriesObserver);
        annotations.addObserver(annotationsObserver);

        // Attaches the default collection at once, so the first onAttachedToWindow finds it
        // already attached here and returns early.
        setChartModifiers(new ChartModifierCollection());
    }

    // VIEW

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaches the modifiers that onDetachedFromWindow detached.
        attachChartModifiers(chartModifiers);
    }

    /**
     * Only the attachment is undone; the field keeps the collection, so onAttachedToWindow can
     * attach the same one again.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (chartModifiers != null && chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
    }

    /**
     * Laid-out elements (the series area layer, the axes' surfaces) go to the rectangles the layout
     * manager gave them; every other child, such as the render surface, fills the surface.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children that implement ILayoutable are measured exactly to their layout rect. For
        // example, a series area at (50, 0, 450, 300) is measured 400 by 300 and laid out there,
        // while the render surface gets (0, 0, width, height).
        final int width = right - left;
        final int height = bottom - top;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            // GONE children are neither measured nor placed.
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child instanceof ILayoutable) {
                final Rect rect = ((ILayoutable) child).getLayoutRect();
                child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            } else {
                // Children placed here get no measure call from this method.
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The same ResizedMessage instance is published on every size change.
        eventAggregator.publish(resizedMessage);
        invalidateElement();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // super's result is kept, so the event counts as handled if the view or any dispatcher
        // handled it; with no dispatchers, super's result stands alone.
        boolean result = super.onTouchEvent(ev);

        // Every dispatcher sees the event, and the results are OR-ed.
        synchronized (motionEventDispatchers) {
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++) {
                result |= ((IMotionEventDispatcher) motionEventDispatchers.get(i)).onTouchEvent(ev);
            }
        }
        return result;
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent ev) {
        // Same rule as onTouchEvent, for generic motion events such as hover and scroll.
        boolean result = super.onGenericMotionEvent(ev);

        synchronized (motionEventDispatchers) {
            for (int i = 0, count = motionEventDispatchers.size(); i < count; i++) {
                result |= ((IMotionEventDispatcher) motionEventDispatchers.get(i)).onGenericMotionEvent(ev);
            }
        }
        return result;
    }

    @Override
    public void addMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        // Null is rejected; a dispatcher added twice is stored twice and then receives each event
        // twice.
        Guard.notNull(dispatcher, "dispatcher");

        synchronized (motionEventDispatchers) {
            motionEventDispatchers.add(dispatcher);
        }
    }

    @Override
    public void removeMotionEventDispatcher(IMotionEventDispatcher dispatcher) {
        synchronized (motionEventDispatchers) {
            // ArrayList.remove drops only the first match, and removing a dispatcher that is not
            // in the list changes nothing.
            motionEventDispatchers.remove(dispatcher);
        }
    }

    // RENDERING

    @Override
    public void invalidateElement() {
        // Read into a local once, so the null check and the call use the same surface even if
        // setRenderSurface runs in between; with no surface the request is dropped, not deferred.
        final IRenderSurface renderSurface = this.renderSurface;
        // However many requests arrive while suspended, the flag records a single pending redraw.
        if (UpdateSuspender.getIsSuspended(this)) {
            invalidatedWhileSuspended = true;
        } else if (renderSurface != null) {
            renderSurface.invalidateElement();
        }
    }

    @Override
    public void invalidateLayout() {
        // Layout requests are posted to the UI thread, so this may be called from any thread.
        Dispatcher.postOnUiThread(requestLayoutRunnable);
        invalidateElement();
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        // Each call returns a new suspender bound to this surface; the zoom methods open one in
        // try-with-resources, so it is closed even when zooming throws.
        return new UpdateSuspender(this);
    }

    /**
     * Redraws once if anything asked for a redraw while the surface was suspended.
     */
    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        // The flag is cleared before the redraw; if the surface is still suspended,
        // invalidateElement sets it again, so the redraw waits for a later resume.
        if (invalidatedWhileSuspended) {
            invalidatedWhileSuspended = false;
            invalidateElement();
        }
    }

    @Override
    public void decrementSuspend() {
        // UpdateSuspender keeps the count for this surface.
    }

    @Override
    public void onIxveVioRendered(RenderedMessage renderedMessage) {
        // The renderer's message is republished on the shared aggregator for whatever subscribed
        // to RenderedMessage.
        eventAggregator.publish(renderedMessage);
    }

    @Override
    public final IRenderSurface getRenderSurface() {
        return renderSurface;
    }

    /**
     * Replaces the view that the renderer draws on: a canvas RenderSurface by default, or an
     * OpenGL surface. Axes and series are told, so that they rebuild what they made for the old one.
     */
    public final void setRenderSurface(IRenderSurface renderSurface) {
        // Setting the same surface does nothing; null removes the current one, after which
        // invalidateElement has nothing to forward to.
        if (this.renderSurface == renderSurface) {
            return;
        }
        if (this.renderSurface != null) {
            this.renderSurface.setRenderer(null);
            // Added below the other layers directly, so removed directly too.
            removeView(this.renderSurface.getView());
        }

        this.renderSurface = renderSurface;

        if (renderSurface != null) {
            // The render surface lies under the other layers.
            final View view = renderSurface.getView();
            // A view that already has a parent is not added again, yet it still gets the renderer.
            if (view.getParent() == null) {
                addView(view, 0);
            }
            renderSurface.setRenderer(renderer);

            for (int i = 0, size = xAxes.size(); i < size; i++) {
                xAxes.get(i).onRenderSurfaceChanged();
            }
            for (int i = 0, size = yAxes.size(); i < size; i++) {
                yAxes.get(i).onRenderSurfaceChanged();
            }
            for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                renderableSeries.get(i).onRenderSurfaceChanged();
            }
        }
        invalidateElement();
    }

    // THEME

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Recording the provider's id means a later setTheme with the same id is skipped.
        theme = themeProvider.getThemeId();
        setBackgroundResource(themeProvider.getIxveVioSurfaceBackground());

        renderableSeriesAreaFillStyleProperty.setWeakValue(themeProvider.getRenderableSeriesAreaFillStyle());
        renderableSeriesAreaBorderStyleProperty.setWeakValue(themeProvider.getRenderableSeriesAreaBorderStyle());

        // The owned elements are themed in turn, first the axes, then the series, the annotations
        // and the modifiers, with one redraw at the end.
        for (int i = 0, size = xAxes.size(); i < size; i++) {
            xAxes.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, size = yAxes.size(); i < size; i++) {
            yAxes.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, size = renderableSeries.size(); i < size; i++) {
            renderableSeries.get(i).applyThemeProvider(themeProvider);
        }
        for (int i = 0, size = annotations.size(); i < size; i++) {
            annotations.get(i).applyThemeProvider(themeProvider);
        }
        // Null after setChartModifiers(null).
        if (chartModifiers != null) {
            for (IChartModifierBase chartModifier : chartModifiers) {
                chartModifier.applyThemeProvider(themeProvider);
            }
        }
        invalidateElement();
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    public final void setTheme(@StyleRes int theme) {
        // Re-applying the current theme is skipped; a failure is logged and leaves the chart as it
        // was.
        if (this.theme == theme) {
            return;
        }
        try {
            ThemeManager.applyTheme(this, theme, getContext());
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final BrushStyle getRenderableSeriesAreaFillStyle() {
        return (BrushStyle) renderableSeriesAreaFillStyleProperty.getValue();
    }

    /**
     * Writes the strong value; the theme writes the weak one, and the getter reads back getValue.
     */
    public final void setRenderableSeriesAreaFillStyle(BrushStyle style) {
        renderableSeriesAreaFillStyleProperty.setStrongValue(style);
    }

    @Override
    public final PenStyle getRenderableSeriesAreaBorderStyle() {
        return (PenStyle) renderableSeriesAreaBorderStyleProperty.getValue();
    }

    /**
     * Same scheme as the fill style, for the border pen.
     */
    public final void setRenderableSeriesAreaBorderStyle(PenStyle style) {
        renderableSeriesAreaBorderStyleProperty.setStrongValue(style);
    }

    // ZOOM

    @Override
    public final void zoomExtents() {
        // A duration of 0 is passed, the non-animated case of the animated methods.
        animateZoomExtents(0);
    }

    @Override
    public final void zoomExtentsX() {
        animateZoomExtentsX(0);
    }

    @Override
    public final void zoomExtentsY() {
        animateZoomExtentsY(0);
    }

    /**
     * The X axes are fitted first, so the Y axes fit the data within the new X ranges.
     */
    @Override
    public final void animateZoomExtents(long duration) {
        // Errors are logged, not thrown; try-with-resources closes the suspender before the catch
        // block runs.
        try (IUpdateSuspender ignored = suspendUpdates()) {
            zoomAxesToExtents(xAxes, duration);
            zoomAxesToExtents(yAxes, duration);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void animateZoomExtentsX(long duration) {
        try (IUpdateSuspender ignored = suspendUpdates()) {
            zoomAxesToExtents(xAxes, duration);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void animateZoomExtentsY(long duration) {
        try (IUpdateSuspender ignored = suspendUpdates()) {
            zoomAxesToExtents(yAxes, duration);
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    /**
     * Each axis is fitted on its own, so two Y axes each go to their own maximum range.
     */
    private static void zoomAxesToExtents(AxisCollection axes, long duration) {
        for (int i = 0, size = axes.size(); i < size; i++) {
            final IAxis axis = axes.get(i);
            // Recomputed, so data appended since the last pass is covered. No data, no change.
            final IRange maximumRange = axis.getMaximumRange(true);
            if (maximumRange != null) {
                axis.animateVisibleRangeTo(maximumRange, duration);
            }
        }
    }

    // COLLECTIONS AND MANAGERS

    @Override
    public final AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public final AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public final RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final RenderableSeriesCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    @Override
    public final AnnotationCollection getAnnotations() {
        return annotations;
    }

    @Override
    public final ChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    /**
     * Passing the collection already attached here does nothing; passing null detaches the current
     * modifiers and leaves none.
     */
    public final void setChartModifiers(ChartModifierCollection collection) {
        attachChartModifiers(collection);
    }

    @Override
    public final ILayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The same instance does nothing; the old manager is detached before the new one attaches, and
     * null leaves the surface without one.
     */
    public final void setLayoutManager(ILayoutManager layoutManager) {
        if (this.layoutManager == layoutManager) {
            return;
        }
        if (this.layoutManager != null) {
            this.layoutManager.detach();
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.attachTo(services);
        }
        invalidateElement();
    }

    @Override
    public final IViewportManager getViewportManager() {
        return viewportManager;
    }

    /**
     * Follows the same swap rules as setLayoutManager.
     */
    public final void setViewportManager(IViewportManager viewportManager) {
        if (this.viewportManager == viewportManager) {
            return;
        }
        if (this.viewportManager != null) {
            this.viewportManager.detach();
        }
        this.viewportManager = viewportManager;
        if (viewportManager != null) {
            viewportManager.attachTo(services);
        }
        invalidateElement();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    /**
     * The layout manager places the series area, like the modifier surface, over the series.
     */
    @Override
    public final IRenderableSeriesArea getRenderableSeriesArea() {
        return renderableSeriesArea;
    }

    /**
     * Annotations of the chart area share the modifier surface's layer.
     */
    @Override
    public final IAnnotationSurface getAnnotationSurface() {
        return modifierSurface;
    }

    @Override
    public final IAdornerLayer getAdornerLayer() {
        return adornerLayer;
    }

    @Override
    public void addAxisModifierSurface(IAxisModifierSurface axisModifierSurface) {
        // The view becomes a child of this surface; if it implements ILayoutable, onLayout places
        // it at its layout rect.
        safeAdd(axisModifierSurface.getView());
    }

    @Override
    public void removeAxisModifierSurface(IAxisModifierSurface axisModifierSurface) {
        safeRemove(axisModifierSurface.getView());
    }

    /**
     * Detaches the current modifiers, then attaches the given collection to this surface's
     * services, and redraws.
     */
    private void attachChartModifiers(ChartModifierCollection collection) {
        // A no-op only when the same collection is already attached here.
        if (chartModifiers == collection && chartModifiers != null && chartModifiers.isAttached()) {
            return;
        }
        if (chartModifiers != null && chartModifiers.isAttached()) {
            chartModifiers.detach();
        }
        // A collection that reports itself as attached, for instance to another surface, is
        // detached first, so it can be attached here.
        if (collection != null && collection.isAttached()) {
            collection.detach();
        }
        chartModifiers = collection;

        if (chartModifiers != null) {
            chartModifiers.attachTo(services);
        }
        invalidateElement();
    }

    /**
     * Attaches new axes as X or Y axes, detaches removed ones and tells the modifiers.
     */
    private final class AxesObserver implements ICollectionObserver {
        /**
         * True for the observer on xAxes, false for the one on yAxes.
         */
        private final boolean isXAxes;

        AxesObserver(boolean isXAxes) {
            this.isXAxes = isXAxes;
        }

        @Override
        public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
            final List oldAxes = args.getOldItems();
            for (int i = 0, size = oldAxes.size(); i < size; i++) {
                ((IAxis) oldAxes.get(i)).detach();
            }
            final List newAxes = args.getNewItems();
            for (int i = 0, size = newAxes.size(); i < size; i++) {
                final IAxis axis = (IAxis) newAxes.get(i);
                // The role is set before attachTo, so it is already in place while the axis
                // attaches.
                axis.setIsXAxis(isXAxes);
                axis.attachTo(services);
            }

            // Only the modifier callback for this observer's axis list is called, and only when
            // there are modifiers.
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                if (isXAxes) {
                    chartModifiers.onXAxesCollectionChanged(args);
                } else {
                    chartModifiers.onYAxesCollectionChanged(args);
                }
            }
            invalidateElement();
        }
    }
}
