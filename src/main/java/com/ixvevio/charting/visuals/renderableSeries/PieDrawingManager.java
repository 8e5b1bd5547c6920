/*
 * Draws pie wedges into the inherited path buffer and canvas, using per-segment start and sweep
 * angles together with the center, outer rectangle and spacing fields from
 * PieDonutDrawingManagerBase. Each wedge is trimmed by the spacing angle at both ends, shaped
 * around the center so its edges keep the spacing distance, then filled and stroked; selected
 * wedges are shifted outward along their middle angle.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.RectF;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public final class PieDrawingManager extends PieDonutDrawingManagerBase implements IPieDrawingManager {

    /**
     * Fills and then strokes the same path. The paint is reset between them so fill settings don't
     * carry into the stroke. The finally block empties the path and paint even if drawing throws,
     * so the next segment starts clean.
     */
    private void fillAndStroke(BrushStyle fillStyle, PenStyle strokeStyle) {
        try {
            if (fillStyle != null) {
                fillStyle.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
                this.canvas.drawPath(pathBuffer, paint);
            }

            if (strokeStyle != null) {
                this.paint.reset();
                strokeStyle.initPaint(paint);
                this.canvas.drawPath(pathBuffer, paint);
            }
        } finally {
            this.pathBuffer.reset();
            this.paint.reset();
        }
    }

    /**
     * Reused for every wide segment's inner arc instead of allocating a rectangle each time.
     */
    private final RectF arcBounds = new RectF();

    @Override
    public void drawPieSegments(final List segments, final FloatValues startAngles, final FloatValues sweepAngles, float offset) {
        final int count = startAngles.size();

        for (int i = 0; i < count; i++) {
            final IPieSegment segment = (IPieSegment) segments.get(i);
            final float startAngle = startAngles.get(i);
            final float sweepAngle = sweepAngles.get(i);

            final float margin = this.spacingAngle;
            final float currentStartAngle = startAngle + margin;
            final float currentStartAngleWithSpacing = margin;
            // The spacing angle is removed at both ends: start 0 and sweep 90 with a spacing angle
            // of 2 give a wedge from 2 sweeping 86.
            final float currentSweepAngle = sweepAngle - (currentStartAngleWithSpacing * 2f);
            // A segment no wider than the spacing (a zero value among them) leaves nothing to fill.
            if (currentSweepAngle <= 0) continue;
            final float halfSweep = currentSweepAngle / 2f;
            final float midAngle = currentStartAngle + halfSweep;
            final double midAngleRadians = Math.toRadians(midAngle);

            // Below 180 degrees, half the sweep is between 0 and 90, so the sine is positive. With
            // spacing 5 and sweep 60, the apex sits 5 / sin 30 = 10 from the center along the
            // bisector, and its distance to each edge is 10 × sin 30 = 5.
            if (currentSweepAngle < 180) {
                // the apex is moved out along the bisector so both edges keep the spacing distance
                final double cornerOffset = this.spacing / Math.sin(Math.toRadians(halfSweep));

                final float spacingXOffset = (float) (this.cx + cornerOffset * Math.cos(midAngleRadians));
                final float spacingYOffset = (float) (this.cy + cornerOffset * Math.sin(midAngleRadians));

                this.pathBuffer.moveTo(spacingXOffset, spacingYOffset);
                this.pathBuffer.arcTo(this.outerPieRect, currentStartAngle, currentSweepAngle % 360f, false);
                this.pathBuffer.lineTo(spacingXOffset, spacingYOffset);
            } else {
                this.arcBounds.set(this.cx - this.spacing, this.cy - this.spacing, this.cx + this.spacing, this.cy + this.spacing);
                this.pathBuffer.arcTo(this.outerPieRect, currentStartAngle, halfSweep, false);
                this.pathBuffer.arcTo(this.outerPieRect, midAngle, halfSweep, false);
                this.pathBuffer.arcTo(this.arcBounds, currentStartAngle + currentSweepAngle - 90, 180 - currentSweepAngle, false);
                this.pathBuffer.close();
            }

            // The shift follows the wedge's middle angle, so offset 10 at 90 degrees moves it by
            // (0, 10). save and restore keep the translation from reaching later segments.
            if (segment.getIsSelected()) {
                final float horizontalOffset = (float) (offset * Math.cos(midAngleRadians));
                final float verticalOffset = (float) (offset * Math.sin(midAngleRadians));
                this.canvas.save();
                this.canvas.translate(horizontalOffset, verticalOffset);
                final PenStyle strokeStyle = segment.getStrokeStyle();
                final BrushStyle fillStyle = segment.getFillStyle();
                fillAndStroke(fillStyle, strokeStyle);
                this.canvas.restore();
            } else {
                final PenStyle strokeStyle = segment.getStrokeStyle();
                final BrushStyle fillStyle = segment.getFillStyle();
                fillAndStroke(fillStyle, strokeStyle);
            }
        }
    }
}
