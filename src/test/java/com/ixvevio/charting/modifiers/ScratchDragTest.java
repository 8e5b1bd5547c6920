package com.ixvevio.charting.modifiers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScratchDragTest
{
    @Test
    public void drag()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxveVioSurface surface = new IxveVioSurface(activity);
        NumericAxis xAxis = new NumericAxis(activity);
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        NumericAxis yAxis = new NumericAxis(activity);
        yAxis.setVisibleRange(new DoubleRange(0d, 100d));
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        surface.getChartModifiers().add(new ZoomPanModifier());
        activity.setContentView(surface);
        for (int i = 0; i < 3; i++) {
            surface.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            surface.layout(0, 0, 800, 600);
            Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            surface.draw(new Canvas(b));
            ShadowLooper.idleMainLooper();
        }
        System.out.println("xAxis w " + xAxis.getLayoutWidth() + " h " + xAxis.getLayoutHeight() + " modsurf " + surface.getModifierSurface().getLayoutWidth());
        long down = SystemClock.uptimeMillis();
        float[] xs = {400, 360, 320, 320};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(down, down + 20 * i, acts[i], xs[i], 300, 0);
            surface.dispatchTouchEvent(e);
            e.recycle();
        }
        System.out.println("x range " + xAxis.getVisibleRange());
    }
}
