/*
 * Turns an observed data series into cached render-pass data and draws it on the parent surface.
 * On each pass, updateRenderPassData rebuilds the shared renderPassData under its write lock, but
 * only when the data, the viewport size or a coordinate calculator has changed. update, onDraw and
 * both hit tests then read that data under its read lock, and the hit tests also hold the data
 * series' read lock. Property setters go through SmartProperty callbacks that end in
 * invalidateElement, which forwards to the parent surface unless updates are suspended. attachTo
 * binds parentSurface and the helper objects before anything is drawn, and detach reverses that
 * and drops the cached data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseRenderableSeries implements IIxveVioSurfaceProvider, IRenderableSeries {
   /**
    * Filled by addIsVisibleChangeListener and emptied by removeIsVisibleChangeListener, both under
    * this object's monitor; adding skips a listener that is already present.
    */
   final ArrayList isVisibleChangeListeners = new ArrayList();
   final ArrayList isSelectedChangeListeners = new ArrayList();
   /**
    * Set by the data-series observer and by setDataSeries, and cleared only at the end of a
    * rebuild in updateRenderPassData. It is volatile so that a write made on the observer's thread
    * is seen by the render pass.
    */
   volatile boolean isDataChanged;
   /**
    * Scratch rectangle that setClipRect refills on every clipped onDraw, so drawing allocates no
    * new Rect.
    */
   private final Rect clipRect = new Rect();
   private final AttachableServiceContainer services;
   /**
    * Attached only to the current data series by setDataSeries. Any change marks the data dirty so
    * the next updateRenderPassData rebuilds, then requests a redraw.
    */
   private final IDataSeriesObserver dataSeriesObserver = new IDataSeriesObserver() {
      @Override
      public final void onDataSeriesChanged() {
         BaseRenderableSeries.this.isDataChanged = true;
         BaseRenderableSeries.this.invalidateElement();
      }
   };
   /**
    * Shared by most properties below, so changing any of them leads to invalidateElement.
    */
   protected final InvalidateElementCallback invalidateElementCallback = new InvalidateElementCallback(this, 2);
   protected final SmartPropertyBoolean isVisibleProperty;
   protected final SmartPropertyBoolean isSelectedProperty;
   protected final SmartProperty resamplingModeProperty;
   protected final SmartProperty drawNaNAsProperty;
   protected final SmartPropertyDouble zeroLineYProperty;
   protected final SmartProperty strokeStyleProperty;
   protected final SmartPropertyFloat opacityProperty;
   protected final SmartProperty xAxisIdProperty;
   protected final SmartProperty yAxisIdProperty;
   protected final SmartPropertyBoolean clipToBoundsProperty;
   /**
    * Written by RenderableSeriesLicenseValidator in the constructor and again in attachTo; while
    * it is false, onDraw draws nothing.
    */
   boolean isLicensed;
   /**
    * Axes used for the last rebuild. updateRenderPassData replaces them and notifies both the old
    * and the new axis of a data-range change.
    */
   private IAxis xAxis;
   private IAxis yAxis;
   private IDataSeries dataSeries;
   private IIxveVioSurface parentSurface;
   private final ISeriesRenderPassData renderPassData;
   private final IHitProvider hitProvider;
   private final INearestPointProvider nearestPointProvider;
   private IPaletteProvider paletteProvider;
   private ISeriesInfoProvider seriesInfoProvider;
   private IPointMarker pointMarker;
   private IRenderPassDataTransformation renderPassDataTransformation;
   private ISeriesStyle selectedSeriesStyle;

   @Override
   public final void hitTest(@NonNull HitTestInfo hitTestResult, float xCoordinate, float yCoordinate) {
      // Uses a hit radius of 10, in the same units as the coordinates.
      this.hitTest(hitTestResult, xCoordinate, yCoordinate, 10.0F);
   }

   @Override
   public final void hitTest(@NonNull HitTestInfo hitTestResult, float xCoordinate, float yCoordinate, float hitTestRadius) {
      Guard.notNull(hitTestResult, "hitTestResult");
      hitTestResult.clear();
      IDataSeries dataSeries = this.dataSeries;
      if (dataSeries != null) {
         // The data-series lock is taken before the render-pass lock and both are released in
         // reverse order. This keeps the data from changing and the cached coordinates from being
         // rebuilt during the search; verticalSliceHitTest uses the same order.
         IReadWriteLock dsLock = dataSeries.getLock();
         IReadWriteLock rpdLocker = this.renderPassData.getLock();
         dsLock.readLock();
         rpdLocker.readLock();

         try {
            if (this.renderPassData.isValid()) {
               // On a vertical chart the screen axes are swapped relative to the data, so the
               // coordinates are passed in reverse order.
               if (this.renderPassData.isVerticalChart())
                  nearestPointProvider.setNearestPoint2D(hitTestResult, yCoordinate, xCoordinate, hitTestRadius);
               else
                  nearestPointProvider.setNearestPoint2D(hitTestResult, xCoordinate, yCoordinate, hitTestRadius);


               // The hit provider refines the result only when the nearest-point search found a
               // point.
               if (!hitTestResult.isEmpty()) {
                  this.hitProvider.update2D(hitTestResult);
               }

               // isHit decides whether this series is reported. If the render-pass data is
               // invalid, the result stays as clear() left it.
               hitTestResult.hitRenderableSeries = hitTestResult.isHit ? this : null;
            }
         } finally {
            rpdLocker.readUnlock();
            dsLock.readUnlock();
         }
      }
   }

   /**
    * Defaults: visible, not selected, Auto resampling, NaN drawn as gaps, zero line at 0, the
    * default solid pen, opacity 1, both axis ids "DefaultAxisId" and no clipping. The series
    * registers itself as IRenderableSeries in its own container and gets its license flag before
    * it is ever attached.
    */
   protected BaseRenderableSeries(@NonNull ISeriesRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
      // Visibility and selection use their own change listeners instead of the shared
      // invalidateElementCallback.
      this.isVisibleProperty = new SmartPropertyBoolean(new BooleanPropertyChangeListener(this, 1), true);
      this.isSelectedProperty = new SmartPropertyBoolean(new BooleanPropertyChangeListener(this, 2), false);
      this.resamplingModeProperty = new SmartProperty(this.invalidateElementCallback, ResamplingMode.Auto);
      this.drawNaNAsProperty = new SmartProperty(this.invalidateElementCallback, LineDrawMode.Gaps);
      this.zeroLineYProperty = new SmartPropertyDouble(this.invalidateElementCallback, 0.0D);
      this.strokeStyleProperty = new SmartProperty(this.invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
      this.opacityProperty = new SmartPropertyFloat(this.invalidateElementCallback, 1.0F);
      this.xAxisIdProperty = new SmartProperty(this.invalidateElementCallback, "DefaultAxisId");
      this.yAxisIdProperty = new SmartProperty(this.invalidateElementCallback, "DefaultAxisId");
      this.clipToBoundsProperty = new SmartPropertyBoolean(this.invalidateElementCallback, false);
      this.services = new AttachableServiceContainer();
      this.renderPassData = renderPassData;
      this.hitProvider = hitProvider;
      this.nearestPointProvider = nearestPointProvider;
      this.services.registerService(IRenderableSeries.class, this);
      (new RenderableSeriesLicenseValidator()).validate(this);
   }

   @Override
   public final void addIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
      Guard.notNull(listener, "listener");
      // Checking and adding under one lock keeps the list free of duplicates when two threads add
      // the same listener at once.
      synchronized (this) {
         if (!this.isSelectedChangeListeners.contains(listener)) {
            this.isSelectedChangeListeners.add(listener);
         }

      }
   }

   @Override
   public final void addIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
      Guard.notNull(listener, "listener");
      synchronized (this) {
         if (!this.isVisibleChangeListeners.contains(listener)) {
            this.isVisibleChangeListeners.add(listener);
         }

      }
   }

   @Override
   public void applyThemeProvider(IThemeProvider themeProvider) {
   }

   @Override
   public void attachTo(@NonNull IServiceContainer services) {
      this.services.attachTo(services);
      // The passed container must supply the surface, because the theme lookup below dereferences
      // it with no null check.
      this.parentSurface = services.<IIxveVioSurface>getService(IIxveVioSurface.class);
      (new RenderableSeriesLicenseValidator()).validate(this);
      IThemeProvider themeProvider = ThemeManager.getThemeProvider(this.parentSurface.getTheme());
      if (themeProvider != null) {
         this.applyThemeProvider(themeProvider);
      }

      // Helpers that were set before attaching are bound here; setters bind helpers that are set
      // later.
      RenderableSeriesAttachments.attach(this, this.hitProvider);
      RenderableSeriesAttachments.attach(this, this.nearestPointProvider);
      RenderableSeriesAttachments.attach(this, this.paletteProvider);
      RenderableSeriesAttachments.attach(this, this.pointMarker);
      RenderableSeriesAttachments.attach(this, this.seriesInfoProvider);
      // Render-pass data built for an earlier surface is dropped, so the next pass rebuilds it for
      // this one.
      this.disposeCachedData();
   }

   @Override
   public void decrementSuspend() {
   }

   @Override
   public void detach() {
      // Helpers are detached before parentSurface is cleared and the service container is
      // detached.
      RenderableSeriesAttachments.detach(this, this.paletteProvider);
      RenderableSeriesAttachments.detach(this, this.pointMarker);
      RenderableSeriesAttachments.detach(this, this.seriesInfoProvider);
      RenderableSeriesAttachments.detach(this, this.nearestPointProvider);
      RenderableSeriesAttachments.detach(this, this.hitProvider);
      this.parentSurface = null;
      this.services.detach();
      this.disposeCachedData();
   }

   /**
    * Runs on both attach and detach; a subclass that caches more than renderPassData can override
    * it.
    */
   protected void disposeCachedData() {
      this.renderPassData.dispose();
   }


   /**
    * Draws the point marker at each given coordinate through the ISeriesDrawingManager service,
    * and does nothing when no marker is set. If the palette provider is also an
    * IPointMarkerPaletteProvider, the marker styles are wrapped so the provider can change them
    * per point; otherwise the marker's own stroke and fill are used for every point. beginDraw and
    * endDraw bracket the iteration.
    */
   protected final void drawPointMarkers(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues xValues, FloatValues yValues) {
      IPointMarker pointMarker = this.getPointMarker();
      if (pointMarker != null) {
         IPaletteProvider paletteProvider = this.getPaletteProvider();
         float opacity = this.getOpacity();
         PointMarkerDrawContext context = new PointMarkerDrawContext(assetManager, pointMarker, opacity);
         ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
         PenStyle pen = pointMarker.getStrokeStyle();
         BrushStyle brush = pointMarker.getFillStyle();
         PointMarkerStyles styles = new PointMarkerStyles(brush, pen);
         drawingManager.beginDraw(renderContext, this.renderPassData);
         if (paletteProvider instanceof IPointMarkerPaletteProvider) {
            IPointMarkerPaletteProvider ppp = (IPointMarkerPaletteProvider) paletteProvider;
            PointMarkerStyleWrapper styleWrapper = new PointMarkerStyleWrapper(styles);
            drawingManager.iteratePoints(context, styleWrapper, xValues, yValues, ppp);
         } else {
            drawingManager.iteratePoints(context, styles, xValues, yValues);
         }

         drawingManager.endDraw();
      }

   }

   public final boolean getClipToBounds() {
      return this.clipToBoundsProperty.getValue();
   }

   @Override
   public final Context getContext() {
      IContextProvider contextProvider = this.parentSurface;
      // Returns null while the series is detached.
      return contextProvider != null ? contextProvider.getContext() : null;
   }

   @Override
   public final ISeriesRenderPassData getCurrentRenderPassData() {
      return this.renderPassData;
   }

   @Override
   public final IDataSeries getDataSeries() {
      return this.dataSeries;
   }

   @Override
   public final IReadWriteLock getDataSeriesLock() {
      // Precondition: a data series is set, since this dereferences it directly.
      return this.dataSeries.getLock();
   }

   public final LineDrawMode getDrawNaNAs() {
      return (LineDrawMode) this.drawNaNAsProperty.getValue();
   }

   @Override
   public final boolean getIsSelected() {
      return this.isSelectedProperty.getValue();
   }

   /**
    * Suspension is tracked by UpdateSuspender for this series; invalidateElement and onDraw both
    * check it.
    */
   public final boolean getIsSuspended() {
      return UpdateSuspender.getIsSuspended(this);
   }

   @Override
   public final boolean getIsVisible() {
      return this.isVisibleProperty.getValue();
   }

   public final float getOpacity() {
      return this.opacityProperty.getValue();
   }

   public final IPaletteProvider getPaletteProvider() {
      return this.paletteProvider;
   }

   public final IIxveVioSurface getParentSurface() {
      return this.parentSurface;
   }

   @Override
   public final IPointMarker getPointMarker() {
      return this.pointMarker;
   }

   @Override
   public final IReadWriteLock getRenderPassDataLock() {
      return this.renderPassData.getLock();
   }

   public final IRenderPassDataTransformation getRenderPassDataTransformation() {
      return this.renderPassDataTransformation;
   }

   public final ResamplingMode getResamplingMode() {
      return (ResamplingMode) this.resamplingModeProperty.getValue();
   }

   @Override
   public final ISeriesStyle getSelectedSeriesStyle() {
      return this.selectedSeriesStyle;
   }

   @Override
   public int getSeriesColor() {
      PenStyle strokeStyle = this.getStrokeStyle();
      // Falls back to -1 when no stroke style is set.
      return strokeStyle != null ? strokeStyle.getColor() : -1;
   }

   @Override
   public final ISeriesInfoProvider getSeriesInfoProvider() {
      return this.seriesInfoProvider;
   }

   @Override
   public final IServiceContainer getServices() {
      return this.services;
   }

   @Override
   public final PenStyle getStrokeStyle() {
      return (PenStyle) this.strokeStyleProperty.getValue();
   }

   @Override
   public final IAxis getXAxis() {
      return this.xAxis;
   }

   @Override
   public final String getXAxisId() {
      return (String) this.xAxisIdProperty.getValue();
   }

   @Override
   public IRange getXRange() {
      // Needs a data series to be set.
      return this.getDataSeries().getXRange();
   }

   @Override
   public final IAxis getYAxis() {
      return this.yAxis;
   }

   @Override
   public final String getYAxisId() {
      return (String) this.yAxisIdProperty.getValue();
   }

   @Override
   public IRange getYRange(ICoordinateCalculator xCoordCalc, boolean useWindow) {
      // The range comes from the data series, which uses the x calculator when useWindow asks for
      // a windowed range.
      return this.getDataSeries().getWindowedYRange(xCoordCalc, useWindow);
   }

   protected float getYZeroCoord(ICoordinateCalculator yAxisCoordinateCalculator) {
      // Converts zeroLineY from data units to a coordinate through the given axis calculator.
      return yAxisCoordinateCalculator.getCoordinate(this.getZeroLineY());
   }

   public final double getZeroLineY() {
      return this.zeroLineYProperty.getValue();
   }

   @Override
   public final boolean hasDataSeries() {
      return this.dataSeries != null;
   }

   /**
    * Subclasses draw the cached data here. onDraw calls this while holding the render-pass read
    * lock and, when clipping, inside a saved and clipped context.
    */
   protected abstract void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData);

   /**
    * update calls this only when the render-pass data is valid. An override that skips super
    * leaves the palette provider without its update.
    */
   protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
      IPaletteProvider pp = this.paletteProvider;
      if (pp != null) {
         pp.update();
      }

   }

   /**
    * Subclasses fill renderPassData from the data series. It runs under the render-pass write lock
    * between onBeginDataUpdate and onEndDataUpdate; if it throws, the exception is logged and the
    * data is cleared.
    */
   protected abstract void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory pointResamplerFactory);

   @Override
   public void invalidateElement() {
      // While suspended, invalidations are dropped, not queued; resumeUpdates makes up for them
      // with a single invalidation.
      if (this.getIsSuspended()) {
         IxveVioDebugLogger.instance().writeLine("RenderableSeries", "IsSuspended=true. Ignoring InvalidateElement() call");
      } else {
         IInvalidatableElement surface = this.parentSurface;
         if (surface != null) {
            surface.invalidateElement();
         }

      }
   }

   @Override
   public final boolean isAttached() {
      return this.services.isAttached();
   }

   protected abstract boolean isOfValidType(IDataSeries dataSeries);

   protected boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator newXCoordinateCalculator, ICoordinateCalculator newYCoordinateCalculator, Size newViewportSize) {
      // The calculators are compared by reference, so a new calculator object with equal settings
      // still causes a rebuild, while the viewport size is compared with equals.
      return this.isDataChanged || !Objects.equals(this.renderPassData.getViewportSize(), newViewportSize) || this.renderPassData.getXCoordinateCalculator() != newXCoordinateCalculator || this.renderPassData.getYCoordinateCalculator() != newYCoordinateCalculator;
   }

   public boolean isValidForDrawing() {
      // Needs valid cached data plus a visible series that has values.
      return this.renderPassData.isValid() && this.isValidForUpdate();
   }

   @Override
   public boolean isValidForUpdate() {
      IDataSeries dataSeries = this.dataSeries;
      // A missing or empty data series, or a hidden series, blocks any update.
      boolean hasDataSeries = dataSeries != null && dataSeries.getHasValues();
      return hasDataSeries && this.getIsVisible();
   }

   @Override
   public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
      IReadWriteLock localRenderPassLock = this.renderPassData.getLock();
      // Holding the read lock stops updateRenderPassData from rewriting the data during the draw.
      localRenderPassLock.readLock();

      try {
         if (this.isValidForDrawing() && !this.getIsSuspended() && this.isLicensed) {
            // The transformation runs before each draw, on the data it was last told about in
            // updateRenderPassData.
            if (this.renderPassDataTransformation != null) {
               this.renderPassDataTransformation.transform();
            }

            if (this.getClipToBounds()) {
               // restore runs in finally, so the clip cannot carry over to later drawing even if
               // internalDraw throws.
               renderContext.save();
               try {
                  this.setClipRect(this.clipRect);
                  renderContext.setClipRect((float) this.clipRect.left, (float) this.clipRect.top, (float) this.clipRect.right, (float) this.clipRect.bottom);
                  this.internalDraw(renderContext, assetManager, this.renderPassData);
               } finally {
                  renderContext.restore();
               }
            } else {
               this.internalDraw(renderContext, assetManager, this.renderPassData);
            }
         }
      } finally {
         localRenderPassLock.readUnlock();
      }
   }

   @Override
   public void onRenderSurfaceChanged() {
      // Surface changes are passed on only to the point marker.
      IRenderSurfaceChangedListener localPointMarker = this.pointMarker;
      if (localPointMarker != null) {
         localPointMarker.onRenderSurfaceChanged();
      }

   }

   @Override
   public final synchronized void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener) {
      this.isSelectedChangeListeners.remove(listener);
   }

   @Override
   public final synchronized void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
      this.isVisibleChangeListeners.remove(listener);
   }

   @Override
   public void resumeUpdates(IUpdateSuspender suspender) {
      // Makes up for invalidations that were dropped while updates were suspended.
      this.invalidateElement();
   }

   /**
    * Builds the plot area from each calculator's offset and viewport size. Example for a
    * horizontal chart: an x offset of 20 with width 300 and a y offset of 10 with height 200 give
    * left 20, right 320, top 10 and bottom 210. On a vertical chart the y calculator sets the
    * horizontal extent.
    */
   protected void setClipRect(Rect clipRect) {
      ICoordinateCalculator xCoordinateCalculator = this.renderPassData.getXCoordinateCalculator();
      ICoordinateCalculator yCoordinateCalculator = this.renderPassData.getYCoordinateCalculator();
      if (this.renderPassData.isVerticalChart()) {
         clipRect.left = yCoordinateCalculator.getCoordinatesOffset();
         clipRect.right = clipRect.left + yCoordinateCalculator.getViewportDimension();
         clipRect.top = xCoordinateCalculator.getCoordinatesOffset();
         clipRect.bottom = clipRect.top + xCoordinateCalculator.getViewportDimension();
      } else {
         clipRect.left = xCoordinateCalculator.getCoordinatesOffset();
         clipRect.right = clipRect.left + xCoordinateCalculator.getViewportDimension();
         clipRect.top = yCoordinateCalculator.getCoordinatesOffset();
         clipRect.bottom = clipRect.top + yCoordinateCalculator.getViewportDimension();
      }

   }

   public final void setClipToBounds(boolean clipToBounds) {
      this.clipToBoundsProperty.setStrongValue(clipToBounds);
   }

   /**
    * Setting the same instance does nothing, and null removes the series. A type rejected by
    * isOfValidType throws UnsupportedOperationException and leaves the current series and observer
    * unchanged.
    */
   public final void setDataSeries(IDataSeries dataSeries) {
      if (this.dataSeries != dataSeries) {
         if (dataSeries == null || this.isOfValidType(dataSeries)) {
            if (this.dataSeries != null) {
               // The observer moves from the old series to the new one, so only the current series
               // can mark the data as changed.
               this.dataSeries.removeObserver(this.dataSeriesObserver);
            }

            this.dataSeries = dataSeries;
            // Forces a rebuild and axis notifications on the next pass, even when the viewport and
            // calculators are unchanged.
            this.isDataChanged = true;
            if (this.dataSeries != null) {
               this.dataSeries.addObserver(this.dataSeriesObserver);
            }

            this.invalidateElement();
         } else {
            String typeName = dataSeries.getClass().getSimpleName();
            String errorMessage = String.format("%s is not valid DataSeries type", typeName);
            throw new UnsupportedOperationException(errorMessage);
         }
      }
   }

   public final void setDrawNaNAs(LineDrawMode drawNaNAs) {
      this.drawNaNAsProperty.setStrongValue(drawNaNAs);
   }

   @Override
   public final void setIsSelected(boolean isSelected) {
      this.isSelectedProperty.setStrongValue(isSelected);
   }

   @Override
   public final void setIsVisible(boolean isVisible) {
      this.isVisibleProperty.setStrongValue(isVisible);
   }

   @Override
   public final void setOpacity(float opacity) {
      this.opacityProperty.setStrongValue(opacity);
   }

   public final void setPaletteProvider(IPaletteProvider paletteProvider) {
      if (this.paletteProvider != paletteProvider) {
         // The old helper is detached before it is replaced and the new one is attached; setting
         // the same instance does nothing.
         RenderableSeriesAttachments.detach(this, this.paletteProvider);
         this.paletteProvider = paletteProvider;
         RenderableSeriesAttachments.attach(this, this.paletteProvider);
         this.invalidateElement();
      }
   }

   public final void setPointMarker(IPointMarker pointMarker) {
      if (this.pointMarker != pointMarker) {
         RenderableSeriesAttachments.detach(this, this.pointMarker);
         this.pointMarker = pointMarker;
         RenderableSeriesAttachments.attach(this, this.pointMarker);
         this.invalidateElement();
      }
   }

   @Override
   public final void setRenderPassDataTransformation(IRenderPassDataTransformation value) {
      if (this.renderPassDataTransformation != value) {
         RenderableSeriesAttachments.detach(this, this.renderPassDataTransformation);
         this.renderPassDataTransformation = value;
         RenderableSeriesAttachments.attach(this, this.renderPassDataTransformation);
         this.invalidateElement();
      }

   }

   @Override
   public void setResamplingMode(ResamplingMode resamplingMode) {
      this.resamplingModeProperty.setStrongValue(resamplingMode);
   }

   @Override
   public final void setSelectedSeriesStyle(ISeriesStyle selectedSeriesStyle) {
      if (this.selectedSeriesStyle != selectedSeriesStyle) {
         // The old style is removed and the new one applied only while the series is selected, so
         // an unselected series keeps its normal look.
         boolean isSelected = this.isSelectedProperty.getValue();
         if (this.selectedSeriesStyle != null && isSelected) {
            this.selectedSeriesStyle.discardStyle(this);
         }

         this.selectedSeriesStyle = selectedSeriesStyle;
         if (this.selectedSeriesStyle != null && isSelected) {
            this.selectedSeriesStyle.applyStyle(this);
         }

         this.invalidateElement();
      }
   }

   public final void setSeriesInfoProvider(ISeriesInfoProvider seriesInfoProvider) {
      if (this.seriesInfoProvider != seriesInfoProvider) {
         RenderableSeriesAttachments.detach(this, this.seriesInfoProvider);
         this.seriesInfoProvider = seriesInfoProvider;
         RenderableSeriesAttachments.attach(this, this.seriesInfoProvider);
         this.invalidateElement();
      }
   }

   public final void setStrokeStyle(PenStyle strokeStyle) {
      this.strokeStyleProperty.setStrongValue(strokeStyle);
   }

   public final void setXAxisId(String xAxisId) {
      this.xAxisIdProperty.setStrongValue(xAxisId);
   }

   public final void setYAxisId(String yAxisId) {
      this.yAxisIdProperty.setStrongValue(yAxisId);
   }

   public final void setZeroLineY(double zeroLineY) {
      this.zeroLineYProperty.setStrongValue(zeroLineY);
   }

   @Override
   public final IUpdateSuspender suspendUpdates() {
      // Returns a new suspender for this series; getIsSuspended reports true while it is active.
      return new UpdateSuspender(this);
   }

   @Override
   public final void update(IAssetManager2D assetManager, RenderPassState renderPassState) {
      // Skips the update when the last rebuild left the cached data invalid.
      if (this.renderPassData.isValid()) {
         this.internalUpdate(assetManager, renderPassState);
      }
   }

   @Override
   public final void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState) {
      Size viewportSize = renderPassState.getViewportSize();
      ICoordinateCalculator xCoordinateCalculator = xAxis.getCurrentCoordinateCalculator();
      ICoordinateCalculator yCoordinateCalculator = yAxis.getCurrentCoordinateCalculator();
      // Unchanged passes skip the lock, the rebuild and the axis notifications below.
      if (this.isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize)) {
         IDataSeries dataSeries = this.getDataSeries();
         IReadWriteLock rpdLocker = this.renderPassData.getLock();
         rpdLocker.writeLock();

         try {
            // Every condition must hold: the series is visible with values, both calculators exist
            // and span more than 1, the viewport is neither empty nor one pixel, and the
            // render-pass data accepts these inputs. Otherwise the data is cleared and onDraw
            // skips the series.
            if (this.isValidForUpdate() && xCoordinateCalculator != null && xCoordinateCalculator.getViewportDimension() > 1 && yCoordinateCalculator != null && yCoordinateCalculator.getViewportDimension() > 1 && !viewportSize.isEmpty() && !viewportSize.isOnePixelSize() && this.renderPassData.isValidForUpdate(dataSeries, xCoordinateCalculator, yCoordinateCalculator)) {
               try {
                  this.renderPassData.onBeginDataUpdate(xCoordinateCalculator, yCoordinateCalculator, viewportSize);
                  this.internalUpdateRenderPassData(this.renderPassData, dataSeries, this.getResamplingMode(), NativePointResamplerFactory.instance());
                  this.renderPassData.onEndDataUpdate(dataSeries.isDataSortedAscending(), dataSeries.isDataEvenlySpaced());
               } catch (Exception e) {
                  IxveVioDebugLogger.instance().handleException(e);
                  this.renderPassData.clear();
               }

               // The transformation is told about every rebuild, including one that ended in
               // clear(). A stacked series' coordinates are made later by its collection, which
               // tells the transformation then.
               if (this.renderPassDataTransformation != null && !(this instanceof IStackedRenderableSeries)) {
                  this.renderPassDataTransformation.onRenderPassDataChanged();
               }
            } else {
               this.renderPassData.clear();
            }
         } finally {
            rpdLocker.writeUnlock();
         }

         // When the series moves to another axis, the old axis is notified so it can drop this
         // series' range and the new one so it can include it.
         if (xAxis != this.xAxis) {
            renderPassState.notifyDataRangeChanged(this.xAxis);
            this.xAxis = xAxis;
            renderPassState.notifyDataRangeChanged(this.xAxis);
         }

         if (yAxis != this.yAxis) {
            renderPassState.notifyDataRangeChanged(this.yAxis);
            this.yAxis = yAxis;
            renderPassState.notifyDataRangeChanged(this.yAxis);
         }

         // finally clears the flag even if a notification throws, so the next pass does not repeat
         // the notifications.
         if (this.isDataChanged) {
            try {
               renderPassState.notifyDataRangeChanged(this.xAxis);
               renderPassState.notifyDataRangeChanged(this.yAxis);
            } finally {
               this.isDataChanged = false;
            }
         }

      }
   }

   /**
    * Uses the same locking and axis swap as hitTest, but finds the nearest point by position along
    * the horizontal axis alone, with no radius, and refines the result with updateVertical.
    */
   @Override
   public final void verticalSliceHitTest(@NonNull HitTestInfo hitTestResult, float xCoordinate, float yCoordinate) {
      Guard.notNull(hitTestResult, "hitTestResult");
      hitTestResult.clear();
      IDataSeries dataSeries = this.dataSeries;
      if (dataSeries != null) {
         IReadWriteLock dsLock = dataSeries.getLock();
         IReadWriteLock rpdLocker = this.renderPassData.getLock();
         dsLock.readLock();
         rpdLocker.readLock();

         try {
            if (this.renderPassData.isValid()) {
               if (this.renderPassData.isVerticalChart())
                  nearestPointProvider.setNearestHorizontalPointResult(hitTestResult, yCoordinate, xCoordinate);
               else
                  nearestPointProvider.setNearestHorizontalPointResult(hitTestResult, xCoordinate, yCoordinate);


               if (!hitTestResult.isEmpty()) {
                  this.hitProvider.updateVertical(hitTestResult);
               }

               hitTestResult.hitRenderableSeries = hitTestResult.isHit ? this : null;
            }
         } finally {
            rpdLocker.readUnlock();
            dsLock.readUnlock();
         }

      }
   }
}
