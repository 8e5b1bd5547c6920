/*
 * Feeds every touch the modifier receives into an Android ScaleGestureDetector, whose callbacks go
 * to the subclass's OnScaleGestureListener methods.
 */
package com.ixvevio.charting.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Base class for modifiers which handle scale gestures.
 */
public abstract class ScaleModifierBase extends ChartModifierBase implements ScaleGestureDetector.OnScaleGestureListener {

	private ScaleGestureDetector scaleDetector;

	@Override
	public final void attachTo(IServiceContainer services) {
		super.attachTo(services);
		// The detector exists only between attachTo and detach, so onTouch relies on the modifier
		// being attached.
		scaleDetector = new ScaleGestureDetector(getContext(), this);
	}

	@Override
	public final void detach() {
		scaleDetector = null;
		super.detach();
	}

	@Override
	public final void onTouch(ModifierTouchEventArgs e) {
		super.onTouch(e);
		// OR-ing keeps the event marked handled if it was already handled before this detector saw
		// it.
		e.isHandled |= scaleDetector.onTouchEvent(e.e);
	}
}
