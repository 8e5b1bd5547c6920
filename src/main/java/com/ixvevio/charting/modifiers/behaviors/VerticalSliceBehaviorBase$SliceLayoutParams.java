/*
 * Layout params for slice tooltip views, carrying a bounds Rect that SliceLayout fills with the
 * child's box and then shifts. The no-argument form uses WRAP_CONTENT (-2) in both directions.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

public class VerticalSliceBehaviorBase$SliceLayoutParams extends CanvasLayout.LayoutParams {

	final Rect bounds;

	VerticalSliceBehaviorBase$SliceLayoutParams() {
		super(-2, -2);
		this.bounds = new Rect();
	}

	VerticalSliceBehaviorBase$SliceLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.bounds = new Rect();
	}

	VerticalSliceBehaviorBase$SliceLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
		this.bounds = new Rect();
	}
}
