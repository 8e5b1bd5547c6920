/*
 * Draws donut segments as ring sectors on a canvas during one drawing pass. onBeginDrawing adds
 * the inner circle's bounds and spacing angle to the outer ones the base class prepares.
 * drawDonutSegments builds a closed path between the outer and inner arcs for each segment, then
 * fills and strokes it. onEndDrawing clears the inner state. Calls must come in that order,
 * because segment drawing reads the rectangles and angles set by the begin step. The base class's
 * path buffer and paint are reused and reset after every segment.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public final class DonutDrawingManager extends PieDonutDrawingManagerBase implements IDonutDrawingManager {

    private final RectF innerPieRect = new RectF();
    private float innerSpacingAngle;

    /**
     * Both interface overloads cast to DonutRenderPassData and forward to the donut version, so
     * any other data type throws ClassCastException.
     */
    @Override
    public void onBeginDrawing(@NonNull final Canvas canvas, @NonNull final IPieDonutRenderPassData data) {
        onBeginDrawing(canvas, (DonutRenderPassData) data);
    }

    @Override
    public void onBeginDrawing(@NonNull final Canvas canvas, @NonNull final PieDonutRenderPassDataBase data) {
        onBeginDrawing(canvas, (DonutRenderPassData) data);
    }

    public void onBeginDrawing(Canvas canvas, DonutRenderPassData data) {
        super.onBeginDrawing(canvas, data);

        final float innerRadius = data.innerRadius;
        // The inner bounds are a square around the centre from the base class: centre (100,100)
        // with inner radius 40 gives 60,60 to 140,140.
        this.innerPieRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);

        // The inner spacing angle comes from the inner radius and the shared spacing value.
        this.innerSpacingAngle = calculateSpacingAngle(innerRadius, spacing);
    }

    private void drawSegment(
            float startAngle,
            float sweepAngle,
            @Nullable PenStyle strokeStyle,
            @Nullable BrushStyle fillStyle) {

        try {
            // The outer arc runs clockwise from the start plus the spacing angle, over the sweep
            // less one spacing angle at each end. A start of 0, a sweep of 90 and a spacing angle
            // of 5 give an arc from 5 that sweeps 80.
            final float startOuterAngle = startAngle + spacingAngle;
            final float endOuterAngle = sweepAngle - (spacingAngle * 2f);


            // The inner arc runs back the other way, from the segment end less the inner spacing
            // angle, with a negative sweep. A start of 0, a sweep of 90 and an inner spacing angle
            // of 8 give a start of 82 and a sweep of -74, ending at 8.
            final float startInnerAngle = (startAngle + sweepAngle) - innerSpacingAngle;
            final float endInnerAngle = 2 * innerSpacingAngle - sweepAngle;

            // A sweep of 180 or more draws each arc as two equal halves. A sweep of 270 with a
            // spacing angle of 5 gives outer arcs from 5 to 135 and from 135 to 265.
            if (sweepAngle < 180.0f) {
                pathBuffer.arcTo(outerPieRect, startOuterAngle, endOuterAngle, false);
                pathBuffer.arcTo(innerPieRect, startInnerAngle, endInnerAngle, false);
            } else {
                final RectF outerPieRect = this.outerPieRect;
                pathBuffer.arcTo(outerPieRect, startOuterAngle, endOuterAngle / 2f, false);
                pathBuffer.arcTo(outerPieRect, startOuterAngle + endOuterAngle / 2f, endOuterAngle / 2f, false);

                final RectF innerPieRect = this.innerPieRect;
                pathBuffer.arcTo(innerPieRect, startInnerAngle, endInnerAngle / 2f, false);
                pathBuffer.arcTo(innerPieRect, startInnerAngle + endInnerAngle / 2f, endInnerAngle / 2f, false);
            }

            // close joins the end of the inner arc to the start of the outer arc, which completes
            // the ring sector.
            pathBuffer.close();

            if (fillStyle != null) {
                final Paint paint = this.paint;
                final Rect piePaintRect = this.piePaintRect;
                // The fill is set up with the bounds in piePaintRect, not with the segment's own
                // bounds.
                fillStyle.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
                canvas.drawPath(pathBuffer, paint);
            }

            if (strokeStyle != null) {
                // The paint is reset between fill and stroke so no fill settings carry into the
                // stroke.
                paint.reset();
                strokeStyle.initPaint(paint);

                canvas.drawPath(pathBuffer, paint);
            }
        } finally {
            // The path and paint are reset in finally, so the next segment starts with both empty
            // even if drawing throws.
            pathBuffer.reset();
            paint.reset();
        }
    }

    @Override
    public void drawDonutSegments(@NonNull final List segments, @NonNull final FloatValues segmentsStartAngles, @NonNull final FloatValues segmentsAngles, final float radialOffset) {
        final Canvas canvas = this.canvas;
        // The count comes from the start angles, so segments and segmentsAngles must have at least
        // as many entries.
        final int segmentsCount = segmentsStartAngles.size();

        for (int i = 0; i < segmentsCount; i++) {
            final IPieSegment segment = (IPieSegment) segments.get(i);
            final float startAngle = segmentsStartAngles.get(i);
            final float sweepAngle = segmentsAngles.get(i);
            // A segment no wider than the spacing (a zero value among them) leaves nothing to fill.
            if (sweepAngle <= spacingAngle * 2f) continue;

            if (segment.getIsSelected()) {
                // A selected segment is shifted outward along its middle angle by radialOffset. A
                // start of 0, a sweep of 90 and an offset of 10 give a middle angle of 45 and a
                // shift of about (7.07, 7.07).
                final double angleInRadians = Math.toRadians(startAngle + sweepAngle / 2.0f);

                final float xOffset = (float) (radialOffset * Math.cos(angleInRadians));
                final float yOffset = (float) (radialOffset * Math.sin(angleInRadians));

                // save and restore limit the translation to this one segment.
                canvas.save();
                canvas.translate(xOffset, yOffset);

                drawSegment(startAngle, sweepAngle, segment.getStrokeStyle(), segment.getFillStyle());

                canvas.restore();
            } else {
                drawSegment(startAngle, sweepAngle, segment.getStrokeStyle(), segment.getFillStyle());
            }
        }
    }

    @Override
    public final void onEndDrawing() {
        super.onEndDrawing();

        // innerSpacingAngle is set to NaN, so any use before the next onBeginDrawing produces NaN
        // angles.
        innerPieRect.setEmpty();
        innerSpacingAngle = Float.NaN;
    }
}
