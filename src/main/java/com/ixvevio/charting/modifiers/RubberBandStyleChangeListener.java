/*
 * Pushes rubber band style changes into the modifier's shared Paint objects, then asks the band
 * view to redraw so its next onDraw uses the new paint. A classId of 0 handles the stroke
 * PenStyle, and any other value handles the fill BrushStyle.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

final class RubberBandStyleChangeListener implements SmartProperty.IPropertyChangeListener {
	/**
	 * Selects the branch in onPropertyChanged; the modifier registers 0 for its stroke property
	 * and 1 for its fill property.
	 */
	public final int classId;
	final RubberBandXyZoomModifier modifier;

	public RubberBandStyleChangeListener(RubberBandXyZoomModifier modifier, int classId) {
		this.classId = classId;
		this.modifier = modifier;
	}

	@Override
	public final void onPropertyChanged(Object oldValue, Object newValue) {
		switch(this.classId) {
		case 0:
			// stroke style changed
			PenStyle penStyle = (PenStyle)newValue;
			if (penStyle != null) {
				penStyle.initPaint(this.modifier.strokePaint);
			} else {
				// A null style sets color 0, which is fully transparent, so the band draws no
				// visible stroke.
				this.modifier.strokePaint.setColor(0);
			}

			if (this.modifier.bandView != null) {
				this.modifier.bandView.invalidate();
			}
			break;
		default:
			// fill style changed
			BrushStyle brushStyle = (BrushStyle)newValue;
			if (brushStyle != null) {
				// initPaint receives bandRect's left, top, width and height as they are when the
				// style changes.
				brushStyle.initPaint(this.modifier.fillPaint, this.modifier.bandRect.left, this.modifier.bandRect.top, this.modifier.bandRect.width(), this.modifier.bandRect.height());
			} else {
				this.modifier.fillPaint.setColor(0);
			}

			if (this.modifier.bandView != null) {
				this.modifier.bandView.invalidate();
			}
		}
	}
}
