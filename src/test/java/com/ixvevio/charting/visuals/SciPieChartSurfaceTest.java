package com.ixvevio.charting.visuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.modifiers.PieChartLegendModifier;
import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.modifiers.PieSegmentSelectionModifier;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.legend.PointMarkerView;
import com.ixvevio.charting.visuals.renderableSeries.DonutRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;
import com.ixvevio.drawing.common.SolidBrushStyle;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * A pie and a donut on a SciPieChartSurface in an Activity, as an app joins them, with the pie
 * legend, segment selection and tooltip modifiers. The render view's licence flag is set behind
 * the check, so that the series build their angles when the surface draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SciPieChartSurfaceTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SciPieChartSurface surface = new SciPieChartSurface(activity);
    private final PieRenderableSeries pie = new PieRenderableSeries();
    private final DonutRenderableSeries donut = new DonutRenderableSeries();

    private static PieSegment segment(String title, double value, int colour) {
        PieSegment segment = new PieSegment();
        segment.setTitle(title);
        segment.setValue(value);
        segment.setFillStyle(new SolidBrushStyle(colour));
        return segment;
    }

    private void render() {
        ShadowLooper.idleMainLooper();
        draw();
    }

    private void draw() {
        surface.renderView.draw(new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private boolean touch(int action, double angle, double radius) {
        long now = SystemClock.uptimeMillis();
        float c = surface.getWidth() / 2f;
        return surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                (float) (c + radius * Math.cos(Math.toRadians(angle))), (float) (c + radius * Math.sin(Math.toRadians(angle))), 0));
    }

    private static PieSeriesTooltip findTooltip(View view) {
        if (view instanceof PieSeriesTooltip) return (PieSeriesTooltip) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PieSeriesTooltip tooltip = findTooltip(((ViewGroup) view).getChildAt(i));
                if (tooltip != null) return tooltip;
            }
        }
        return null;
    }

    private static float outerRadius(IPieRenderableSeries series) {
        return ((PieDonutRenderPassDataBase) series.getCurrentRenderPassData()).outerRadius;
    }

    private static float sweep(IPieRenderableSeries series, int segment) {
        return ((PieDonutRenderPassDataBase) series.getCurrentRenderPassData()).segmentsAngles.get(segment);
    }

    @Test
    public void pieAndDonutLayOutSelectByTapShowTooltipsAndListTheLegend() {
        pie.getSegmentsCollection().add(segment("USD", 1, Color.RED));
        pie.getSegmentsCollection().add(segment("EUR", 1, Color.GREEN));
        pie.getSegmentsCollection().add(segment("GBP", 2, Color.BLUE));
        donut.getSegmentsCollection().add(segment("JPY", 3, Color.YELLOW));
        surface.getRenderableSeries().add(pie);
        surface.getRenderableSeries().add(donut);
        IxveVioLegend legend = new IxveVioLegend(activity);
        surface.getChartModifiers().add(new PieChartLegendModifier(legend, true));
        surface.getChartModifiers().add(new PieSegmentSelectionModifier());
        surface.getChartModifiers().add(new PieChartTooltipModifier());
        activity.setContentView(surface);
        surface.renderView.licenseValid = true;
        // A segment added once the legend is attached reaches it too.
        donut.getSegmentsCollection().add(segment("CHF", 1, Color.CYAN));
        render();

        // Layout: a relative hole of 1 and rings of 1, absolute spacing of 15, room for the
        // selection offset of 10 on each side.
        int size = surface.getWidth();
        assertEquals(size, surface.getHeight());
        float unit = (size / 2f - 15 - 20) / 3;
        assertEquals(2 * unit, outerRadius(pie), 1e-3f);
        assertEquals(2 * unit + 15, ((DonutRenderPassData) donut.getCurrentRenderPassData()).innerRadius, 1e-3f);
        assertEquals(3 * unit + 15, outerRadius(donut), 1e-3f);

        // An absolute hole of 20 and a relative spacing of 0.5 relay the rings out.
        surface.setHoleRadius(20);
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        surface.setSeriesSpacing(0.5f);
        surface.setSeriesSpacingMode(SizingMode.Relative);
        render();
        unit = (size / 2f - 20 - 20) / 2.5f;
        assertEquals(20 + unit, outerRadius(pie), 1e-3f);
        assertEquals(20 + 1.5f * unit, ((DonutRenderPassData) donut.getCurrentRenderPassData()).innerRadius, 1e-3f);
        assertEquals(20 + 2.5f * unit, outerRadius(donut), 1e-3f);

        // A tap on the pie's first quarter selects it and its tooltip names it, until the finger lifts.
        touch(MotionEvent.ACTION_DOWN, 45, 20 + unit / 2);
        IPieSegment usd = pie.getSegmentsCollection().get(0);
        assertTrue(usd.getIsSelected());
        assertTrue(surface.getSelectedRenderableSeries().contains(pie));
        PieSeriesTooltip tooltip = findTooltip(surface.getModifierSurface().getView());
        assertEquals("USD\n1.0", tooltip.getText().toString());
        touch(MotionEvent.ACTION_UP, 45, 20 + unit / 2);
        assertNull(findTooltip(surface.getModifierSurface().getView()));

        // A tap on the donut's ring moves the selection there; one inside the hole left between
        // the rings hits nothing and clears it.
        touch(MotionEvent.ACTION_DOWN, 300, 20 + 2 * unit);
        touch(MotionEvent.ACTION_UP, 300, 20 + 2 * unit);
        assertFalse(usd.getIsSelected());
        assertTrue(donut.getSegmentsCollection().get(1).getIsSelected());
        touch(MotionEvent.ACTION_DOWN, 300, 20 + 1.25 * unit);
        touch(MotionEvent.ACTION_UP, 300, 20 + 1.25 * unit);
        assertFalse(donut.getSegmentsCollection().get(1).getIsSelected());
        assertTrue(surface.getSelectedRenderableSeries().isEmpty());

        // The legend lists every segment with its colour.
        String[] titles = {"USD", "EUR", "GBP", "JPY", "CHF"};
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        assertEquals(titles.length, legend.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View row = legend.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.seriesName)).getText().toString());
            PointMarkerView marker = row.findViewById(R.id.pointMarker);
            Bitmap bitmap = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
            marker.draw(new Canvas(bitmap));
            assertEquals(colours[i], bitmap.getPixel(marker.getWidth() / 2, marker.getHeight() / 2));
        }
        // Its placeholder sits inside the surface, at its default gravity: the top left corner.
        View placeholder = (View) legend.getParent();
        int[] at = new int[2], origin = new int[2];
        placeholder.getLocationInWindow(at);
        surface.getLocationInWindow(origin);
        assertEquals(origin[0], at[0]);
        assertEquals(origin[1], at[1]);
        assertTrue(placeholder.getHeight() > 0 && placeholder.getHeight() < size);

        // The sweep animation grows the angles from nothing to their full sweep.
        pie.animate(1000);
        draw();
        assertEquals(0f, sweep(pie, 2), 0f);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        draw();
        assertEquals(180f, sweep(pie, 2), 1e-3f);

        // With USD gone the first row shows EUR, and follows EUR's selection only.
        pie.getSegmentsCollection().remove(usd);
        ShadowLooper.idleMainLooper();
        View firstRow = legend.getChildAt(0);
        assertEquals("EUR", ((TextView) firstRow.findViewById(R.id.seriesName)).getText().toString());
        usd.setIsSelected(true);
        assertFalse(((CheckBox) firstRow.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void changingOnlyTheHoleSizingModeLaysTheRingsOutAgain() {
        donut.getSegmentsCollection().add(segment("JPY", 1, Color.YELLOW));
        surface.getRenderableSeries().add(donut);
        activity.setContentView(surface);
        surface.renderView.licenseValid = true;
        render();
        assertTrue(((DonutRenderPassData) donut.getCurrentRenderPassData()).innerRadius > 1);

        // The hole radius stays 1.0, now in pixels.
        surface.setHoleRadiusSizingMode(SizingMode.Absolute);
        render();
        assertEquals(1f, ((DonutRenderPassData) donut.getCurrentRenderPassData()).innerRadius, 1e-3f);
    }

    @Test
    public void aSeriesWithoutASegmentsCollectionDrawsNothing() {
        pie.setSegmentsCollection(null);
        surface.getRenderableSeries().add(pie);
        activity.setContentView(surface);
        surface.renderView.licenseValid = true;
        render();
        assertFalse(pie.isValidForDrawing());
    }
}
