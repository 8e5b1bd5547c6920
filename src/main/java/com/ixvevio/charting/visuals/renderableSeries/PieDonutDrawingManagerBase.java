/*
 * Provides the shared drawing state and percentage labels for pie and donut segment managers.
 * onBeginDrawing caches the canvas, the centre, the segment spacing and its angle, and the integer
 * bounding square of the outer circle. Subclass drawing and drawLabels then rely on that cached
 * state, and onEndDrawing resets it to null, NaN and empty rectangles. Labels show each segment's
 * share of the full circle. A selected segment's label is pushed outward along the segment's
 * middle angle.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.FontStyle;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * The protected fields are valid only between onBeginDrawing and onEndDrawing. Outside that
 * window, canvas is null and the floats are NaN.
 */
public abstract class PieDonutDrawingManagerBase implements IPieDonutDrawingManagerBase {

    protected Canvas canvas;
    protected float cx;
    protected float cy;
    protected float spacing;
    protected float spacingAngle;

    protected final RectF outerPieRect = new RectF();
    protected final Rect piePaintRect = new Rect();

    protected final Path pathBuffer = new Path();
    protected final Paint paint = new Paint();
    protected final TextPaint textPaint = new TextPaint();

    @Override
    public void onBeginDrawing(Canvas canvas, IPieDonutRenderPassData renderPassData) {
        // The interface overload casts to PieDonutRenderPassDataBase, so any pass data passed in
        // must be of that type.
        onBeginDrawing(canvas, (PieDonutRenderPassDataBase) renderPassData);
    }

    public void onBeginDrawing(Canvas canvas, PieDonutRenderPassDataBase renderPassData) {
        this.canvas = canvas;

        PointF center = renderPassData.center;
        float cx = center.x;
        float cy = center.y;
        float outerRadius = renderPassData.outerRadius;

        this.cx = cx;
        this.cy = cy;
        this.spacing = renderPassData.segmentSpacing;
        this.spacingAngle = calculateSpacingAngle(outerRadius, spacing);

        // Corners are truncated to int. For example, centre (100, 80) with radius 50.5 gives the
        // rectangle (49, 29, 150, 130).
        int pieMinX = (int) (cx - outerRadius);
        int pieMinY = (int) (cy - outerRadius);
        int pieMaxX = (int) (cx + outerRadius);
        int pieMaxY = (int) (cy + outerRadius);
        piePaintRect.set(pieMinX, pieMinY, pieMaxX, pieMaxY);

        // outerPieRect copies the integer rectangle, so it carries the same truncation rather than
        // the exact float bounds.
        outerPieRect.set(piePaintRect);

        paint.setAntiAlias(true);
    }

    private void drawRotatedLabel(String text, FontStyle titleStyle, float center_x, float center_y, float angle, float radius) {
        try {
            canvas.save();
            titleStyle.initPaint(textPaint);
            // Rounding the measured width up to an int gives StaticLayout a width wide enough that
            // the text does not wrap.
            int textWidth = (int) Math.ceil(textPaint.measureText(text));

            StaticLayout textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            // The anchor centres the layout on the point at the given radius and angle in degrees.
            // textWidth / 2 is integer division, so odd widths lose half a pixel.
            float anchor_x = (float) (center_x + radius * Math.cos(Math.toRadians(angle)) - textWidth / 2);
            float anchor_y = (float) (center_y + radius * Math.sin(Math.toRadians(angle)) - textLayout.getHeight() / 2);
            canvas.translate(anchor_x, anchor_y);
            textLayout.draw(canvas);
        } finally {
            // Restoring the canvas undoes the translate, and resetting textPaint stops one
            // segment's font style from carrying over to the next label.
            canvas.restore();
            textPaint.reset();
        }
    }

    protected static float calculateSpacingAngle(float outerRadius, float spacing) {
        // Returns the half-angle whose sine is spacing / outerRadius. For example, spacing 5 and
        // radius 10 give 30°. A radius of zero or below returns 0 to avoid dividing by zero. A
        // spacing larger than the radius yields NaN from Math.asin.
        if (outerRadius > 0f) {
            double toDegrees = Math.asin(spacing / outerRadius);
            return (float) Math.toDegrees(toDegrees);
        } else {
            return 0f;
        }
    }

    @Override
    public void drawLabels(List segments, FloatValues angles, FloatValues sweepAngles, PointF center, float radius, float segmentExplodedRadius) {
        float cx = center.x;
        float cy = center.y;

        float nextAngle;
        float angle;

        Locale locale = Locale.getDefault();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // With CEILING and "#.##", a share such as 33.333 formats as "33.34", and 25.0 formats as
        // "25".
        decimalFormat.setRoundingMode(RoundingMode.CEILING);

        // The loop runs over angles.size(), so segments and sweepAngles must have at least that
        // many entries.
        for (int i = 0, size = angles.size(); i < size; i++) {
            IPieSegment segment = (IPieSegment) segments.get(i);
            angle = angles.get(i);
            nextAngle = sweepAngles.get(i);
            // The percentage comes from the sweep angle alone. For example, a 90° sweep gives 25,
            // which is printed as "25 %".
            float percentage = nextAngle / 360f * 100;
            String titleText = String.format(locale, "%s %%", decimalFormat.format(percentage));

            if (segment.getIsSelected()) {
                canvas.save();
                // A selected label moves twice the exploded radius along the segment's middle
                // angle. The outer save/restore keeps that shift from affecting later labels.
                float offset = 2f * segmentExplodedRadius;
                float centerAngle = angle + nextAngle / 2f;
                float offsetX = (float) (offset * Math.cos(Math.toRadians(centerAngle)));
                float offsetY = (float) (offset * Math.sin(Math.toRadians(centerAngle)));
                canvas.translate(offsetX, offsetY);
                drawRotatedLabel(titleText, segment.getTitleStyle(), cx, cy, centerAngle, radius);
                canvas.restore();
            } else {
                float centerAngle = angle + nextAngle / 2f;
                drawRotatedLabel(titleText, segment.getTitleStyle(), cx, cy, centerAngle, radius);
            }
        }
    }

    @Override
    public void onEndDrawing() {
        // Clearing the cached state here means a drawing call made outside a begin/end pair gets
        // null or NaN rather than the previous pass's values.
        this.canvas = null;
        this.cy = Float.NaN;
        this.cx = Float.NaN;
        this.spacingAngle = Float.NaN;
        this.spacing = Float.NaN;
        this.outerPieRect.setEmpty();
        this.piePaintRect.setEmpty();
    }
}
