/*
 * Draws a line annotation as a single path between its two points, clipped to the view's bounds
 * and stroked with a paint built from the stroke PenStyle.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;

public class LineAnnotation extends LineAnnotationBase {
    private final Paint strokePaint = new Paint();
    private final CohenSutherlandLineClipper lineClipper = new CohenSutherlandLineClipper(new RectF());
    private final Path linePath = new Path();

    public LineAnnotation(Context context) {
        super(context);
    }

    public LineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void internalDraw(Canvas canvas, PointF startPoint, PointF endPoint) {
        // The bounds are reset on every draw so that clipping follows the current view size. The
        // clipper works on the passed points, which are scratch copies owned by
        // LineAnnotationBase.
        lineClipper.clipBounds.set(0, 0, getWidth(), getHeight());
        lineClipper.clip(startPoint, endPoint);

        linePath.moveTo(startPoint.x, startPoint.y);
        linePath.lineTo(endPoint.x, endPoint.y);

        canvas.drawPath(linePath, strokePaint);

        // Rewind clears the reused path so the next draw does not append to this segment.
        linePath.rewind();
    }

    @Override
    protected void onStrokeChanged(PenStyle newValue) {
        if (newValue != null) {
            newValue.initPaint(strokePaint);
        } else {
            // A null stroke changes only the colour, leaving the line transparent while the
            // paint's other settings stay as they were.
            strokePaint.setColor(Color.TRANSPARENT);
        }
    }
}
