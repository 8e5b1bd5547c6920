package com.ixvevio.charting.visuals.annotations;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.LicensedRenderSurface;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: an 800x600 chart in an activity, X 0..10 (bottom) and Y 0..100 (right), holding
 * annotations and touched as a finger would. Tests begin behind the licence check, so the helper
 * sets the flags that the validators write for the render surface and for each added annotation.
 */
final class AnnotatedChart
{
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final IxveVioSurface surface = new IxveVioSurface(activity);
    final NumericAxis xAxis = new NumericAxis(activity);
    final NumericAxis yAxis = new NumericAxis(activity);
    private long downTime;

    AnnotatedChart()
    {
        LicensedRenderSurface.grant(surface.getRenderSurface());
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        yAxis.setVisibleRange(new DoubleRange(0d, 100d));
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        activity.setContentView(surface, new ViewGroup.LayoutParams(800, 600));
    }

    /** Adds the annotation as an app does, then lets it pass the licence check that attaching made. */
    <T extends AnnotationBase> T add(T annotation)
    {
        surface.getAnnotations().add(annotation);
        annotation.licensed = true;
        annotation.getSurface().safeAdd(annotation);
        return annotation;
    }

    /** Two frames: the first places the annotations, the second lays them out where placed. */
    Bitmap render()
    {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++)
        {
            surface.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            surface.layout(0, 0, 800, 600);
            bitmap.eraseColor(0);
            surface.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper();
        }
        return bitmap;
    }

    /** The surface's x pixel of an X value. */
    float x(double value)
    {
        return area().left + xAxis.getCurrentCoordinateCalculator().getCoordinate(value);
    }

    /** The surface's y pixel of a Y value. */
    float y(double value)
    {
        return area().top + yAxis.getCurrentCoordinateCalculator().getCoordinate(value);
    }

    Rect area()
    {
        return surface.getAnnotationSurface().getLayoutRect();
    }

    /** The view's bounds in the surface's coordinates. */
    static Rect bounds(View view)
    {
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        View parent = (View) view.getParent();
        rect.offset(parent.getLeft(), parent.getTop());
        return rect;
    }

    static double value(Comparable value)
    {
        return ((Number) value).doubleValue();
    }

    static Rect axisArea(IAxis axis)
    {
        return axis.getAxisModifierSurface().getLayoutRect();
    }

    void tap(float x, float y)
    {
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
    }

    void drag(float fromX, float fromY, float toX, float toY)
    {
        send(MotionEvent.ACTION_DOWN, fromX, fromY);
        send(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        send(MotionEvent.ACTION_MOVE, toX, toY);
        send(MotionEvent.ACTION_UP, toX, toY);
    }

    private void send(int action, float x, float y)
    {
        long time = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
        {
            downTime = time;
        }
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }
}
