/*
 * Draws a filled, stroked rectangle that covers the whole canvas of a sprite marker.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

final class RectDrawer implements SpritePointMarker.ISpritePointMarkerDrawer {

    @Override
    public final void onDraw(@NonNull Canvas canvas, @NonNull Paint strokePaint, @NonNull Paint fillPaint) {
        // The rectangle is inset by half the stroke width so the centred stroke stays inside the
        // bitmap: a 2 px stroke on a 10x10 canvas gives a rectangle from 1 to 9.
        final float strokeHalf = strokePaint.getStrokeWidth() / 2;
        final float width = canvas.getWidth();
        final float height = canvas.getHeight();

        final float right = width - strokeHalf;
        final float bottom = height - strokeHalf;
        final float left = strokeHalf;
        final float top = strokeHalf;

        // The fill is drawn before the stroke so the outline lies on top.
        canvas.drawRect(left, top, right, bottom, fillPaint);
        canvas.drawRect(left, top, right, bottom, strokePaint);
    }
}
