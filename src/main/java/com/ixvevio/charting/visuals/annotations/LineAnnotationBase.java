/*
 * Shared base for annotations drawn as a segment between two points. The stroke PenStyle property
 * gets a weak default from the theme and can be overridden with setStroke. Stroke changes reach
 * onStrokeChanged and trigger a redraw. onDraw copies the current points and hands them to
 * internalDraw. Hit testing measures the distance from the touch to the segment, and grip indexes
 * map back to the first or second data point.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

public abstract class LineAnnotationBase extends AnnotationBase {
    // START PROPERTIES
    protected final SmartProperty strokeProperty = new SmartProperty(new LineAnnotationPropertyAndDragListener(this, 0), null);
    // END PROPERTIES

    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();

    protected LineAnnotationBase(Context context) {
        super(context);

        // Clearing the will-not-draw flag makes Android call onDraw for this view.
        setWillNotDraw(false);
    }

    protected LineAnnotationBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
    }

    protected LineAnnotationBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }

    protected LineAnnotationBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setWillNotDraw(false);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        strokeProperty.setWeakValue(themeProvider.getDefaultLineAnnotationStyle());
    }

    @Override
    protected boolean isPointWithinBounds(float x, float y, IHitTestable hitTestable) {
        // A new PointF is allocated on each call. The point is translated from the hit-testable
        // view into the surface's coordinates before the distance test.
        PointF point = new PointF(x, y);
        ViewUtil.translatePoint(hitTestable.getView(), point, getSurface());
        return isPointWithinBounds(point.x, point.y);
    }

    @Override
    protected boolean isPointWithinBounds(float x, float y) {
        AnnotationCoordinates annotationCoordinates = this.annotationCoordinates;
        // A touch counts only when it is strictly closer than 14 units to the segment, so a point
        // 13.9 away hits and one exactly 14 away does not.
        return PointUtil.distanceFromLineSegment(x, y, annotationCoordinates.pt1.x, annotationCoordinates.pt1.y, annotationCoordinates.pt2.x, annotationCoordinates.pt2.y) < 14;
    }

    protected abstract void onStrokeChanged(PenStyle penStyleStroke);

    protected abstract void internalDraw(Canvas canvas, PointF startPoint, PointF endPoint);

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        startPoint.set(annotationCoordinates.pt1);
        endPoint.set(annotationCoordinates.pt2);

        internalDraw(canvas, startPoint, endPoint);
    }

    @Override
    protected void setXYPropertiesFromIndex(Comparable x, Comparable y, int index) {
        // Index 0 sets the first point; every other index, not only 1, sets the second.
        if (index == 0) {
            setX1(x);
            setY1(y);
        } else {
            setX2(x);
            setY2(y);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // ignore background color
    }

    @Override
    protected IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        return new LineAnnotationBase$CartesianAnnotationPlacementStrategy(this, true);
    }

    public final PenStyle getStroke() {
        return (PenStyle) strokeProperty.getValue();
    }

    public final void setStroke(PenStyle stroke) {
        strokeProperty.setStrongValue(stroke);
    }
}
