/*
 * Builds the shared chart used by the modifier tests and feeds it touch events as fingers would.
 * The constructor sets the axes' visible ranges, adds both series and the given modifiers, puts
 * the surface in an activity, and renders once so that layout has run. After that, x and y map
 * data values to surface pixels through the modifier surface's rectangle and the axes' coordinate
 * calculators. Every touch goes through one send method, which advances the main looper clock by
 * 20 ms, keeps the gesture's down time and dispatches a built MotionEvent to the surface.
 */
package com.ixvevio.charting.modifiers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.LicensedRenderSurface;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a chart filling an activity, X 0..10 and Y 0..100, with two line series
 * ("Rising" y = 10x and "Falling" y = 100 - 10x at x = 0..10), touched as a user's fingers would.
 */
final class TouchChart
{
    /**
     * The activity is built and set up during field initialisation, ahead of the surface and axis
     * fields that take it as their context.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final IxveVioSurface surface = new IxveVioSurface(activity);
    final NumericAxis xAxis = new NumericAxis(activity);
    final NumericAxis yAxis = new NumericAxis(activity);
    /**
     * Rising starts at 0 and climbs 10 per x, while Falling starts at 100 and drops 10 per x, so
     * the two cross at (5, 50).
     */
    final FastLineRenderableSeries rising = line("Rising", Color.RED, 10, 0);
    final FastLineRenderableSeries falling = line("Falling", Color.BLUE, -10, 100);
    /**
     * This holds the time of the last ACTION_DOWN; every later event in the gesture reports it as
     * its down time.
     */
    private long downTime;

    TouchChart(IChartModifier... modifiers)
    {
        LicensedRenderSurface.grant(surface.getRenderSurface());
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        yAxis.setVisibleRange(new DoubleRange(0d, 100d));
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        surface.getRenderableSeries().add(rising);
        surface.getRenderableSeries().add(falling);
        // With no modifiers passed, the varargs array is empty and the chart takes no modifiers.
        for (IChartModifier modifier : modifiers)
        {
            surface.getChartModifiers().add(modifier);
        }
        activity.setContentView(surface);
        // The first render lets layout run, which x, y and areaRect need before any touch is sent.
        render();
    }

    private FastLineRenderableSeries line(String name, int colour, double slope, double offset)
    {
        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        data.setSeriesName(name);
        // Eleven points, x = 0 to 10 inclusive, each with y = offset + slope * x.
        for (int x = 0; x <= 10; x++)
        {
            data.append((double) x, offset + slope * x);
        }
        FastLineRenderableSeries series = new FastLineRenderableSeries();
        series.setDataSeries(data);
        series.setStrokeStyle(new SolidPenStyle(colour, true, 2f, null));
        return series;
    }

    /** Draws a frame of the chart at its window's size and lets the window lay it out again. */
    Bitmap render()
    {
        // Idling first runs any pending layout so the surface has its window size, since
        // Bitmap.createBitmap rejects a width or height of zero; idling again afterwards runs work
        // posted while drawing.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper();
        return bitmap;
    }

    /** The surface's x pixel of an X value. */
    float x(double value)
    {
        // The calculator gives a coordinate inside the series area, and the area's left converts
        // it to surface pixels. For example, an area starting at pixel 50 with 10 pixels per unit
        // maps X = 3 to 80.
        return areaRect().left + xAxis.getCurrentCoordinateCalculator().getCoordinate(value);
    }

    /** The surface's y pixel of a Y value. */
    float y(double value)
    {
        // Works like x, but offsets the coordinate by the area's top edge.
        return areaRect().top + yAxis.getCurrentCoordinateCalculator().getCoordinate(value);
    }

    Rect areaRect()
    {
        // Both x and y take their offset from the modifier surface's layout rectangle, which the
        // tests also use as the series area.
        return surface.getModifierSurface().getLayoutRect();
    }

    /** The texts shown under a view, in layout order; for tooltips, the lines joined by a space. */
    static List<String> texts(View root)
    {
        List<String> texts = new ArrayList<String>();
        // Only a visible TextView adds its text. A ViewGroup's own visibility is not checked, so
        // the texts of visible TextViews under a hidden group are still listed.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE)
        {
            texts.add(((TextView) root).getText().toString().replace('\n', ' '));
        }
        else if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * These return the bounds of the visible range as doubles, for comparison with expected data
     * values.
     */
    static double min(IAxis axis)
    {
        return axis.getVisibleRange().getMinAsDouble();
    }

    static double max(IAxis axis)
    {
        return axis.getVisibleRange().getMaxAsDouble();
    }

    void down(float x, float y)
    {
        send(MotionEvent.ACTION_DOWN, x, y);
    }

    void move(float x, float y)
    {
        send(MotionEvent.ACTION_MOVE, x, y);
    }

    void up(float x, float y)
    {
        send(MotionEvent.ACTION_UP, x, y);
    }

    /** A finger put down, drawn to the end in steps of 20 ms and lifted there. */
    void drag(float fromX, float fromY, float toX, float toY, int steps)
    {
        // Each step moves i/steps of the way. With 5 steps from 400 to 300 the moves land at 380,
        // 360, 340, 320 and 300, and the up repeats the last point.
        down(fromX, fromY);
        for (int i = 1; i <= steps; i++)
        {
            move(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
        }
        up(toX, toY);
    }

    void tap(float x, float y)
    {
        // Down and up come at the same point with no move, separated only by the 20 ms that send
        // adds.
        down(x, y);
        up(x, y);
    }

    /**
     * Two fingers on a horizontal line through (centreX, centreY), their distance going from
     * fromSpan to toSpan in steps.
     */
    void pinch(float centreX, float centreY, float fromSpan, float toSpan, int steps)
    {
        // The first finger goes down alone as pointer 0 at the left end; the zero second
        // coordinates are ignored because only one pointer is sent.
        send(MotionEvent.ACTION_DOWN, 1, centreX - fromSpan / 2, centreY, 0, 0);
        // Pointer index 1, shifted into the action, marks the second finger as the one going down,
        // and the event carries both fingers.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, centreX - fromSpan / 2, centreY, centreX + fromSpan / 2, centreY);
        float span = fromSpan;
        for (int i = 1; i <= steps; i++)
        {
            // The span changes linearly; for example, 200 to 400 in 5 steps gives 240, 280, 320,
            // 360 and 400, and the last span is kept for the lifts.
            span = fromSpan + (toSpan - fromSpan) * i / steps;
            send(MotionEvent.ACTION_MOVE, 2, centreX - span / 2, centreY, centreX + span / 2, centreY);
        }
        // The second finger lifts first, then the first finger lifts with a single-pointer up at
        // its last position.
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, centreX - span / 2, centreY, centreX + span / 2, centreY);
        send(MotionEvent.ACTION_UP, 1, centreX - span / 2, centreY, 0, 0);
    }

    private void send(int action, float x, float y)
    {
        // Single-finger events use the multi-pointer form with one pointer, so the zero second
        // coordinates are never read.
        send(action, 1, x, y, 0, 0);
    }

    private void send(int action, int pointers, float x0, float y0, float x1, float y1)
    {
        // Advancing the looper clock by 20 ms before each event spaces the events' times 20 ms
        // apart and runs any work that falls due in between.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        final long time = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
        {
            downTime = time;
        }
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the index: 0 for the first finger and 1 for the second.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The meta state, button state, device id, edge flags, source and flags are zero, with x
        // and y precision of 1.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        surface.dispatchTouchEvent(event);
        // The event is recycled right after dispatch, so nothing may keep a reference to it past
        // the call.
        event.recycle();
    }
}
