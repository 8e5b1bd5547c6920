/*
 * Draws the rubber band as a filled, outlined rectangle over the whole view, using Paint objects
 * the modifier owns and mutates; each setter keeps the paint by reference and requests a redraw.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the rubber band rectangle with a fill paint and a stroke paint.
 */
final class RubberBandView extends View {
	private Paint strokePaint;
	private Paint fillPaint;

	public RubberBandView(Context context) {
		super(context);
	}

	public final void setFillPaint(Paint paint) {
		this.fillPaint = paint;
		this.invalidate();
	}

	public final void setStrokePaint(Paint paint) {
		this.strokePaint = paint;
		this.invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The canvas size, not a stored rect, sets the drawn area, so the view's layout params
		// decide the band's size.
		int h = canvas.getHeight();
		int w = canvas.getWidth();
		if (this.fillPaint != null) {
			canvas.drawRect(0.0F, 0.0F, w, h, this.fillPaint);
		}

		if (this.strokePaint != null) {
			canvas.drawRect(1.0F, 1.0F, w, h, this.strokePaint);
		}

	}
}
