/*
 * Holds the shared state and behaviour of a pie or donut series: its segment collection, its
 * appearance properties, selection tracking and the cached render pass data that a subclass draws.
 * Property setters and segment events mostly mark the data stale and ask the parent surface to
 * redraw, and the next onDraw rebuilds the segment angles under the data's write lock before
 * calling internalDraw. updateLayoutPassData runs first in a pass and stores the center and the
 * outer radius grown by this series' height. attachTo links the theme, animator, info provider and
 * hit provider to a surface, and detach undoes it. hitTest reads the same data under the read
 * lock.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultPieChartSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.ISeriesAnimator;
import com.ixvevio.charting.visuals.renderableSeries.seriesAnimators.PieDonutSeriesSweepAnimator;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PieDonutRenderableSeriesBase implements IPieRenderableSeries {

    /**
     * Segments whose flag is currently selected. attachSegment, detachSegment and
     * segmentSelectedListener keep it in step with the segments, and selectedSegmentsObserver
     * forwards its changes to the chart modifiers.
     */
    final PieSegmentCollection selectedSegments;

    /**
     * Set by updateLayoutPassData and copied into the render pass data at the next rebuild;
     * outerRadius already includes this series' height.
     */
    protected final PointF center;
    protected float outerRadius;

    protected final SmartPropertyBoolean isVisibleProperty;
    protected final SmartPropertyBoolean isSelectedProperty;
    protected final SmartPropertyBoolean drawLabelsProperty;
    protected final SmartPropertyFloat startAngleProperty;
    protected final SmartPropertyFloat heightProperty;
    protected final SmartPropertyFloat selectedSegmentOffsetProperty;
    protected final SmartProperty heightSizingModeProperty;
    protected final SmartPropertyFloat segmentSpacingProperty;
    protected final SmartPropertyFloat scaleProperty;
    protected final SmartProperty seriesNameProperty;

    private ISeriesAnimator seriesAnimator;
    private final IPieDonutRenderPassData renderPassData;
    private final IPieChartHitProvider hitProvider;
    private IPieSeriesInfoProvider seriesInfoProvider;

    private final AttachableServiceContainer services;
    private final ArrayList<PieRenderableSeriesChangeListener> visibilityListeners;
    private final ArrayList<PieRenderableSeriesChangeListener> selectedListeners;

    /**
     * onDraw draws only while this package-level flag is true; nothing in this class assigns it.
     */
    boolean canDraw;
    ISciPieChartSurface parentSurface;
    /**
     * Written by listeners and cleared by onDraw before it rebuilds, so a change that arrives
     * during a rebuild sets it again and causes one more rebuild on the following draw.
     */
    private volatile boolean updateRequired;
    private PieSegmentCollection segmentsCollection;

    private final ICollectionObserver segmentsObserver;
    private final PieSegmentChangeListener segmentSelectedListener;
    private final PieSegmentChangeListener segmentChangeListener;
    private final ICollectionObserver selectedSegmentsObserver;

    /**
     * True for a segment whose own selected flag is set; segmentSelectedListener uses it to test
     * whether any tracked segment is still selected.
     */
    final Predicate selectedPredicate;

    /**
     * Defaults: visible, labels drawn, start angle 0, height 1 in relative mode, selected offset
     * 10, spacing 5 and scale 1. Observers and listeners are built before setSegmentsCollection
     * runs, because it hooks them onto the segments at once.
     */
    protected PieDonutRenderableSeriesBase(@NonNull IPieDonutRenderPassData renderPassData, IPieChartHitProvider hitProvider) {
        final InvalidateElementCallback invalidateLayoutCallback = new InvalidateElementCallback(this, 1);
        final InvalidateElementCallback invalidateCallback = new InvalidateElementCallback(this, 0);

        this.isVisibleProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
            @Override
            public void onPropertyChanged(boolean previous, boolean newValue) {
                notifyIsVisibleChanged(PieDonutRenderableSeriesBase.this);
                PieDonutRenderableSeriesBase.this.invalidateElement();
            }
        }, true);

        this.isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
            @Override
            public void onPropertyChanged(boolean previous, boolean newValue) {
                notifyIsSelectedChanged(PieDonutRenderableSeriesBase.this);
                PieDonutRenderableSeriesBase.this.invalidateElement();
            }
        }, false);

        this.drawLabelsProperty = new SmartPropertyBoolean(invalidateLayoutCallback, true);
        this.startAngleProperty = new SmartPropertyFloat(invalidateLayoutCallback, 0f);

        this.heightProperty = new SmartPropertyFloat(invalidateCallback, 1f);
        this.selectedSegmentOffsetProperty = new SmartPropertyFloat(invalidateCallback, 10f);
        this.heightSizingModeProperty = new SmartProperty(invalidateCallback, SizingMode.Relative);

        this.segmentSpacingProperty = new SmartPropertyFloat(invalidateLayoutCallback, 5f);
        // Scale multiplies every sweep angle in internalUpdateRenderPassData, so a change must
        // also force a rebuild, not only a redraw.
        this.scaleProperty = new SmartPropertyFloat(new SmartPropertyFloat.IPropertyChangeListener() {
            @Override
            public void onPropertyChanged(float previous, float newValue) {
                markUpdateRequired(PieDonutRenderableSeriesBase.this);
                PieDonutRenderableSeriesBase.this.invalidateElement();
            }
        }, 1f);

        this.seriesNameProperty = new SmartProperty(invalidateLayoutCallback);

        this.selectedSegments = new PieSegmentCollection();

        this.services = new AttachableServiceContainer();

        this.visibilityListeners = new ArrayList<>();
        this.selectedListeners = new ArrayList<>();

        this.center = new PointF();

        // Removed segments are detached before added ones are attached, so a segment that appears
        // in both lists ends up with exactly one set of listeners.
        this.segmentsObserver = new ICollectionObserver() {
            @Override
            public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
                final List oldItems = args.getOldItems();
                final List newItems = args.getNewItems();
                final int oldCount = oldItems.size();

                for (int i = 0; i < oldCount; i++) {
                    final IPieSegment oldSegment = (IPieSegment) oldItems.get(i);
                    detachSegment(PieDonutRenderableSeriesBase.this, oldSegment);
                }

                final int newCount = newItems.size();

                for (int i = 0; i < newCount; i++) {
                    final IPieSegment newSegment = (IPieSegment) newItems.get(i);
                    attachSegment(newSegment);
                }

                markUpdateRequired(PieDonutRenderableSeriesBase.this);
                PieDonutRenderableSeriesBase.this.invalidateElement();

                // The modifiers, such as the pie legend, follow the segments.
                final ISciPieChartSurface parentSurface = PieDonutRenderableSeriesBase.this.parentSurface;
                if (parentSurface != null && parentSurface.getChartModifiers() != null) {
                    parentSurface.getChartModifiers().onSegmentsCollectionChanged(args);
                }
            }
        };

        // Works out the series' own selected state before the changed segment is added to or
        // removed from selectedSegments. The predicate re-reads each segment's current flag, so a
        // just-deselected segment no longer counts. With A and B selected, deselecting A leaves B
        // matching, and the series stays selected. With only A selected, deselecting A matches
        // nothing, so the series becomes unselected.
        this.segmentSelectedListener = new PieSegmentChangeListener() {
            @Override
            public void onPieSegmentChanged(final IPieSegment segment) {
                final PieDonutRenderableSeriesBase owner = PieDonutRenderableSeriesBase.this;

                final boolean oldIsSelected = ListUtil.any(owner.selectedSegments, owner.selectedPredicate);

                owner.setIsSelected(oldIsSelected || segment.getIsSelected());

                if (segment.getIsSelected()) {
                    owner.selectedSegments.add(segment);
                } else {
                    owner.selectedSegments.remove(segment);
                }

                markUpdateRequired(owner);
                owner.invalidateElement();
            }
        };

        this.segmentChangeListener = new PieSegmentChangeListener() {
            @Override
            public void onPieSegmentChanged(IPieSegment segment) {
                markUpdateRequired(PieDonutRenderableSeriesBase.this);
                invalidateElement();
            }
        };

        this.selectedPredicate = new Predicate() {
            @Override
            public boolean select(Object item) {
                return ((IPieSegment) item).getIsSelected();
            }
        };

        // Forwards selection changes only when a surface is attached and it has at least one
        // modifier.
        this.selectedSegmentsObserver = new ICollectionObserver() {
            @Override
            public void onCollectionChanged(ObservableCollection sender, CollectionChangedEventArgs args) {
                final ISciPieChartSurface parentSurface = PieDonutRenderableSeriesBase.this.parentSurface;
                // selection may change before the series is attached to a surface
                if (parentSurface == null) {
                    return;
                }

                final PieChartModifierCollection chartModifiers = parentSurface.getChartModifiers();
                if (chartModifiers != null && !chartModifiers.isEmpty()) {
                    chartModifiers.onSelectedSegmentsCollectionChanged(args);
                }
            }
        };

        this.renderPassData = renderPassData;
        this.hitProvider = hitProvider;

        // Registers the series in its own container, so anything handed that container can get the
        // series back by this interface.
        services.registerService(IPieRenderableSeries.class, this);

        // parentSurface is still null here, so the invalidate and modifier calls inside
        // setSegmentsCollection do nothing.
        setSegmentsCollection(new PieSegmentCollection());

        setSeriesInfoProvider(new DefaultPieChartSeriesInfoProvider());
        setSeriesAnimator(new PieDonutSeriesSweepAnimator());

        selectedSegments.addObserver(selectedSegmentsObserver);

        new RenderableSeriesLicenseValidator((Object) null).validate(this);
    }

    private static void markUpdateRequired(final PieDonutRenderableSeriesBase owner) {
        owner.updateRequired = true;
    }

    /**
     * Removing before adding keeps a single registration even when the same segment is attached
     * twice, for example through setSegmentsCollection and then the collection observer. A segment
     * that is already selected joins selectedSegments once.
     */
    private void attachSegment(final IPieSegment segment) {
        segment.removeIsSelectedChangeListener(segmentSelectedListener);
        segment.addIsSelectedChangeListener(segmentSelectedListener);
        segment.removeChangeListener(segmentChangeListener);
        segment.addChangeListener(segmentChangeListener);

        if (segment.getIsSelected() && !selectedSegments.contains(segment)) {
            selectedSegments.add(segment);
        }
    }

    /**
     * Static counterpart of attachSegment: unhooks both listeners and drops the segment from the
     * selection.
     */
    private static void detachSegment(final PieDonutRenderableSeriesBase owner, final IPieSegment segment) {
        segment.removeIsSelectedChangeListener(owner.segmentSelectedListener);
        segment.removeChangeListener(owner.segmentChangeListener);

        if (owner.selectedSegments.contains(segment)) {
            owner.selectedSegments.remove(segment);
        }
    }

    /**
     * Duplicate listeners are ignored. The lock is the same one notifyIsSelectedChanged holds
     * while it iterates, so adding from another thread never changes the list mid-loop.
     */
    @Override
    public final void addIsSelectedChangeListener(PieRenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        synchronized (selectedListeners) {
            if (!selectedListeners.contains(listener)) {
                selectedListeners.add(listener);
            }
        }
    }

    /**
     * Same duplicate and locking rules as the selection listeners, paired with
     * notifyIsVisibleChanged.
     */
    public final void addIsVisibleChangeListener(PieRenderableSeriesChangeListener listener) {
        Guard.notNull(listener, "listener");

        synchronized (visibilityListeners) {
            if (!visibilityListeners.contains(listener)) {
                visibilityListeners.add(listener);
            }
        }
    }

    /**
     * Passes the theme to each segment in turn; with no collection there is nothing to theme.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        final PieSegmentCollection segmentsCollection = this.segmentsCollection;
        if (segmentsCollection == null) {
            return;
        }

        for (int i = 0, size = segmentsCollection.size(); i < size; i++) {
            final IPieSegment segment = segmentsCollection.get(i);
            segment.applyThemeProvider(themeProvider);
        }
    }

    /**
     * The series' own container is attached first, so the isAttached check in tryAttachTo passes
     * for the helpers. The given services must supply an ISciPieChartSurface, because its theme is
     * read without a null check.
     */
    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        new RenderableSeriesLicenseValidator((Object) null).validate(this);

        this.services.attachTo(services);
        parentSurface = services.getService(ISciPieChartSurface.class);

        IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        tryAttachTo(this, seriesAnimator);
        tryAttachTo(this, seriesInfoProvider);
        tryAttachTo(this, hitProvider);

        // Drops cached render data built while the series was detached.
        disposeCachedData();
    }

    /**
     * Helpers are detached before services.detach(), because tryDetachFrom acts only while the
     * series still reports itself attached. The order is the reverse of attachTo.
     */
    @Override
    public void detach() {
        tryDetachFrom(this, hitProvider);
        tryDetachFrom(this, seriesInfoProvider);
        tryDetachFrom(this, seriesAnimator);

        parentSurface = null;

        services.detach();

        disposeCachedData();
    }

    /**
     * Protected so subclasses can release more cached state along with the render pass data.
     */
    protected void disposeCachedData() {
        renderPassData.dispose();
    }

    @Override
    public final Context getContext() {
        final ISciPieChartSurface parentSurface = this.parentSurface;
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final IPieDonutRenderPassData getCurrentRenderPassData() {
        return renderPassData;
    }

    public final boolean getDrawLabels() {
        return drawLabelsProperty.getValue();
    }

    @Override
    public final float getHeight() {
        return heightProperty.getValue();
    }

    @Override
    public final SizingMode getHeightSizingMode() {
        return (SizingMode) heightSizingModeProperty.getValue();
    }

    @Override
    public final boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final boolean getIsVisible() {
        return isVisibleProperty.getValue();
    }

    public final ISciPieChartSurface getParentSurface() {
        return parentSurface;
    }

    public final float getScale() {
        return scaleProperty.getValue();
    }

    public final float getSegmentSpacing() {
        return segmentSpacingProperty.getValue();
    }

    @Override
    public final PieSegmentCollection getSegmentsCollection() {
        return segmentsCollection;
    }

    @Override
    public final float getSelectedSegmentOffset() {
        return selectedSegmentOffsetProperty.getValue();
    }

    @Override
    public final PieSegmentCollection getSelectedSegmentsCollection() {
        return selectedSegments;
    }

    protected final ISeriesAnimator getSeriesAnimator() {
        return seriesAnimator;
    }

    @Override
    public final IPieSeriesInfoProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    @Override
    public final String getSeriesName() {
        return (String) seriesNameProperty.getValue();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    public final float getStartAngle() {
        return startAngleProperty.getValue();
    }

    /**
     * False for a null or empty collection. It gates the rebuild in onDraw, hitTest and
     * isValidForUpdate.
     */
    @Override
    public final boolean hasSegments() {
        final PieSegmentCollection segmentsCollection = this.segmentsCollection;
        return segmentsCollection != null && segmentsCollection.size() > 0;
    }

    /**
     * The result is cleared first, so the caller sees an empty result when there are no segments
     * or the data is invalid. The read lock keeps the hit provider from seeing a rebuild that
     * onDraw performs under the write lock.
     */
    @Override
    public final void hitTest(@NonNull PieHitTestInfo hitTestResult, float x, float y) {
        Guard.notNull(hitTestResult, "hitTestResult");

        hitTestResult.clear();

        if (!hasSegments()) {
            return;
        }

        final IReadWriteLock lock = renderPassData.getLock();
        lock.readLock();
        try {
            if (renderPassData.isValid()) {
                hitProvider.update(hitTestResult, x, y);
            }
        } finally {
            lock.readUnlock();
        }
    }

    public void animate(long durationMs) {
        animate(durationMs, new LinearInterpolator());
    }

    /**
     * Cancels any running animation before starting, so only one animation drives the series at a
     * time.
     */
    public void animate(long durationMs, TimeInterpolator interpolator) {
        seriesAnimator.cancelAnimation();
        seriesAnimator.animate(durationMs, interpolator);
    }

    /**
     * Called from onDraw only when the data is valid, the series is visible with segments and
     * canDraw is set. It is called after the write lock is released.
     */
    protected abstract void internalDraw(Canvas canvas, IPieDonutRenderPassData renderPassData);

    /**
     * The data must be a PieDonutRenderPassDataBase or the cast throws. Segments are laid end to
     * end from the start angle. For values 1, 1 and 2, the total is 4, giving 90 degrees per unit;
     * with start 0 and scale 1, starts are 0, 90, 180 and sweeps 90, 90, 180. With scale 0.5 the
     * sweeps are 45, 45, 90 and cover only half the circle.
     */
    protected void internalUpdateRenderPassData(IPieDonutRenderPassData renderPassData) {
        final PieDonutRenderPassDataBase donutRenderPassData = (PieDonutRenderPassDataBase) renderPassData;
        final PieSegmentCollection segmentsCollection = this.getSegmentsCollection();

        double totalValue = 0;

        for (int i = 0; i < segmentsCollection.size(); i++) {
            final IPieSegment pieSegment = segmentsCollection.get(i);
            totalValue += pieSegment.getValue();
        }

        donutRenderPassData.degreesPerValue = (float) (360f / totalValue);
        donutRenderPassData.startAngle = this.getStartAngle();
        // Layout values captured by updateLayoutPassData are copied here, so the drawn geometry
        // follows the latest layout pass.
        donutRenderPassData.center.set(this.center);
        donutRenderPassData.outerRadius = this.outerRadius;
        donutRenderPassData.segmentSpacing = this.getSegmentSpacing();

        float currentAngle = donutRenderPassData.startAngle;

        for (int i = 0, size = segmentsCollection.size(); i < size; i++) {
            final IPieSegment pieSegment = segmentsCollection.get(i);
            float newAngle = (float) (pieSegment.getValue() * donutRenderPassData.degreesPerValue);
            newAngle = getScale() * newAngle;
            // Values are appended, so they rely on onDraw clearing the data before this runs.
            donutRenderPassData.segmentsStartAngles.add(currentAngle);
            donutRenderPassData.segmentsAngles.add(newAngle);
            currentAngle += newAngle;
        }
    }

    @Override
    public void invalidateElement() {
        final ISciPieChartSurface parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    /**
     * Like invalidateElement, does nothing until a surface is attached.
     */
    public void invalidateLayout() {
        final ISciPieChartSurface parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateLayout();
        }
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    protected boolean isUpdateOfRenderPassDataRequired() {
        return updateRequired;
    }

    /**
     * Requires both a successful rebuild and a visible series with segments.
     */
    public boolean isValidForDrawing() {
        return renderPassData.isValid() && isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate() {
        return hasSegments() && getIsVisible();
    }

    /**
     * A rebuild runs only when the data is stale and segments exist. With an empty collection the
     * flag stays set, so the rebuild happens once segments appear. The flag is cleared before
     * locking, and clear is called before internalUpdateRenderPassData, which only appends angles.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (isUpdateOfRenderPassDataRequired() && hasSegments()) {
            updateRequired = false;
            final IReadWriteLock lock = renderPassData.getLock();
            lock.writeLock();
            try {
                renderPassData.clear();
                renderPassData.onBeginDataUpdate();
                internalUpdateRenderPassData(renderPassData);
                renderPassData.onEndDataUpdate();
            } finally {
                lock.writeUnlock();
            }
        }

        if (isValidForDrawing() && canDraw) {
            internalDraw(canvas, renderPassData);
        }
    }

    /**
     * No null check, unlike the add method; removing an absent listener leaves the list unchanged.
     */
    @Override
    public final void removeIsSelectedChangeListener(PieRenderableSeriesChangeListener listener) {
        synchronized (selectedListeners) {
            selectedListeners.remove(listener);
        }
    }

    public final void removeIsVisibleChangeListener(PieRenderableSeriesChangeListener listener) {
        synchronized (visibilityListeners) {
            visibilityListeners.remove(listener);
        }
    }

    public final void setDrawLabels(boolean value) {
        drawLabelsProperty.setStrongValue(value);
    }

    public final void setHeight(float value) {
        heightProperty.setStrongValue(value);
    }

    public final void setHeightSizingMode(SizingMode value) {
        heightSizingModeProperty.setStrongValue(value);
    }

    @Override
    public final void setIsSelected(boolean value) {
        isSelectedProperty.setStrongValue(value);
    }

    @Override
    public final void setIsVisible(boolean value) {
        isVisibleProperty.setStrongValue(value);
    }

    @Override
    public final void setScale(float value) {
        scaleProperty.setStrongValue(value);
    }

    public final void setSegmentSpacing(float value) {
        segmentSpacingProperty.setStrongValue(value);
    }

    /**
     * Passing the current instance does nothing. The old collection's segments lose their
     * listeners and leave the selection, and observing stops before the new collection is observed
     * and attached. A null collection is accepted and leaves the series with no segments.
     */
    public final void setSegmentsCollection(PieSegmentCollection segments) {
        if (this.segmentsCollection == segments) {
            return;
        }

        if (this.segmentsCollection != null) {
            for (int i = 0, size = this.segmentsCollection.size(); i < size; i++) {
                final IPieSegment segment = this.segmentsCollection.get(i);
                segment.removeIsSelectedChangeListener(segmentSelectedListener);
                segment.removeChangeListener(segmentChangeListener);
                if (selectedSegments.contains(segment)) {
                    selectedSegments.remove(segment);
                }
            }
            this.segmentsCollection.removeObserver(segmentsObserver);
        }

        this.segmentsCollection = segments;
        this.updateRequired = true;

        if (this.segmentsCollection != null) {
            this.segmentsCollection.addObserver(segmentsObserver);

            for (int i = 0, size = this.segmentsCollection.size(); i < size; i++) {
                final IPieSegment segment = this.segmentsCollection.get(i);
                attachSegment(segment);
            }
        }

        // Modifiers get one drastic-change notice instead of per-item changes, since the whole
        // collection was swapped.
        if (parentSurface != null && parentSurface.getChartModifiers() != null) {
            parentSurface.getChartModifiers().onSegmentCollectionDrasticallyChanged(this);
        }
        invalidateElement();
    }

    public final void setSelectedSegmentOffset(float value) {
        selectedSegmentOffsetProperty.setStrongValue(value);
    }

    /**
     * Null is rejected. The old animator is detached before the new one is attached, and both
     * steps act only while the series is attached.
     */
    protected final void setSeriesAnimator(@NonNull ISeriesAnimator seriesAnimator) {
        Guard.notNull(seriesAnimator, "SeriesAnimator should not be null.");

        if (this.seriesAnimator == seriesAnimator) {
            return;
        }

        tryDetachFrom(this, this.seriesAnimator);

        this.seriesAnimator = seriesAnimator;

        tryAttachTo(this, this.seriesAnimator);

        invalidateElement();
    }

    /**
     * Unlike the animator, null is accepted; tryAttachTo and tryDetachFrom skip a null provider.
     */
    public final void setSeriesInfoProvider(IPieSeriesInfoProvider value) {
        if (this.seriesInfoProvider == value) {
            return;
        }

        tryDetachFrom(this, this.seriesInfoProvider);

        this.seriesInfoProvider = value;

        tryAttachTo(this, this.seriesInfoProvider);

        invalidateElement();
    }

    public final void setSeriesName(String value) {
        seriesNameProperty.setStrongValue(value);
    }

    public final void setStartAngle(float value) {
        startAngleProperty.setStrongValue(value);
    }

    /**
     * Does nothing before the series is attached, so helpers set in the constructor wait until
     * attachTo, which calls this again for each of them.
     */
    protected static void tryAttachTo(IPieRenderableSeries renderableSeries, IAttachable attachable) {
        if (renderableSeries.isAttached() && attachable != null && !attachable.isAttached()) {
            attachable.attachTo(renderableSeries.getServices());
        }
    }

    /**
     * Only detaches a helper that is attached, while the series itself is still attached.
     */
    protected static void tryDetachFrom(IPieRenderableSeries renderableSeries, IAttachable attachable) {
        if (renderableSeries.isAttached() && attachable != null && attachable.isAttached()) {
            attachable.detach();
        }
    }

    /**
     * In relative mode the height is scaled by the layout's pixels per relative unit; otherwise it
     * is used as is. With a layout outer radius of 100, height 0.2 and 200 per unit, the height is
     * 40, and both this series' outer radius and the layout state's become 140.
     */
    @Override
    public void updateLayoutPassData(PieChartLayoutState layoutState) {
        this.center.set(layoutState.center);

        final float height = getHeight();
        final float actualHeight = getHeightSizingMode() == SizingMode.Relative ? height * layoutState.pixelPerRelativeUnit : height;

        this.outerRadius = layoutState.outerRadius;

        layoutState.outerRadius += actualHeight;
        this.outerRadius += actualHeight;

        // The angles and radii of the render pass data are rebuilt from the new layout at the next draw.
        markUpdateRequired(this);
        invalidateElement();
    }

    /**
     * Listeners run while the list lock is held, so adds and removes from other threads wait until
     * notification ends.
     */
    private static void notifyIsVisibleChanged(@NonNull PieDonutRenderableSeriesBase owner) {
        synchronized (owner.visibilityListeners) {
            final ArrayList<PieRenderableSeriesChangeListener> list = owner.visibilityListeners;

            for (int i = 0, size = list.size(); i < size; i++) {
                list.get(i).onRenderableSeriesChanged(owner);
            }
        }
    }

    private static void notifyIsSelectedChanged(@NonNull PieDonutRenderableSeriesBase owner) {
        synchronized (owner.selectedListeners) {
            final ArrayList<PieRenderableSeriesChangeListener> list = owner.selectedListeners;

            for (int i = 0, size = list.size(); i < size; i++) {
                list.get(i).onRenderableSeriesChanged(owner);
            }
        }
    }
}
