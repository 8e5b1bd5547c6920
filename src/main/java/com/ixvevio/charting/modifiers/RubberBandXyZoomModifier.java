package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.RectUtil;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.charting.visuals.layout.CanvasLayout.LayoutParams;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Allows zooming by drawing a &quot;Rubber Band&quot; Rectangle on the chart with the mouse down and performing a zoom operation
 * on up.
 */
public class RubberBandXyZoomModifier extends TouchModifierBase {

	/**
	 * These points and the rectangle are reused across touch events, never reallocated. startPoint
	 * holds for the whole drag; tempPoint is scratch space.
	 */
	private final PointF startPoint = new PointF();
	private final PointF endPoint = new PointF();
	private final PointF movePoint = new PointF();
	/**
	 * Package-visible because the fill style listener reads its bounds when it initialises the
	 * brush.
	 */
	final Rect bandRect = new Rect();
	private final PointF tempPoint = new PointF();
	private final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Listener id 0 rebuilds strokePaint and any other id rebuilds fillPaint, so each property
	 * must be given the matching id.
	 */
	private final SmartProperty strokeStyleProperty = new SmartProperty(new RubberBandStyleChangeListener(this, 0));
	private final SmartProperty fillStyleProperty = new SmartProperty(new RubberBandStyleChangeListener(this, 1));
	/**
	 * Both paints are handed to bandView by reference in attachTo. Style changes update these
	 * objects in place and then invalidate the view.
	 */
	final Paint fillPaint = new Paint();
	final Paint strokePaint = new Paint();

	private boolean isDragging;
	private boolean isAnimated = true;
	private boolean isXAxisOnly = false;
	private boolean zoomExtentsY = false;
	/**
	 * The straight-line pixel distance from start to end must be strictly greater than this for a
	 * zoom to happen.
	 */
	private double minDragSensitivity = 10d;

	RubberBandView bandView;

	/**
	 * Gets whether the RubberBand Zoom is animated or not. Defaults to true.
	 * 
	 * @return whether the RubberBand Zoom is animated or not. Defaults to true.
	 */
	public final boolean getIsAnimated() {
		return isAnimated;
	}

	/**
	 * Sets whether the RubberBand Zoom is animated or not. Defaults to true.
	 * 
	 * @param animated The param to set
	 */
	public final void setIsAnimated(boolean animated) {
		isAnimated = animated;
	}

	/**
	 * Gets whether the RubberBandModifier performs zooming on the X-Axis only. Defaults to <b>False</b>
	 * 
	 * @return whether the RubberBandModifier performs zooming on the X-Axis only
	 */
	public final boolean getIsXAxisOnly() {
		return isXAxisOnly;
	}

	/**
	 * Sets whether the RubberBandModifier performs zooming on the X-Axis only. Defaults to <b>False</b>
	 * 
	 * @param xAxisOnly The param to set
	 */
	public final void setIsXAxisOnly(boolean xAxisOnly) {
		isXAxisOnly = xAxisOnly;
	}

	/**
	 * Sets the BrushStyle to fill the rubber band with
	 * 
	 * @param value The BrushStyle
	 */
	public final void setRubberBandFillStyle(BrushStyle value) {
		fillStyleProperty.setStrongValue(value);
	}

	/**
	 * Gets the BrushStyle which fills the rubber band
	 * 
	 * @return The BrushStyle
	 */
	public final BrushStyle getRubberBandFillStyle() {
		return (BrushStyle) fillStyleProperty.getValue();
	}

	/**
	 * Sets the PenStyle to use to draw the borders of the rubber band
	 * 
	 * @param value The PenStyle
	 */
	public final void setRubberBandStrokeStyle(PenStyle value) {
		strokeStyleProperty.setStrongValue(value);
	}

	/**
	 * Gets the PenStyle used to draw the borders of the rubber band
	 * 
	 * @return The PenStyle
	 */
	public final PenStyle getRubberBandStrokeStyle() {
		return (PenStyle) strokeStyleProperty.getValue();
	}

	/**
	 * Specifies the minimum drag distance needed to perform a zoom. Defaults to 10 pixels
	 * 
	 * @return the minimum drag distance needed to perform a zoom
	 */
	public final double getMinDragSensitivity() {
		return minDragSensitivity;
	}

	/**
	 * Specifies the minimum drag distance needed to perform a zoom. Defaults to 10 pixels
	 * 
	 * @param value the minimum drag distance needed to perform a zoom
	 */
	public final void setMinDragSensitivity(double value) {
		minDragSensitivity = value;
	}

	/**
	 * Gets whether the RubberBandModifier will auto-range the Y-Axis to the zoomed X range when zooming the X-Axis only.
	 * Defaults to <b>False</b>
	 * 
	 * @return whether the RubberBandModifier will auto-range the Y-Axis
	 */
	public final boolean getZoomExtentsY() {
		return zoomExtentsY;
	}

	/**
	 * Sets whether the RubberBandModifier will auto-range the Y-Axis to the zoomed X range when zooming the X-Axis only.
	 * Defaults to <b>False</b>
	 * 
	 * @param value The value
	 */
	public final void setZoomExtentsY(boolean value) {
		zoomExtentsY = value;
	}

	@Override
	public final void applyThemeProvider(IThemeProvider themeProvider) {
		super.applyThemeProvider(themeProvider);

		fillStyleProperty.setWeakValue(themeProvider.getRubberBandFillStyle());
		strokeStyleProperty.setWeakValue(themeProvider.getRubberBandStrokeStyle());
	}

	@Override
	public final void attachTo(IServiceContainer services) {
		super.attachTo(services);
		// A fresh view is made on every attach. detach nulls it, so any code that touches bandView
		// must check for null.
		bandView = new RubberBandView(getContext());
		bandView.setFillPaint(fillPaint);
		bandView.setStrokePaint(strokePaint);
	}

	@Override
	public final void detach() {
		IViewContainer modifierSurface = getModifierSurface();

		if (modifierSurface != null) {
			modifierSurface.safeRemove(bandView);
		}
		bandView = null;
		super.detach();
	}

	@Override
	protected final boolean onTouchDown(ModifierTouchEventArgs e) {
		// A second touch-down during an active drag is ignored, so the original start point is
		// kept.
		if (isDragging) {
			return false;
		}

		IChartModifierSurface surface = getModifierSurface();
		if (surface == null) {
			return false;
		}

		tempPoint.set(e.e.getX(), e.e.getY());
		getPointRelativeTo(tempPoint, surface);

		// A touch that begins outside the source bounds never starts a band.
		if (!e.isInSourceBounds) {
			return false;
		}

		startPoint.set(tempPoint);
		// Clipping keeps the band's corners inside the modifier surface.
		PointUtil.clipToBounds(startPoint, surface.getLayoutWidth(), surface.getLayoutHeight());

		isDragging = true;

		float x = startPoint.x;
		float y = startPoint.y;
		// The band starts as a zero-size rectangle at the touch point.
		RectUtil.updateRect(bandRect, x, y, x, y);
		updateBandLayout(surface);
		return true;
	}

	/**
	 * In X-only mode the band covers the full extent across the X direction. For a vertical X axis
	 * it spans the full width and follows the rectangle's top and height.
	 */
	private void updateBandLayout(IChartModifierSurface surface) {
		if (getIsXAxisOnly()) {
			if (getXAxis().isHorizontalAxis()) {
				layoutParams.setLeft(bandRect.left);
				layoutParams.setTop(0);
				layoutParams.setWidth(bandRect.width());
				layoutParams.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				layoutParams.setLeft(0);
				layoutParams.setTop(bandRect.top);
				layoutParams.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.setHeight(bandRect.height());
			}
		} else {
			layoutParams.setLeft(bandRect.left);
			layoutParams.setTop(bandRect.top);
			layoutParams.setWidth(bandRect.width());
			layoutParams.setHeight(bandRect.height());
		}
		surface.safeAdd(bandView, layoutParams);
	}

	@Override
	protected final boolean onTouchMove(ModifierTouchEventArgs e) {
		if (!isDragging) {
			return false;
		}

		IChartModifierSurface surface = getModifierSurface();
		if (surface == null) {
			return false;
		}

		tempPoint.set(e.e.getX(), e.e.getY());
		getPointRelativeTo(tempPoint, surface);

		movePoint.set(tempPoint);
		PointUtil.clipToBounds(movePoint, surface.getLayoutWidth(), surface.getLayoutHeight());

		RectUtil.updateRect(bandRect, startPoint.x, startPoint.y, movePoint.x, movePoint.y);
		updateBandLayout(surface);
		return true;
	}

	@Override
	protected final boolean onTouchUp(ModifierTouchEventArgs e) {
		if (!isDragging) {
			return false;
		}

		IChartModifierSurface surface = getModifierSurface();
		if (surface == null) {
			return false;
		}

		tempPoint.set(e.e.getX(), e.e.getY());
		getPointRelativeTo(tempPoint, surface);

		endPoint.set(tempPoint);
		PointUtil.clipToBounds(endPoint, surface.getLayoutWidth(), surface.getLayoutHeight());

		RectUtil.updateRect(bandRect, startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		// The band is removed and dragging cleared before the distance test, so a short drag still
		// ends the gesture.
		surface.safeRemove(bandView);
		isDragging = false;

		// Perform Zoom. This code will only be reached if dragging was true and modifier surface was not null.
		if (PointUtil.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) > getMinDragSensitivity()) {
			IxveVioDebugLogger.instance().writeLine(TAG, "Perform Zoom on rect %s", bandRect);
			List<IAxis> xAxes = getXAxes();
			List<IAxis> yAxes = getYAxes();
			// With no X or Y axes nothing is zoomed, yet the touch is still reported as handled.
			if (ListUtil.isNullOrEmpty(xAxes) || ListUtil.isNullOrEmpty(yAxes)) {
				return true;
			}

			try {
				// All axis changes happen inside one suspended-update block. Closing the suspender
				// resumes updates.
				try (AutoCloseable updateSuspender = getParentSurface().suspendUpdates()) {
					HashMap<String, ICoordinateCalculator> xNewCalcs = new HashMap<String, ICoordinateCalculator>();

					for (IAxis xAxis : xAxes) {
						// Only X axes that share the primary X axis's orientation are zoomed,
						// because the band was laid out for that orientation.
						if (xAxis.isHorizontalAxis() != getXAxis().isHorizontalAxis()) {
							continue;
						}

						IRange newRange = zoomAxis(bandRect, xAxis);

						// Axes with no interactivity helper, or whose new range is zero, get no
						// calculator. getWindowedYRange therefore sees only the X axes that
						// actually changed.
						if (newRange != null && !newRange.getIsZero()) {
							ICoordinateCalculator newCalc = xAxis.createCoordinateCalculatorFrom(newRange);
							xNewCalcs.put(xAxis.getAxisId(), newCalc);
						}
					}

					if (getIsXAxisOnly()) {
						if (getZoomExtentsY()) {
							for (IAxis yAxis : yAxes) {
								// The Y range comes from the calculators for the target X ranges,
								// not from the X axes' current visible ranges.
								IRange windowRange = yAxis.getWindowedYRange(xNewCalcs);
								long duration = getIsAnimated() ? 500 : 0;
								yAxis.animateVisibleRangeTo(windowRange, duration);
							}
						}
					} else {
						for (IAxis yAxis : yAxes) {
							// In XY mode each Y axis zooms to the band's vertical extent. The
							// returned range is not needed here.
							zoomAxis(bandRect, yAxis);
						}
					}
				}
			} catch (Exception e1) {
				IxveVioDebugLogger.instance().handleException(e1);
			}
			return true;
		}
		return false;
	}

	/**
	 * Zooms the axis to the given rect using its current {@link IAxisInteractivityHelper}, if it has one.
	 * 
	 * @param rect the rect to zoomTo
	 * @param axis the Axis to perform the zoom
	 * @return the new visible range, or null if the axis has no interactivity helper
	 */
	private IRange zoomAxis(Rect rect, IAxis axis) {
		// Pixel Y grows downward, so for a vertical axis the bottom edge is the minimum and the
		// top edge the maximum.
		float minValue = axis.isHorizontalAxis() ? rect.left : rect.bottom;
		float maxValue = axis.isHorizontalAxis() ? rect.right : rect.top;

		IAxisInteractivityHelper interactivityHelper = axis.getCurrentInteractivityHelper();
		IRange newRange = null;
		if (interactivityHelper != null) {
			// zoom writes into the range it is given, so a clone is used and the axis's current
			// range stays untouched until it is animated to the new one.
			newRange = RangeFactory.clone(axis.getVisibleRange());
			// Example: a horizontal band from left 100 to right 300 calls zoom with 100 and 300.
			interactivityHelper.zoom(newRange, minValue, maxValue);
			long duration = getIsAnimated() ? 500 : 0;
			axis.animateVisibleRangeTo(newRange, duration);
		}

		return newRange;
	}
}
