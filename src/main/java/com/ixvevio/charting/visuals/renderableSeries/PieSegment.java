package com.ixvevio.charting.visuals.renderableSeries;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;

/**
 * Holds the value, title and styles of one pie slice as smart properties, with separate listener
 * lists for selection changes and for all other changes.
 */
public class PieSegment implements IPieSegment {
	/**
	 * A single fill style shared by every segment until setFillStyle replaces it.
	 */
	private static final SolidBrushStyle defaultFillStyle = new SolidBrushStyle(0xFFFFFFFF);

	protected final SmartPropertyBoolean isSelectedProperty;
	protected final SmartPropertyDouble valueProperty;
	protected final SmartProperty titleProperty;
	protected final SmartProperty strokeStyleProperty;
	protected final SmartProperty fillStyleProperty;
	protected final SmartProperty titleStyleProperty;

	private final ArrayList isSelectedChangeListeners;
	private final ArrayList changeListeners;

	private IStyle selectedSegmentStyle = null;

	public PieSegment() {
		// One listener instance serves all five non-selection properties, so a change to any of
		// them calls notifyChanged.
		PieSegmentPropertyChangeListener changeListener = new PieSegmentPropertyChangeListener(this);
		// Selection uses its own listener (classId 0), which applies or discards the selected
		// style before notifying the selection listeners. Segments start unselected.
		isSelectedProperty = new SmartPropertyBoolean(new BooleanPropertyChangeListener(this, 0), false);
		valueProperty = new SmartPropertyDouble(changeListener);
		titleProperty = new SmartProperty(changeListener);
		strokeStyleProperty = new SmartProperty(changeListener, SolidPenStyle.DEFAULT_PEN_STYLE);
		fillStyleProperty = new SmartProperty(changeListener, defaultFillStyle);
		titleStyleProperty = new SmartProperty(changeListener, FontStyle.DEFAULT_FONT_STYLE);
		isSelectedChangeListeners = new ArrayList();
		changeListeners = new ArrayList();
	}

	/**
	 * Called when {@link #getIsSelected()} value is changed
	 */
	static void notifyIsSelectedChanged(PieSegment pieSegment) {
		// The size is read once before the loop, and the callbacks run while the list lock is
		// held.
		synchronized (pieSegment.isSelectedChangeListeners) {
			ArrayList listeners = pieSegment.isSelectedChangeListeners;
			int size = listeners.size();

			for (int i = 0; i < size; ++i) {
				((PieSegmentChangeListener) listeners.get(i)).onPieSegmentChanged(pieSegment);
			}

		}
	}

	/**
	 * Called when either: {@link #getStrokeStyle()}, {@link #getFillStyle()},
	 * {@link #getTitle()}, {@link #getTitleStyle()}, {@link #getValue()}
	 * properties are changed
	 */
	static void notifyChanged(PieSegment pieSegment) {
		synchronized (pieSegment.changeListeners) {
			ArrayList listeners = pieSegment.changeListeners;
			int size = listeners.size();

			for (int i = 0; i < size; ++i) {
				((PieSegmentChangeListener) listeners.get(i)).onPieSegmentChanged(pieSegment);
			}

		}
	}

	/**
	 * Add a {@link PieSegmentChangeListener} to the collection. Raised when
	 * either: {@link #getStrokeStyle()}, {@link #getFillStyle()},
	 * {@link #getTitle()}, {@link #getTitleStyle()}, {@link #getValue()}
	 * properties or the selected segment style are changed
	 */
	@Override
	public final void addChangeListener(@NonNull PieSegmentChangeListener listener) {
		// Null is rejected. A listener already present is not added again, so it fires once per
		// change.
		Guard.notNull(listener, "listener");
		synchronized (changeListeners) {
			if (!changeListeners.contains(listener)) {
				changeListeners.add(listener);
			}
		}
	}

	/**
	 * Add a {@link PieSegmentChangeListener} to the collection. Raised when
	 * {@link #getIsSelected()} value is changed
	 */
	@Override
	public final void addIsSelectedChangeListener(PieSegmentChangeListener listener) {
		// Null is rejected. Duplicates are ignored, as in addChangeListener.
		Guard.notNull(listener, "listener");
		synchronized (isSelectedChangeListeners) {
			if (!isSelectedChangeListeners.contains(listener)) {
				isSelectedChangeListeners.add(listener);
			}
		}
	}

	/**
	 * Applies the default pie segment title style of the {@link IThemeProvider}
	 */
	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {
		// Set as a weak value, whereas setTitleStyle sets a strong one.
		titleStyleProperty.setWeakValue(themeProvider.getDefaultPieSegmentTitleStyle());
	}

	/**
	 * Gets the fill style of the {@link IPieSegment} - a {@link BrushStyle}
	 */
	@Override
	public final BrushStyle getFillStyle() {
		return (BrushStyle) fillStyleProperty.getValue();
	}

	/**
	 * Indicates if the {@link IPieSegment} is selected
	 */
	@Override
	public final boolean getIsSelected() {
		return isSelectedProperty.getValue();
	}

	/**
	 * Gets the selected segment style - {@link IStyle}
	 */
	@Override
	public final IStyle getSelectedSegmentStyle() {
		return selectedSegmentStyle;
	}

	/**
	 * Gets the stroke style of the {@link IPieSegment} - a {@link PenStyle}
	 */
	@Override
	public final PenStyle getStrokeStyle() {
		return (PenStyle) strokeStyleProperty.getValue();
	}

	/**
	 * Gets the title of the {@link IPieSegment}
	 */
	@Override
	public final String getTitle() {
		return (String) titleProperty.getValue();
	}

	/**
	 * Gets the title style of the {@link IPieSegment} - a
	 * {@link FontStyle}
	 */
	@Override
	public final FontStyle getTitleStyle() {
		return (FontStyle) titleStyleProperty.getValue();
	}

	/**
	 * Gets the Value to plot on a {@link PieRenderableSeries}.
	 */
	@Override
	public final double getValue() {
		return valueProperty.getValue();
	}

	/**
	 * Removes a {@link PieSegmentChangeListener} from the collection which was
	 * previously added with {@link #addChangeListener(PieSegmentChangeListener)}
	 */
	@Override
	public final void removeChangeListener(@NonNull PieSegmentChangeListener listener) {
		// There is no null guard here. Removing a listener that was never added leaves the list
		// unchanged.
		synchronized (changeListeners) {
			changeListeners.remove(listener);
		}
	}

	/**
	 * Removes a {@link PieSegmentChangeListener} from the collection which was
	 * previously added with
	 * {@link #addIsSelectedChangeListener(PieSegmentChangeListener)}
	 */
	@Override
	public final void removeIsSelectedChangeListener(PieSegmentChangeListener listener) {
		synchronized (isSelectedChangeListeners) {
			isSelectedChangeListeners.remove(listener);
		}
	}

	/**
	 * Sets the fill style of the {@link IPieSegment} - a {@link BrushStyle}
	 */
	public final void setFillStyle(BrushStyle fillStyle) {
		fillStyleProperty.setStrongValue(fillStyle);
	}

	/**
	 * Sets a value to indicate if the {@link PieSegment} is selected
	 */
	@Override
	public final void setIsSelected(boolean isSelected) {
		// A change here reaches BooleanPropertyChangeListener, which applies or discards the
		// selected segment style.
		isSelectedProperty.setStrongValue(isSelected);
	}

	/**
	 * Sets the {@link IStyle} to apply when the {@link PieSegment}
	 * is selected.
	 */
	@Override
	public void setSelectedSegmentStyle(IStyle selectedSegmentStyle) {
		// The check compares references, so assigning the same instance returns early and notifies
		// no one.
		if (this.selectedSegmentStyle == selectedSegmentStyle) {
			return;
		}
		boolean isSelected = isSelectedProperty.getValue();
		// The old style is discarded only while the segment is selected, since only then was it
		// applied. This must happen before the field is replaced.
		if (this.selectedSegmentStyle != null){
			if (isSelected) {
				this.selectedSegmentStyle.discardStyle(this);
			}
		}

		this.selectedSegmentStyle = selectedSegmentStyle;

		// The new style takes effect at once only for a segment that is already selected;
		// otherwise it waits for setIsSelected(true).
		if (selectedSegmentStyle != null){
			if (isSelected){
				selectedSegmentStyle.applyStyle(this);
			}
		}

		// Change listeners are notified whether or not the segment is selected. Selection
		// listeners are not notified.
		synchronized (changeListeners) {
			ArrayList listeners = changeListeners;
			int size = listeners.size();

			for (int i = 0; i < size; ++i) {
				((PieSegmentChangeListener) listeners.get(i)).onPieSegmentChanged(this);
			}
		}
	}

	/**
	 * Sets the stroke style of the {@link IPieSegment} - a {@link PenStyle}
	 */
	public final void setStrokeStyle(PenStyle strokeStyle) {
		strokeStyleProperty.setStrongValue(strokeStyle);
	}

	/**
	 * Sets the title of the {@link IPieSegment}
	 */
	public final void setTitle(String title) {
		titleProperty.setStrongValue(title);
	}

	/**
	 * Sets the title style of the {@link IPieSegment} - a
	 * {@link FontStyle}
	 */
	public final void setTitleStyle(FontStyle titleStyle) {
		titleStyleProperty.setStrongValue(titleStyle);
	}

	/**
	 * Sets the value to plot on a {@link PieRenderableSeries}.
	 */
	public final void setValue(@FloatRange double value) {
		valueProperty.setStrongValue(value);
	}

	/**
	 * Implements both the Object and double callbacks so one instance can serve every property.
	 * The old and new values are ignored.
	 */
	public static class PieSegmentPropertyChangeListener implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener
	{
		private final PieSegment pieSegment;

		@Override
		public void onPropertyChanged(double oldValue, double newValue) {
			PieSegment.notifyChanged(pieSegment);
		}

		@Override
		public void onPropertyChanged(Object oldValue, Object newValue) {
			PieSegment.notifyChanged(pieSegment);
		}

		public PieSegmentPropertyChangeListener(PieSegment pieSegment) {
			this.pieSegment = pieSegment;
		}
	}
}
