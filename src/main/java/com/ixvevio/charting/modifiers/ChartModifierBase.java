/*
 * Base for chart modifiers. It keeps its own service container, which is attached to a host's
 * services, and caches the IIxveVioSurface found there. Through that surface it exposes axes,
 * series, the series area, the context and the modifier surface, returning null or an empty list
 * while detached. attachTo must run before those getters return anything. All event callbacks here
 * are empty hooks for subclasses, and setIsEnabled calls onIsEnabledChanged only on a real change.
 * getMasterModifier lets a modifier find a same-class sibling inside a ModifierGroup that shares
 * its events group tag.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IRenderableSeriesArea;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

import java.util.Collections;
import java.util.List;

public abstract class ChartModifierBase
      extends ReceiveMotionEventsBase
      implements IChartModifier, IIxveVioSurfaceProvider
{
   private boolean receiveHandledEvents;
   private IIxveVioSurface parentSurface;
   /**
    * Defaults to the inherited TAG, so modifiers that are never given a tag all report the same
    * tag to getMasterModifier.
    */
   private String eventsGroupTag = TAG;
   /**
    * Whether this container is attached is the test that every surface-backed getter uses to
    * decide between real data and null or empty results.
    */
   private final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();
   private boolean enabled = true;

   protected final IAxis getXAxis(String id)
   {
      // Returns null while detached; once attached, it also returns null when the surface has no X
      // axis collection, and otherwise delegates the id lookup to the collection.
      if (!serviceContainer.isAttached())
      {
         return null;
      }

      final AxisCollection xAxes = parentSurface.getXAxes();
      return xAxes != null ? xAxes.getAxisById(id) : null;
   }

   protected final IAxis getYAxis(String id)
   {
      if (!serviceContainer.isAttached())
      {
         return null;
      }

      final AxisCollection yAxes = parentSurface.getYAxes();
      return yAxes != null ? yAxes.getAxisById(id) : null;
   }

   @Override
   public IAxis getXAxis()
   {
      if (!serviceContainer.isAttached())
      {
         return null;
      }

      final List<IAxis> xAxes = parentSurface.getXAxes();
      // A null or empty list gives null without calling single. Otherwise the one axis matching
      // PRIMARY_AXIS_PREDICATE is returned.
      return !ListUtil.isNullOrEmpty(xAxes) ? ListUtil.single(xAxes, Predicates.PRIMARY_AXIS_PREDICATE) : null;
   }

   public IAxis getYAxis()
   {
      if (!serviceContainer.isAttached())
      {
         return null;
      }

      final List<IAxis> yAxes = parentSurface.getYAxes();
      return !ListUtil.isNullOrEmpty(yAxes) ? ListUtil.single(yAxes, Predicates.PRIMARY_AXIS_PREDICATE) : null;
   }

   public ChartModifierBase()
   {
      // Registered at construction, so IChartModifier lookups through getServices() resolve to
      // this instance even before attachment.
      serviceContainer.registerService(IChartModifier.class, this);
   }

   @Override
   public void applyThemeProvider(IThemeProvider themeProvider)
   {
   }

   /**
    * Attaches the own container before reading the surface, so isAttached() is already true when
    * applyThemeProvider overrides run. The given services must provide an IIxveVioSurface,
    * because getTheme() is called on it without a null check.
    */
   @Override
   public void attachTo(@NonNull IServiceContainer services)
   {
      serviceContainer.attachTo(services);
      parentSurface = services.getService(IIxveVioSurface.class);
      // A null theme provider means no theme is applied, and the applyThemeProvider hook is simply
      // skipped.
      final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
      if (themeProvider != null)
      {
         applyThemeProvider(themeProvider);
      }
   }

   @Override
   public void detach()
   {
      // After detach, the attach-checked getters fall back to null or empty lists.
      parentSurface = null;
      serviceContainer.detach();
   }

   @Override
   public final Context getContext()
   {
      // Null while detached, so callers needing a Context must check attachment or handle null.
      return serviceContainer.isAttached() ? parentSurface.getContext() : null;
   }

   @Override
   public String getEventsGroupTag()
   {
      return eventsGroupTag;
   }

   @Override
   public final boolean getIsEnabled()
   {
      return enabled;
   }

   @Override
   public final IChartModifierSurface getModifierSurface()
   {
      return serviceContainer.isAttached() ? parentSurface.getModifierSurface() : null;
   }

   public final IIxveVioSurface getParentSurface()
   {
      return parentSurface;
   }

   /**
    * Translates point in place into the destination's coordinates through the surface and returns
    * translatePoint's result. Unlike the getters, it does not check attachment, so it needs an
    * attached modifier.
    */
   public final boolean getPointRelativeTo(@NonNull PointF point, @NonNull IHitTestable destination)
   {
      return parentSurface.translatePoint(point, destination);
   }

   @Override
   public final boolean getReceiveHandledEvents()
   {
      return receiveHandledEvents;
   }

   public final List<IRenderableSeries> getRenderableSeries()
   {
      // An empty list rather than null while detached lets callers iterate without a null check.
      return serviceContainer.isAttached() ? parentSurface.getRenderableSeries() : Collections.<IRenderableSeries>emptyList();
   }

   protected final IRenderableSeriesArea getRenderableSeriesArea()
   {
      return serviceContainer.isAttached() ? parentSurface.getRenderableSeriesArea() : null;
   }

   @Override
   public final IServiceContainer getServices()
   {
      return serviceContainer;
   }

   public final List<IAxis> getXAxes()
   {
      return serviceContainer.isAttached() ? parentSurface.getXAxes() : Collections.<IAxis>emptyList();
   }

   public final List<IAxis> getYAxes()
   {
      return serviceContainer.isAttached() ? parentSurface.getYAxes() : Collections.<IAxis>emptyList();
   }

   @Override
   public final boolean isAttached()
   {
      return serviceContainer.isAttached();
   }

   /**
    * By default the point is tested against this modifier's own surface. When the point is not in
    * canvas coordinates and the event came through a ModifierGroup, the group's surface is used
    * instead.
    */
   protected boolean isWithinSourceBounds(float x, float y, boolean pointInCanvasCoords, @NonNull IReceiveMotionEvents sender)
   {
      IHitTestable destination = getModifierSurface();
      if ((!pointInCanvasCoords) && (sender instanceof ModifierGroup))
      {
         destination = ((ModifierGroup) sender).getModifierSurface();
      }

      // A missing surface, for example while detached, counts as out of bounds.
      return destination != null && destination.isPointWithinBounds(x, y);
   }

   @Override
   public void onAnnotationsCollectionChanged(CollectionChangedEventArgs args)
   {
   }

   @Override
   public void onAnnotationsDrasticallyChanged(IIxveVioSurface parentSurface)
   {
   }

   @Override
   public void onGenericMotion(ModifierTouchEventArgs e)
   {
   }

   protected void onIsEnabledChanged(boolean value)
   {
   }

   @Override
   public void onParentSurfaceResized(ResizedMessage msg)
   {
   }

   @Override
   public void onRenderSurfaceRendered(RenderedMessage msg)
   {
   }

   @Override
   public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args)
   {
   }

   @Override
   public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface parentSurface)
   {
   }

   @Override
   public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args)
   {
   }

   @Override
   public void onTouch(ModifierTouchEventArgs e)
   {
   }

   @Override
   public void onXAxesCollectionChanged(CollectionChangedEventArgs args)
   {
   }

   @Override
   public void onXAxesDrasticallyChanged(IIxveVioSurface parentSurface)
   {
   }

   @Override
   public void onYAxesCollectionChanged(CollectionChangedEventArgs args)
   {
   }

   @Override
   public void onYAxesDrasticallyChanged(IIxveVioSurface parentSurface)
   {
   }

   public void setEventsGroupTag(String tag)
   {
      eventsGroupTag = tag;
   }

   @Override
   public final void setIsEnabled(final boolean value)
   {
      // Setting the same value again returns early, so onIsEnabledChanged fires only on real
      // transitions.
      if (this.enabled == value)
      {
         return;
      }
      this.enabled = value;
      onIsEnabledChanged(value);
   }

   public final void setReceiveHandledEvents(boolean value)
   {
      receiveHandledEvents = value;
   }

   /**
    * Returns the group child registered under the slave's events group tag, but only if its
    * runtime class is exactly the slave's class; a subclass or superclass does not match. A sender
    * that is not a ModifierGroup, or a missing or mismatched child, yields null.
    */
   protected static IChartModifier getMasterModifier(IChartModifier slaveModifier, IReceiveMotionEvents sender)
   {
      final ModifierGroup senderAsModifierGroup = Guard.as(sender, ModifierGroup.class);
      if (senderAsModifierGroup != null)
      {
         final IChartModifier childModifierByTag = senderAsModifierGroup.getChildModifierByTag(slaveModifier.getEventsGroupTag());
         if (childModifierByTag != null && childModifierByTag.getClass() == slaveModifier.getClass())
         {
            return childModifierByTag;
         }
      }

      return null;
   }
}
