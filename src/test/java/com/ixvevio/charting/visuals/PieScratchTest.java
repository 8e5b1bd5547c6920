package com.ixvevio.charting.visuals;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevio.charting.modifiers.PieChartLegendModifier;
import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.modifiers.PieSegmentSelectionModifier;
import com.ixvevio.charting.visuals.renderableSeries.DonutRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PieScratchTest {
    static PieSegment seg(String t, double v, int c) {
        PieSegment s = new PieSegment(); s.setTitle(t); s.setValue(v); s.setFillStyle(new SolidBrushStyle(c)); return s;
    }
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getLeft()+","+v.getTop()+" "+v.getWidth()+"x"+v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void scratch() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SciPieChartSurface s = new SciPieChartSurface(a);
        PieRenderableSeries pie = new PieRenderableSeries();
        pie.setSeriesName("Pie");
        pie.getSegmentsCollection().add(seg("A", 1, Color.RED));
        pie.getSegmentsCollection().add(seg("B", 1, Color.GREEN));
        pie.getSegmentsCollection().add(seg("C", 2, Color.BLUE));
        s.getRenderableSeries().add(pie);
        DonutRenderableSeries donut = new DonutRenderableSeries();
        donut.getSegmentsCollection().add(seg("D", 3, Color.YELLOW));
        donut.getSegmentsCollection().add(seg("E", 1, Color.CYAN));
        s.getRenderableSeries().add(donut);
        PieChartLegendModifier legend = new PieChartLegendModifier(a);
        s.getChartModifiers().add(legend);
        s.getChartModifiers().add(new PieSegmentSelectionModifier());
        s.getChartModifiers().add(new PieChartTooltipModifier());
        a.setContentView(s);
        s.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        s.layout(0, 0, 400, 400);
        ShadowLooper.idleMainLooper();
        s.renderView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        System.out.println("pie angles " + pie.getCurrentRenderPassData().isValid());
        PieHitTestInfo h = new PieHitTestInfo();
        pie.hitTest(h, 250, 210);
        System.out.println("hit " + h.isHit + " " + h.segmentIndex);
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 210, 0));
        ShadowLooper.idleMainLooper();
        System.out.println("selected " + pie.getSegmentsCollection().get(0).getIsSelected() + " " + s.getSelectedRenderableSeries().size());
        dump(s, "");
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 210, 0));
        ShadowLooper.idleMainLooper();
    }
}
