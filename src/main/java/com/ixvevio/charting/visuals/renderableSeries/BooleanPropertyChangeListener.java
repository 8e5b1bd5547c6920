/*
 * Reacts to a boolean property change on its owner, with classId choosing the action. For a pie
 * segment it applies or discards the selected style, then notifies selection listeners. For
 * classId 1 it notifies a series' visibility listeners and invalidates the series. For any other
 * id it applies or discards the series' selected style, then notifies selection listeners. The
 * target is cast to the type that classId implies, so a mismatched pair throws ClassCastException
 * on the first change.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.SmartPropertyBoolean;

import java.util.ArrayList;

final class BooleanPropertyChangeListener implements SmartPropertyBoolean.IPropertyChangeListener {
	
	// Selects the owner type and property handled: 0 for a PieSegment, other values for a BaseRenderableSeries
	public final int classId;
	final IThemeable target;
	
	public BooleanPropertyChangeListener(IThemeable themeable, int classId) {
		this.classId = classId;
		target = themeable;
	}
	
	@Override
	public final void onPropertyChanged(boolean oldValue, boolean newValue) {
		switch (classId) {
		// The style is applied when the new value is true and discarded when it is false, before
		// listeners run, so they see the restyled segment.
		case 0:
			IStyle selectedStyle = ((PieSegment) target).getSelectedSegmentStyle();
			if (selectedStyle != null) {
				if (newValue) {
					selectedStyle.applyStyle((PieSegment) target);
				} else {
					selectedStyle.discardStyle((PieSegment) target);
				}
			}
			PieSegment.notifyIsSelectedChanged((PieSegment) target);
			break;
		case 1:
			ArrayList listeners = ((BaseRenderableSeries) target).isVisibleChangeListeners;
			// Locks the series object rather than the list while iterating, and the listeners run
			// while that lock is held.
			synchronized ((BaseRenderableSeries) target) {
				int size = listeners.size();
				for (int i = 0; i < size; i++)
					((RenderableSeriesChangeListener) listeners.get(i))
							.onRenderableSeriesChanged((BaseRenderableSeries) target);
					
			}
			((BaseRenderableSeries) target).invalidateElement();
			break;
		default:
			 selectedStyle = ((BaseRenderableSeries) target).getSelectedSeriesStyle();
			// A redraw is requested only when a selected style exists, but listeners are notified
			// either way.
			if (selectedStyle != null) {
				if (newValue) {
					selectedStyle.applyStyle((BaseRenderableSeries) target);
				} else {
					selectedStyle.discardStyle((BaseRenderableSeries) target);
				}
				((BaseRenderableSeries) target).invalidateElement();
			}
			
			listeners = ((BaseRenderableSeries) target).isSelectedChangeListeners;
			synchronized ((BaseRenderableSeries) target) {
				int size = listeners.size();
				for (int i = 0; i < size; i++) {
					((RenderableSeriesChangeListener) listeners.get(i))
							.onRenderableSeriesChanged((BaseRenderableSeries) target);
				}
			}
		}
	}
}
