/*
 * Groups several stacked renderable series into one series that the chart surface can treat as a
 * single renderable series. Most per-series operations fan out to every child in index order.
 * Children attach to this collection's own service container rather than to the surface's.
 * Visibility and selection listeners registered here are mirrored onto each child, and
 * StackedSeriesCollectionObserver mirrors them onto children added later. Each render pass lets
 * every child update its own data, then calls the subclass hook that recomputes the stacked
 * values. Operations tied to one data series, style or palette throw
 * UnsupportedOperationException.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.MultiReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;

/**
 * Represents a base class interface for all Stacked collections of {@link IStackedRenderableSeries}
 */
public abstract class StackedSeriesCollectionBase extends ObservableCollection<IStackedRenderableSeries> implements IIxveVioSurfaceProvider, IRenderableSeries {

    /**
     * Set only at the end of updateRenderPassData, so it holds the axes of the last completed pass
     * and is null before the first one.
     */
    private IAxis xAxis;
    private IAxis yAxis;

    /**
     * Every smart property below is built with this callback, so a change to any of them goes
     * through the same callback.
     */
    protected final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this, 2);

    protected final SmartProperty<ResamplingMode> resamplingModeProperty = new SmartProperty<>(invalidateElementCallback, ResamplingMode.Auto);
    
    /**
     * Both axis ids start as "DefaultAxisId", so the collection binds to the default axes until an
     * id is set.
     */
    protected final SmartProperty<String> xAxisIdProperty = new SmartProperty<>(invalidateElementCallback, "DefaultAxisId");

    protected final SmartProperty<String> yAxisIdProperty = new SmartProperty<>(invalidateElementCallback, "DefaultAxisId");

    protected final SmartPropertyBoolean isVisibleProperty = new SmartPropertyBoolean(invalidateElementCallback, true);

    protected final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(invalidateElementCallback, false);

    /**
     * Spans the data series locks of all children: the projection follows this collection and maps
     * each child through observer mode 0 to that child's getDataSeriesLock().
     */
    private final MultiReadWriteLock dataSeriesLock;

    /**
     * Same arrangement as dataSeriesLock, but observer mode 1 maps each child to its render pass
     * data lock.
     */
    private final MultiReadWriteLock renderPassDataLock;

    /**
     * Attached to the parent's container in attachTo; children attach to this container instead,
     * so a child asking it for IRenderableSeries gets this collection.
     */
    final AttachableServiceContainer services;

    private ISeriesInfoProvider seriesInfoProvider;

    private IIxveVioSurface parentSurface;

    /**
     * Package-visible because the observer reads it under the same lock when children are added or
     * removed.
     */
    final ArrayList<RenderableSeriesChangeListener> isVisibleChangeListeners = new ArrayList<>();

    final ArrayList<RenderableSeriesChangeListener> isSelectedChangeListeners = new ArrayList<>();

    /**
     * The two locks are built before the collection observer is added, and the series info
     * provider is set while parentSurface is still null.
     */
    protected StackedSeriesCollectionBase(ISeriesInfoProvider seriesInfoProvider) {
        // ProjectionCollection takes this collection plus a mode-0 observer, whose func returns
        // each child's data series lock.
        dataSeriesLock = new MultiReadWriteLock(new ProjectionCollection<IStackedRenderableSeries, IReadWriteLock>(this, new StackedSeriesCollectionObserver(this, 0)));
        renderPassDataLock = new MultiReadWriteLock(new ProjectionCollection<IStackedRenderableSeries, IReadWriteLock>(this, new StackedSeriesCollectionObserver(this, 1)));
        services = new AttachableServiceContainer();
        // Registering this collection under IRenderableSeries lets children resolve their owning
        // series from the container they attach to.
        services.registerService(IRenderableSeries.class, this);

        setSeriesInfoProvider(seriesInfoProvider);

        // Mode 2 is the observer that handles later additions and removals of children.
        addObserver(new StackedSeriesCollectionObserver(this, 2));

        new RenderableSeriesLicenseValidator().validate(this);
    }

    public final IIxveVioSurface getParentSurface() {
        return this.parentSurface;
    }

    @Override
    public final void addIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        // A listener already present is ignored, so it is never added to the children twice; a new
        // one goes to every current child.
        Guard.notNull(listener, "listener");
        synchronized (isVisibleChangeListeners) {
            if (!isVisibleChangeListeners.contains(listener)) {
                this.isVisibleChangeListeners.add(listener);
                int length = size();
                for (int index = 0; index < length; ++index) {
                    IStackedRenderableSeries stackedRenderableSeries = this.get(index);
                    stackedRenderableSeries.addIsVisibleChangeListener(listener);
                }
            }
        }
    }

    @Override
    public final void addIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
        // Same rules as addIsVisibleChangeListener, applied to selection listeners.
        Guard.notNull(listener, "listener");
        synchronized (isSelectedChangeListeners) {
            if (!isSelectedChangeListeners.contains(listener)) {
                this.isSelectedChangeListeners.add(listener);
                int length = size();
                for (int index = 0; index < length; ++index) {
                    IStackedRenderableSeries stackedRenderableSeries = this.get(index);
                    stackedRenderableSeries.addIsSelectedChangeListener(listener);
                }
            }
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {

    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        // Children are attached to this collection's own services, as are children added
        // afterwards by the observer.
        this.services.attachTo(services);
        // Read from the container the caller passes in; the observer ignores collection changes
        // while this stays null.
        this.parentSurface = services.getService(IIxveVioSurface.class);

        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.attachTo(this.services);
        }

        // The series info provider is attached only after all existing children are attached.
        RenderableSeriesAttachments.attachSeriesInfoProvider(this, seriesInfoProvider);
    }

    @Override
    public void decrementSuspend() {

    }

    @Override
    public void detach() {
        // Reverses attachTo: the info provider goes first, then the children, and the service
        // container is detached last.
        RenderableSeriesAttachments.detachSeriesInfoProvider(this, seriesInfoProvider);

        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.detach();
        }

        // With no parent surface, invalidateElement stops forwarding and the observer stops
        // handling collection changes.
        this.parentSurface = null;
        this.services.detach();
    }

    @Override
    public final Context getContext() {
        // Returns null while the collection is not attached to a surface.
        final IContextProvider contextProvider = this.parentSurface;
        return contextProvider != null ? contextProvider.getContext() : null;
    }

    @Override
    public final IReadWriteLock getDataSeriesLock()  {
        return dataSeriesLock;
    }

    @Override
    public final ISeriesRenderPassData getCurrentRenderPassData()  {
        // The collection has no render pass data of its own; each child holds its own.
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public IDataSeries getDataSeries()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public boolean getIsSelected()  {
        return isSelectedProperty.getValue();
    }

    public final boolean getIsSuspended()  {
        // True while an UpdateSuspender created for this collection by suspendUpdates is active.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public boolean getIsVisible()  {
        return isVisibleProperty.getValue();
    }

    public float getOpacity()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    public IPaletteProvider getPaletteProvider()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public IPointMarker getPointMarker()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public final IReadWriteLock getRenderPassDataLock()  {
        return renderPassDataLock;
    }

    public final IRenderPassDataTransformation getRenderPassDataTransformation()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    public ResamplingMode getResamplingMode()  {
        return this.resamplingModeProperty.getValue();
    }

    @Override
    public ISeriesStyle getSelectedSeriesStyle()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public int getSeriesColor()  {
        // The collection shows the first child's color, and Color.WHITE when it has no children.
        if (this.size() > 0){
            return this.get(0).getSeriesColor();
        }
        return Color.WHITE;
    }

    @Override
    public ISeriesInfoProvider getSeriesInfoProvider()  {
        return seriesInfoProvider;
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public PenStyle getStrokeStyle()  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public IAxis getXAxis() {
        return xAxis;
    }

    @Override
    public String getXAxisId() {
        return this.xAxisIdProperty.getValue();
    }

    @Override
    public abstract IRange getXRange();

    @Override
    public IAxis getYAxis() {
        return yAxis;
    }

    @Override
    public String getYAxisId() {
        return this.yAxisIdProperty.getValue();
    }

    @Override
    public abstract IRange getYRange(ICoordinateCalculator coordinateCalculator, boolean positiveRangeOnly);

    @Override
    public boolean hasDataSeries()  {
        // ANDs the result of every child without stopping early, so every child is queried; an
        // empty collection returns true.
        boolean boolean0 = true;
        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            boolean0 &= stackedRenderableSeries.hasDataSeries();
        }
        return boolean0;
    }

    @Override
    public void hitTest(@NonNull HitTestInfo hitTestInfo, float pointX, float pointY) {

        // Uses a default hit radius of 10.
        this.hitTest(hitTestInfo, pointX, pointY, 10);
    }

    @Override
    public void hitTest(@NonNull HitTestInfo hitTestInfo, float pointX, float pointY, float radius) {
        // Children are tested in index order, and the first one that sets isHit ends the search.
        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.hitTest(hitTestInfo, pointX, pointY, radius);
            if (hitTestInfo.isHit)
            {
                // A nested collection is not stored as the hit series, so the leaf series it
                // recorded stays in hitTestInfo.
                if(!(stackedRenderableSeries instanceof StackedSeriesCollectionBase))
                    hitTestInfo.hitRenderableSeries = stackedRenderableSeries;
                return;
            }
        }
    }

    @Override
    public void verticalSliceHitTest(@NonNull HitTestInfo hitTestInfo, float pointX, float pointY) {
        // Same first-hit rule as hitTest, but tests a vertical slice at pointX and takes no
        // radius.
        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.verticalSliceHitTest(hitTestInfo, pointX, pointY);
            if (hitTestInfo.isHit) {
                if(!(stackedRenderableSeries instanceof StackedSeriesCollectionBase))
                    hitTestInfo.hitRenderableSeries = stackedRenderableSeries;
                return;
            }
        }
    }

    @Override
    public void invalidateElement() {
        // While suspended, the request is logged and dropped; resumeUpdates makes up for it with a
        // single invalidation.
        if (this.getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine("StackedSeriesCollection", "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }
        // Before attachTo and after detach there is no surface, so the call does nothing.
        if (this.parentSurface != null) {
            this.parentSurface.invalidateElement();
        }
    }

    @Override
    public final boolean isAttached() {
        return this.services.isAttached();
    }

    /**
     * Drawing and updating both depend only on the visibility flag.
     */
    public boolean isValidForDrawing() {
        return this.isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate() {
        return getIsVisible();
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // Children draw in index order, so a later child is painted over an earlier one.
        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.onDraw(renderContext, assetManager);
        }
    }

    @Override
    public void onRenderSurfaceChanged() {
        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.onRenderSurfaceChanged();
        }
    }

    @Override
    public final void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        // Removes the listener from every child, whether or not it is registered in this
        // collection's list.
        synchronized (isVisibleChangeListeners) {
            this.isVisibleChangeListeners.remove(listener);
            for (int index = 0, length = size(); index < length; ++index) {
                IStackedRenderableSeries stackedRenderableSeries = this.get(index);
                stackedRenderableSeries.removeIsVisibleChangeListener(listener);
            }
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener)  {
        synchronized (isSelectedChangeListeners) {
            {
                isSelectedChangeListeners.remove(listener);
                for (int index = 0, length = size(); index < length; ++index) {
                    IStackedRenderableSeries stackedRenderableSeries = this.get(index);
                    stackedRenderableSeries.removeIsSelectedChangeListener(listener);
                }
            }
        }
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        // One invalidation after the suspension ends covers every request dropped while suspended.
        this.invalidateElement();
    }

    public void setDataSeries(IDataSeries dataSeries) {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public void setIsSelected(boolean value) {
        isSelectedProperty.setStrongValue(value);
    }

    @Override
    public void setIsVisible(boolean value) {
        isVisibleProperty.setStrongValue(value);
    }

    @Override
    public void setOpacity(float opacity) {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    public void setPaletteProvider(IPaletteProvider value) {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    public void setPointMarker(IPointMarker pointMarker) {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    @Override
    public final void setRenderPassDataTransformation(IRenderPassDataTransformation value) {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    /**
     * Pushes the mode to each current child; children added later do not get it from this call.
     */
    @Override
    public void setResamplingMode(ResamplingMode value) {
        this.resamplingModeProperty.setStrongValue(value);

        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.setResamplingMode(value);
        }
    }

    @Override
    public void setSelectedSeriesStyle(ISeriesStyle value) {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    public void setSeriesInfoProvider(ISeriesInfoProvider value)  {
        // Compared by reference, so setting the same provider again does nothing and does not
        // invalidate.
        ISeriesInfoProvider seriesInfoProvider = this.seriesInfoProvider;

        if(seriesInfoProvider == value) {
            return;
        }

        // The old provider is detached before the field changes, so the helper sees the instance
        // it attached earlier.
        RenderableSeriesAttachments.detachSeriesInfoProvider(this, seriesInfoProvider);
        this.seriesInfoProvider = value;
        RenderableSeriesAttachments.attachSeriesInfoProvider(this, value);

        this.invalidateElement();
    }

    public void setStrokeStyle(PenStyle strokeStyle)  {
        throw new UnsupportedOperationException("This operation is not supported in StackedSeriesCollectionBase and inheritors");
    }

    public void setXAxisId(String axisId) {
        this.xAxisIdProperty.setStrongValue(axisId);
    }

    public void setYAxisId(String axisId) {
        this.yAxisIdProperty.setStrongValue(axisId);
    }

    @Override
    public final IUpdateSuspender suspendUpdates()  {
        return new UpdateSuspender(this);
    }

    /**
     * Every child is updated before internalUpdate runs, so the subclass hook sees up-to-date
     * child data.
     */
    @Override
    public void update(IAssetManager2D assetManager, RenderPassState renderPassState) {
        int length = size();
        for (int index = 0; index < length; ++index) {
            IStackedRenderableSeries stackedRenderableSeries = get(index);
            stackedRenderableSeries.update(assetManager, renderPassState);
        }
        this.internalUpdate(assetManager, renderPassState);
    }

    @Override
    public void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState) {
        // Both flags are ORed over all children, so they may come from different children. For
        // example, child A needs recalculation but has no valid data, while child B has valid
        // data: the result is true && true and the stacked values are recomputed.
        boolean recalcStackedValues = false;
        boolean isDataValid = false;

        for (int index = 0; index < size(); ++index) {
            final IStackedRenderableSeries stackedRenderableSeries = get(index);
            // Asked before the child updates its own render pass data in the next step.
            recalcStackedValues |= stackedRenderableSeries.isUpdateOfStackedRenderPassDataRequired(xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator(), renderPassState.getViewportSize());

            stackedRenderableSeries.updateRenderPassData(xAxis, yAxis, renderPassState);
            isDataValid |= stackedRenderableSeries.hasValidRenderPassData();
        }
        // The stacked values are rebuilt only when at least one child asks for it and at least one
        // child has valid data.
        if(recalcStackedValues && isDataValid) {
            this.updateStackedRenderPassDataValues(xAxis, yAxis);
            // The children's coordinates are complete only now, so their transformations hear of
            // the rebuild here.
            for (int index = 0; index < size(); ++index) {
                // A nested collection (a group of a horizontal stack) holds no transformation.
                if (get(index) instanceof StackedSeriesCollectionBase) continue;
                final IRenderPassDataTransformation transformation = get(index).getRenderPassDataTransformation();
                if (transformation != null) transformation.onRenderPassDataChanged();
            }
        }

        // Saved only after the children and the stacked values have been updated.
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    /**
     * Should perform update of RenderPassData using current axes
     * @param xAxis An X Axis
     * @param yAxis A Y Axis
     */
    protected abstract void updateStackedRenderPassDataValues(IAxis xAxis, IAxis yAxis);

    /**
     * Called by update once every child has been updated.
     */
    protected abstract void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) ;
}
