/*
 * Selects the series under a master touch. seriesInfos projects the surface's renderable series to
 * SeriesInfo objects and is kept in step by attachTo, onRenderableSeriesDrasticallyChanged and
 * detach. Each touch hit-tests every valid series under read locks; the first series hit becomes
 * the only selected one, and a miss clears the selection. A configured selected-series style is
 * given to selected series that have none, both when the style is set and when series join the
 * selection.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public class SeriesSelectionModifier extends MasterSlaveTouchModifierBase {

	/**
	 * Projects each IRenderableSeries to its SeriesInfo, so seriesInfos has one entry per series
	 * in the source collection.
	 */
	private static final Func1<IRenderableSeries, SeriesInfo> seriesInfoSelector = new SeriesInfoSelector(0);

	/**
	 * Scratch object reused by every hit test; updateSeriesInfos reads each series' result from it
	 * before the next series overwrites it.
	 */
	private final HitTestInfo hitTestInfo = new HitTestInfo();

	private ISeriesStyle selectedSeriesStyle;
	private final ProjectionCollection<IRenderableSeries, SeriesInfo> seriesInfos = new ProjectionCollection<IRenderableSeries, SeriesInfo>(seriesInfoSelector);

	public final ISeriesStyle getSelectedSeriesStyle() {
		return selectedSeriesStyle;
	}

	public final void setSelectedSeriesStyle(ISeriesStyle style) {
		if (selectedSeriesStyle == style) {
			return;
		}
		selectedSeriesStyle = style;
		applySelectedSeriesStyle();
	}

	@Override
	public final void attachTo(IServiceContainer services) {
		super.attachTo(services);
		// The projection follows this surface's series collection until detach sets the source to
		// null.
		seriesInfos.setSourceCollection(getParentSurface().getRenderableSeries());
	}

	@Override
	public final void detach() {
		seriesInfos.setSourceCollection(null);
		super.detach();
	}

	@Override
	protected void handleSlaveTouchDownEvent(PointF point) {
	}

	@Override
	protected void handleSlaveTouchMoveEvent(PointF point) {
	}

	@Override
	protected void handleSlaveTouchUpEvent(PointF point) {
	}

	@Override
	protected void handleMasterTouchDownEvent(PointF point) {
		updateSeriesInfos(seriesInfos, point.x, point.y);

		int size = seriesInfos.size();
		for (int i = 0; i < size; i++) {
			SeriesInfo seriesInfo = seriesInfos.get(i);

			// Series are checked in collection order, so when several are hit, the earliest in the
			// list wins.
			if (seriesInfo.isHit) {
				deselectAllBut(seriesInfo.renderableSeries);
				return;
			}
		}

		// A touch on no series clears the selection, and skips that work when nothing is selected.
		if (!ListUtil.isNullOrEmpty(getParentSurface().getSelectedRenderableSeries())) {
			deselectAll();
		}
	}

	@Override
	protected void handleMasterTouchMoveEvent(PointF point) {
		// Reruns the touch-down logic, so during a drag the selection follows the finger.
		handleMasterTouchDownEvent(point);
	}

	@Override
	protected void handleMasterTouchUpEvent(PointF point) {
	}

	@Override
	public final void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface) {
		super.onRenderableSeriesDrasticallyChanged(surface);
		seriesInfos.setSourceCollection(surface.getRenderableSeries());
	}

	@Override
	public final void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args) {
		super.onSelectedSeriesCollectionChanged(args);
		// Only additions trigger styling; removals leave series styles unchanged.
		if (!ListUtil.isNullOrEmpty(args.getNewItems())) {
			applySelectedSeriesStyle();
		}
	}

	protected void deselectAll() {
		AbstractCollection<IRenderableSeries> selectedSeries = getParentSurface().getSelectedRenderableSeries();

		if (selectedSeries.isEmpty()) {
			return;
		}

		// A copy, because each deselected series leaves the surface's selection while this loop runs.
		for (IRenderableSeries series : new ArrayList<IRenderableSeries>(selectedSeries)) {
			series.setIsSelected(false);
		}
	}

	/**
	 * Makes for only one series selected at a time only
	 * 
	 * @param series the series to keep selected
	 */
	protected void deselectAllBut(IRenderableSeries series) {

		// Worked cases: an unselected series gets true, so deselectAll leaves it off and the
		// toggle selects it. A selected series that is listed in the surface's selection also gets
		// true, so it is deselected and then toggled back on.
		boolean reverseSelection = series.getIsSelected() && getParentSurface().getSelectedRenderableSeries().isEmpty() ? false : true;

		deselectAll();

		if (reverseSelection) {
			series.setIsSelected(!series.getIsSelected());
		}
	}

	@Override
	protected void clearAll() {
	}

	protected void updateSeriesInfos(List<SeriesInfo> seriesInfos, float xPixel, float yPixel) {
		updateSeriesInfos(seriesInfos, new SeriesHitTestAction(xPixel, yPixel, 0));
	}

	protected final void updateSeriesInfos(List<SeriesInfo> seriesInfos, Action2<IRenderableSeries, HitTestInfo> action) {
		if (seriesInfos.isEmpty()) {
			return;
		}

		int size = seriesInfos.size();
		for (int i = 0; i < size; i++) {
			SeriesInfo seriesInfo = seriesInfos.get(i);
			// Cleared first so that a series skipped as invalid keeps no hit from an earlier
			// touch.
			seriesInfo.clear();

			IRenderableSeries rSeries = seriesInfo.getRenderableSeries();

			if (!isSeriesValid(rSeries)) {
				continue;
			}

			IReadWriteLock dataSeriesLock = rSeries.getDataSeriesLock();
			IReadWriteLock renderPassDataLock = rSeries.getRenderPassDataLock();

			// Both read locks are held across the hit test and are released in reverse order in
			// finally, even if the test throws.
			dataSeriesLock.readLock();
			renderPassDataLock.readLock();
			try {
				action.execute(rSeries, hitTestInfo);

				// A hit needs both a non-empty result and its isHit flag set.
				if (isHitPointValid(hitTestInfo)) {
					seriesInfo.update(hitTestInfo, true);
				} else {
					seriesInfo.clear();
				}
			} finally {
				renderPassDataLock.readUnlock();
				dataSeriesLock.readUnlock();
			}
		}
	}

	private void applySelectedSeriesStyle() {
		IIxveVioSurface surface = getParentSurface();
		if (surface != null) {
			for (IRenderableSeries series : surface.getSelectedRenderableSeries()) {
				trySetStyle(series);
			}
		}
	}

	protected boolean isSeriesValid(IRenderableSeries rSeries) {
		return rSeries != null && rSeries.hasDataSeries();
	}

	protected boolean isHitPointValid(HitTestInfo hitTestInfo) {
		return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
	}

	protected void trySetStyle(IRenderableSeries series) {
		if (selectedSeriesStyle != null) {
			// The style applies only to series whose class is the style's target type or a
			// subclass of it, and never replaces a selected style the series already has.
			boolean selectedSeriesStyleSuits = selectedSeriesStyle.getStyleableObjectType().isAssignableFrom(series.getClass());

			if (series.getSelectedSeriesStyle() == null && selectedSeriesStyleSuits) {
				series.setSelectedSeriesStyle(selectedSeriesStyle);
			}
		}
	}
}
