/*
 * Base behaviour that shows, for each slice, one tooltip per series whose vertical-slice hit test
 * at the touch point succeeds. attachTo creates a SliceLayout and adds it full size to the
 * modifier surface, and detach removes it and drops the reference. Update calls therefore need the
 * behaviour to be attached. onBeginUpdate and onUpdate recompute isHorizontal and each slice's
 * tooltips under the series read locks, placing hit tooltips through positionAction. onEndUpdate
 * and clear take every slice's tooltips out of the layout.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Iterator;

public abstract class VerticalSliceBehaviorBase extends TooltipBehaviorBase {

	/**
	 * Also read by SliceLayout.onDraw, which draws each slice's tooltip overlays.
	 */
	public final ObservableCollection slices = new ObservableCollection();
	private CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	private VerticalSliceBehaviorBase$SliceLayout sliceLayout;
	/**
	 * One shared instance, handed to every tooltip to move its view.
	 */
	private final VerticalSliceBehaviorBase$PositionAction positionAction = new VerticalSliceBehaviorBase$PositionAction();
	/**
	 * Reused for every hit test and overwritten per tooltip, so its contents are valid only within
	 * one loop iteration.
	 */
	private final HitTestInfo hitTestInfo = new HitTestInfo();
	/**
	 * True only when an X axis exists and is horizontal. SliceLayout then sorts by top and stacks
	 * tooltips vertically; it is recomputed on every update.
	 */
	boolean isHorizontal;

	protected VerticalSliceBehaviorBase(Class modifierType) {
		super(modifierType);
	}

	private void updateTooltipsAt(PointF sliceCoordinateOnParentSurface) {
		if (!this.isAttached() || !this.getIsEnabled()) {
			return;
		}
		float xAt = sliceCoordinateOnParentSurface.x;
		float yAt = sliceCoordinateOnParentSurface.y;
		IAxis xAxis = this.modifier.getXAxis();
		this.isHorizontal = xAxis != null && xAxis
				.isHorizontalAxis();
		Iterator sliceIterator = this.slices.iterator();
		while (sliceIterator.hasNext()) {
			Slice slice = (Slice) sliceIterator.next();
			this.tryUpdateSliceTooltips(slice, xAt, yAt);
		}
		// Invalidating makes SliceLayout.onDraw redraw the overlays for the new tooltip state.
		sliceLayout.invalidate();
	}

	public final void applyThemeProvider(IThemeProvider provider) {
		super.applyThemeProvider(provider);
		Iterator sliceIterator = this.slices.iterator();
		while (sliceIterator.hasNext()) {
			Slice slice = (Slice) sliceIterator.next();
			slice.applyThemeProvider(provider);
		}
	}

	public void attachTo(IServiceContainer services) {
		super.attachTo(services);
		sliceLayout = this.createSliceLayout(
				parentSurface.getContext());
		parentSurface.getModifierSurface().safeAdd(sliceLayout,
				layoutParams);
	}

	public void clear() {
		super.clear();
		Iterator sliceIterator = this.slices.iterator();
		while (sliceIterator.hasNext()) {
			Slice slice = (Slice) sliceIterator.next();
			this.removeSliceFromLayout(slice, sliceLayout);
		}
	}

	/**
	 * Override point for supplying a SliceLayout subclass.
	 */
	protected VerticalSliceBehaviorBase$SliceLayout createSliceLayout(Context context) {
		return new VerticalSliceBehaviorBase$SliceLayout(context, this);
	}

	public void detach() {
		modifier.getModifierSurface().safeRemove(sliceLayout);
		super.detach();
		sliceLayout = null;
	}

	/**
	 * A hit is valid when the result is non-empty and is either a direct hit or inside the data
	 * bounds.
	 */
	protected final boolean isHitPointValid(HitTestInfo hitTest) {
		return !hitTest.isEmpty() && (hitTest.isHit || hitTest.isWithinDataBounds);
	}

	public void onBeginUpdate(PointF point, boolean isMaster) {
		super.onBeginUpdate(point, isMaster);
		this.updateTooltipsAt(point);
	}

	public void onEndUpdate(PointF point, boolean isMaster) {
		super.onEndUpdate(point, isMaster);
		Iterator sliceIterator = this.slices.iterator();
		while (sliceIterator.hasNext()) {
			Slice slice = (Slice) sliceIterator.next();
			this.removeSliceFromLayout(slice, sliceLayout);
		}
	}

	protected void onObservableSeriesDrasticallyChanged() {
		ObservableCollection series = this.getObservableSeries();
		Iterator sliceIterator = this.slices.iterator();
		while (sliceIterator.hasNext()) {
			Slice slice = (Slice) sliceIterator.next();
			// Rebinds each slice's tooltip collection to the current series, so tooltips follow
			// the series set.
			slice.sliceTooltips.setSourceCollection(series);
		}
	}

	public void onUpdate(PointF point, boolean isMaster) {
		super.onUpdate(point, isMaster);
		this.updateTooltipsAt(point);
	}

	protected void removeSliceFromLayout(Slice slice, VerticalSliceBehaviorBase$SliceLayout layout) {
		Iterator tooltipIterator = slice.sliceTooltips.iterator();
		while (tooltipIterator.hasNext()) {
			ISeriesTooltip tooltip = (ISeriesTooltip) tooltipIterator.next();
			tooltip.removeFrom(layout);
			tooltip.clear();
		}
	}

	/**
	 * The hit test uses the touch point x, y, while the tooltip view is placed at
	 * slice.xyCoordinate. A tooltip is removed and cleared when its series is invalid or the hit
	 * is not valid. If the hit test throws, the locks are released and nothing is removed.
	 */
	protected void tryUpdateSliceTooltips(Slice slice, float x, float y) {
		Iterator tooltipIterator = slice.sliceTooltips.iterator();
		while (tooltipIterator.hasNext()) {
			ISeriesTooltip tooltip = (ISeriesTooltip) tooltipIterator.next();
			IRenderableSeries series = tooltip.getRenderableSeries();
			boolean isTooltipVisible = false;
			if (isSeriesValid(series)) {
				IReadWriteLock dataSeriesLock = series.getDataSeriesLock();
				IReadWriteLock renderPassLock = series.getRenderPassDataLock();
				dataSeriesLock.readLock();
				renderPassLock.readLock();
				try {
					series.verticalSliceHitTest(
							hitTestInfo, x, y);
					isTooltipVisible = this.isHitPointValid(
							hitTestInfo);
					if (isTooltipVisible) {
						tooltip.update(hitTestInfo,
								this.getUseInterpolation());
						tooltip.placeInto(sliceLayout);
						tooltip.updateTooltip(positionAction,
								slice.xyCoordinate);
					}
				} finally {
					// Locks are released in the reverse order of acquisition.
					renderPassLock.readUnlock();
					dataSeriesLock.readUnlock();
				}
			}
			if (!isTooltipVisible) {
				tooltip.removeFrom(sliceLayout);
				tooltip.clear();
			}
		}
	}
}
