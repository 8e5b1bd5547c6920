/*
 * Moves a tooltip view so its top-left corner sits at the given point, truncating both coordinates
 * to whole pixels.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.Guard;

final class VerticalSliceBehaviorBase$PositionAction implements Action2 {

	public final void execute(Object viewObject, Object pointObject) {
		View view = (View) viewObject;
		PointF point = (PointF) pointObject;
		CanvasLayout.LayoutParams params = (CanvasLayout.LayoutParams) Guard.as(
				view.getLayoutParams(), CanvasLayout.LayoutParams.class);
		// A view without CanvasLayout params gets new slice params, and setting them already
		// triggers a relayout. Otherwise the existing params are changed in place, so a layout and
		// redraw must be requested by hand.
		if (params == null) {
			params = new VerticalSliceBehaviorBase$SliceLayoutParams();
			params.setLeft(((int) point.x));
			params.setTop(((int) point.y));
			view.setLayoutParams(params);
		} else {
			params.setLeft(((int) point.x));
			params.setTop(((int) point.y));
			view.requestLayout();
			view.invalidate();
		}
	}
}
