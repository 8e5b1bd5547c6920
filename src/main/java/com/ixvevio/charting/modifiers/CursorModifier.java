/*
 * Cursor modifier that adds a crosshair to the data and axis tooltips of its base class. The
 * crosshair behavior is attached after the base and detached before it, and is cleared and themed
 * alongside it. It receives every master and slave touch down, move and up point. Master points
 * are forwarded unchanged with true; slave points are first shifted down by the modifier surface
 * height and forwarded with false. updateCurrentPoint produces the cursor point from the touch and
 * translates it into modifier-surface coordinates.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.CursorCrosshairDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.CursorTooltipBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class CursorModifier extends TooltipModifierWithAxisLabelsBase
{
   /**
    * Used with markerPlacement and customPointOffset by PlacementOffsetHelper for single-touch
    * points only.
    */
   private float offset = 50;
   private PointF customPointOffset = null;
   private Placement markerPlacement = Placement.Top;
   private TooltipPosition tooltipPosition = TooltipPosition.TopRight;
   private final Paint crosshairPaint = new Paint();
   private final CursorCrosshairDrawableBehavior crosshairBehavior;

   public CursorModifier()
   {
      this(R.layout.ixvevio_default_cursor_modifier_tooltip_container);
   }

   public CursorModifier(@LayoutRes int dataTooltipLayout)
   {
      this(new CursorTooltipBehavior(CursorModifier.class, dataTooltipLayout),
            new AxisTooltipsBehavior(CursorModifier.class),
            new CursorCrosshairDrawableBehavior(CursorModifier.class));
   }

   protected CursorModifier(
         CursorTooltipBehavior dataTooltipBehavior,
         AxisTooltipsBehaviorBase axesTooltipBehavior,
         CursorCrosshairDrawableBehavior crosshairBehavior)
   {
      super(dataTooltipBehavior, axesTooltipBehavior);
      this.crosshairBehavior = crosshairBehavior;
   }

   @Override
   public final void applyThemeProvider(IThemeProvider themeProvider)
   {
      super.applyThemeProvider(themeProvider);

      // Runs after the base theming; the crosshair paint takes the theme's cursor line style
      // before the behavior is themed.
      themeProvider.getCursorLineStyle().initPaint(crosshairPaint);
      crosshairBehavior.applyThemeProvider(themeProvider);
   }

   @Override
   public final void attachTo(IServiceContainer services)
   {
      super.attachTo(services);
      // Attached after super.attachTo, so the modifier's services and surface already exist when
      // the behavior attaches.
      ModifierBehavior.attachTo(crosshairBehavior, this, true);
   }

   @Override
   protected final void clearAll()
   {
      super.clearAll();
      crosshairBehavior.clear();
   }

   @Override
   public final void detach()
   {
      // Reverse of attachTo: the behavior detaches while the modifier is still attached.
      crosshairBehavior.detach();
      super.detach();
   }

   public final Paint getCrosshairPaint()
   {
      return crosshairPaint;
   }

   public final PointF getCustomPointOffset()
   {
      return customPointOffset;
   }

   public final Placement getMarkerPlacement()
   {
      return markerPlacement;
   }

   public final float getOffset()
   {
      return offset;
   }

   public final TooltipPosition getTooltipPosition()
   {
      return tooltipPosition;
   }

   @Override
   protected final void handleMasterTouchDownEvent(PointF point)
   {
      super.handleMasterTouchDownEvent(point);
      this.crosshairBehavior.onBeginUpdate(point, true);
   }

   @Override
   protected final void handleMasterTouchMoveEvent(PointF point)
   {
      super.handleMasterTouchMoveEvent(point);
      this.crosshairBehavior.onUpdate(point, true);
   }

   @Override
   protected final void handleMasterTouchUpEvent(PointF point)
   {
      super.handleMasterTouchUpEvent(point);
      this.crosshairBehavior.onEndUpdate(point, true);
   }

   @Override
   protected final void handleSlaveTouchDownEvent(PointF point)
   {
      super.handleSlaveTouchDownEvent(point);
      // The shift mutates the caller's point in place after super has used the unshifted point.
      // With a surface height of 400, (120, 30) becomes (120, 430) before it reaches the
      // crosshair.
      point.offset(0, getModifierSurface().getHeight());
      this.crosshairBehavior.onBeginUpdate(point, false);
   }

   @Override
   protected final void handleSlaveTouchMoveEvent(PointF point)
   {
      super.handleSlaveTouchMoveEvent(point);
      // Same in-place shift by the surface height as on slave touch down.
      point.offset(0, getModifierSurface().getHeight());
      this.crosshairBehavior.onUpdate(point, false);
   }

   @Override
   protected final void handleSlaveTouchUpEvent(PointF point)
   {
      super.handleSlaveTouchUpEvent(point);
      // Same in-place shift by the surface height as on slave touch down.
      point.offset(0, getModifierSurface().getHeight());
      this.crosshairBehavior.onEndUpdate(point, false);
   }

   public final void setCustomPointOffset(PointF value)
   {
      customPointOffset = value;
   }

   public void setMarkerPlacement(@NonNull Placement value)
   {
      markerPlacement = value;
   }

   public final void setOffset(float value)
   {
      offset = value;
   }

   public final void setTooltipPosition(TooltipPosition tooltipPosition)
   {
      this.tooltipPosition = tooltipPosition;
   }

   @Override
   protected final void updateCurrentPoint(PointF result, @NonNull ModifierTouchEventArgs e)
   {
      PointF point;
      // Exactly two pointers give their midpoint, with no placement offset. For example, (100,
      // 200) and (300, 400) give (200, 300). Any other pointer count uses the primary pointer.
      if (e.e.getPointerCount() == 2)
      {
         final float x1 = e.e.getX(0);
         final float y1 = e.e.getY(0);

         final float x2 = e.e.getX(1);
         final float y2 = e.e.getY(1);

         point = new PointF((x1 + x2) / 2f, (y1 + y2) / 2f);
      }
      else
      {
         point = new PointF(e.e.getX(), e.e.getY());
         // Single-touch points are moved by the placement offset using the display metrics
         // transformer from this modifier's services.
         PlacementOffsetHelper.applyPlacementOffset(point, getServices().getService(IDisplayMetricsTransformer.class), customPointOffset, markerPlacement, offset);
      }

      result.set(point.x, point.y);
      // The point is translated in place into modifier-surface coordinates; the translation's
      // boolean result is ignored.
      getPointRelativeTo(result, getModifierSurface());
   }
}
