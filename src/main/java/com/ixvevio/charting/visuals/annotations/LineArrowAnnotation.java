/*
 * Draws a straight arrow from pt1 to pt2 with a filled triangular head whose tip sits at pt2. Each
 * draw recomputes the two base corners of the head, ends the shaft where it crosses the head's
 * base, clips it to the view and strokes it, then fills the head. The base corners are stored in
 * fields so that isPointWithinBounds can test touches against the last drawn head. Changing the
 * head size invalidates the view, and the stroke sets both paints.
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

import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;
import com.ixvevio.drawing.utility.PointUtil;

public class LineArrowAnnotation extends LineAnnotationBase {
    // redraws the arrow when the head size changes
    private final SmartPropertyFloat.IPropertyChangeListener propertyChangeListener = new SmartPropertyFloat.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(float oldValue, float newValue) {
            invalidate();
        }
    };
    /**
     * Defaults used by internalDraw: head length 8 and head width 16.
     */
    protected final SmartPropertyFloat headLengthProperty = new SmartPropertyFloat(propertyChangeListener, 8.0F);
    protected final SmartPropertyFloat headWidthProperty = new SmartPropertyFloat(propertyChangeListener, 16.0F);

    private final Path arrowPath = new Path();

    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint();

    /**
     * Reused on every draw to avoid allocation; headLeft and headRight are also read by
     * isPointWithinBounds.
     */
    private final PointF headLeft = new PointF();
    private final PointF headRight = new PointF();
    private final PointF clippedEnd = new PointF();
    /**
     * Its bounds are reset to the view size on each draw.
     */
    private final CohenSutherlandLineClipper clipper = new CohenSutherlandLineClipper(new RectF());

    public LineArrowAnnotation(final Context context) {
        super(context);
    }

    public LineArrowAnnotation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LineArrowAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineArrowAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final float getHeadLength() {
        return headLengthProperty.getValue();
    }

    public final float getHeadWidth() {
        return headWidthProperty.getValue();
    }

    @Override
    protected void internalDraw(final Canvas canvas, final PointF pt1, final PointF pt2) {
        // The angle points from the tip pt2 back toward pt1. For pt1 = (0, 0) and pt2 = (100, 0),
        // rad is π, so cos is -1 and sin is 0.
        final double rad = Math.atan2(pt1.y - pt2.y, pt1.x - pt2.x);
        final float sinAngle = (float) Math.sin(rad);
        final float cosAngle = (float) Math.cos(rad);

        final float headLength = getHeadLength();
        final float headWidth = getHeadWidth();

        // headWidth steps back along the shaft and headLength steps sideways to each side. With
        // the defaults and the example above, headLeft is (84, -8) and headRight is (84, 8).
        final float headLeftX = pt2.x + headWidth * cosAngle - headLength * sinAngle;
        final float headLeftY = pt2.y + headWidth * sinAngle + headLength * cosAngle;

        final float headRightX = pt2.x + headWidth * cosAngle + headLength * sinAngle;
        final float headRightY = pt2.y + headWidth * sinAngle - headLength * cosAngle;

        headLeft.set(headLeftX, headLeftY);
        headRight.set(headRightX, headRightY);

        // clippedEnd receives the crossing of the shaft with the head's base, which is (84, 0) in
        // the example. When the call returns false, neither the shaft nor the head is drawn.
        if (!PointUtil.lineIntersection2D(clippedEnd, pt1, pt2, headLeft, headRight)) {
            return;
        }

        // The shaft stops at the head's base so that a thick stroke does not run past the tip.
        clipper.clipBounds.set(0, 0, getWidth(), getHeight());
        clipper.clip(pt1, clippedEnd);

        arrowPath.moveTo(pt1.x, pt1.y);
        arrowPath.lineTo(clippedEnd.x, clippedEnd.y);
        canvas.drawPath(arrowPath, linePaint);
        // rewind empties the shared path so the filled head does not also contain the shaft.
        arrowPath.rewind();

        arrowPath.moveTo(pt2.x, pt2.y);
        arrowPath.lineTo(headLeftX, headLeftY);
        arrowPath.lineTo(headRightX, headRightY);
        arrowPath.close();
        canvas.drawPath(arrowPath, fillPaint);
        arrowPath.rewind();
    }

    @Override
    public boolean isPointWithinBounds(final float x, final float y) {
        // A touch counts if the base hit-test passes or it lies inside the triangle from the last
        // draw.
        return super.isPointWithinBounds(x, y) || PointUtil.isPointInTriangle(new PointF(x, y), annotationCoordinates.pt2, headLeft, headRight);
    }

    @Override
    protected void onStrokeChanged(final PenStyle stroke) {
        // Both paints take the stroke's settings and only the head is switched to FILL. A null
        // stroke makes both transparent, so nothing shows.
        if (stroke != null) {
            stroke.initPaint(fillPaint);
            stroke.initPaint(linePaint);

            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            linePaint.setColor(Color.TRANSPARENT);
            fillPaint.setColor(Color.TRANSPARENT);
        }
    }

    public final void setHeadLength(final float value) {
        headLengthProperty.setStrongValue(value);
    }

    public final void setHeadWidth(final float value) {
        headWidthProperty.setStrongValue(value);
    }
}
