/*
 * Builds pie and donut series from coloured segment values and lays them out on a pie surface. It
 * runs their onDraw so the render pass data holds start angles, sweeps and radii. It then checks
 * those angles, hit tests placed by polar coordinates around the centre (200, 200), and pixels in
 * the shared bitmap. layOut must run before any angle, radius or hit check, because those values
 * are read from the pass it triggers. The drawing test then sets canDraw and draws again on the
 * same canvas.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvevio.charting.visuals.SciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.drawing.common.SolidBrushStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules of pie and donut series on a 400 x 400 pie surface: angles from values, hit tests by
 * angle and radius, and drawing behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieDonutSeriesTest {
    /**
     * Segment i takes COLOURS[i], so series() takes at most four values.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /**
     * onDraw paints into this bitmap through canvas, and pixel() reads it back; JUnit builds a new
     * test instance for each test, so each test starts with a blank bitmap.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);

    private static <T extends PieDonutRenderableSeriesBase> T series(T series, double... values) {
        for (int i = 0; i < values.length; i++) {
            PieSegment segment = new PieSegment();
            segment.setValue(values[i]);
            segment.setFillStyle(new SolidBrushStyle(COLOURS[i]));
            series.getSegmentsCollection().add(segment);
        }
        // Returns the series it was given, so the call can be passed straight to layOut.
        return series;
    }

    /** Lays the surface out at 400 x 400 and builds each series' render pass data (the licence refuses drawing). */
    private SciPieChartSurface layOut(PieDonutRenderableSeriesBase... allSeries) {
        SciPieChartSurface surface = new SciPieChartSurface(RuntimeEnvironment.getApplication());
        for (PieDonutRenderableSeriesBase series : allSeries) {
            surface.getRenderableSeries().add(series);
        }
        // Exact 400 x 400 specs fix the centre at (200, 200), which hit() and pixel() assume.
        surface.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 400, 400);
        for (PieDonutRenderableSeriesBase series : allSeries) {
            // Each series is drawn after layout, so its angles and radii follow the laid-out size.
            series.onDraw(canvas);
        }
        return surface;
    }

    private static void assertAngles(PieDonutRenderableSeriesBase series, float[] starts, float[] sweeps) {
        PieDonutRenderPassDataBase data = (PieDonutRenderPassDataBase) series.getCurrentRenderPassData();
        // The segment count is checked first, so the loop cannot read past the data; angles are
        // compared in degrees within 0.001.
        assertEquals(sweeps.length, data.segmentsCount());
        for (int i = 0; i < sweeps.length; i++) {
            assertEquals("start " + i, starts[i], data.segmentsStartAngles.get(i), 1e-3f);
            assertEquals("sweep " + i, sweeps[i], data.segmentsAngles.get(i), 1e-3f);
        }
    }

    /** The segment hit at the given clockwise angle (degrees from the positive x axis) and radius around the centre (200, 200), or -1. */
    private static int hit(PieDonutRenderableSeriesBase series, double angle, double radius) {
        PieHitTestInfo info = new PieHitTestInfo();
        // Angle 0 points along +x, and because screen y grows downwards, angles grow clockwise:
        // angle 90 at radius 50 lands on (200, 250), straight below the centre.
        series.hitTest(info, (float) (200 + radius * Math.cos(Math.toRadians(angle))), (float) (200 + radius * Math.sin(Math.toRadians(angle))));
        return info.isHit ? info.segmentIndex : -1;
    }

    private int pixel(double angle, double radius) {
        // Uses the same polar placement as hit(), rounded to the nearest pixel.
        return bitmap.getPixel((int) Math.round(200 + radius * Math.cos(Math.toRadians(angle))), (int) Math.round(200 + radius * Math.sin(Math.toRadians(angle))));
    }

    @Test
    public void segmentsTakeAnglesInProportionToTheirValues() {
        PieRenderableSeries quarters = series(new PieRenderableSeries(), 1, 1, 2);
        // Values 2, 0, 2 sum to 4; the zero segment gets no sweep and shares its start of 180 with
        // the next segment.
        PieRenderableSeries withZero = series(new PieRenderableSeries(), 2, 0, 2);
        PieRenderableSeries single = series(new PieRenderableSeries(), 5);
        // The values sum to 120, so the sweeps are 30, 60, 90 and 180 degrees. Each start adds the
        // previous sweep to the 30 offset: 30, 60, 120, 210.
        PieRenderableSeries fromThirty = series(new PieRenderableSeries(), 10, 20, 30, 60);
        fromThirty.setStartAngle(30);
        layOut(quarters, withZero, single, fromThirty);

        assertAngles(quarters, new float[] {0, 90, 180}, new float[] {90, 90, 180});
        assertAngles(withZero, new float[] {0, 180, 180}, new float[] {180, 0, 180});
        assertAngles(single, new float[] {0}, new float[] {360});
        assertAngles(fromThirty, new float[] {30, 60, 120, 210}, new float[] {30, 60, 90, 180});

        // A value change rebuilds the angles at the next draw; a half-way sweep scale halves them.
        ((PieSegment) quarters.getSegmentsCollection().get(2)).setValue(6);
        quarters.setScale(0.5f);
        quarters.onDraw(canvas);
        // Values 1, 1, 6 sum to 8, which gives 45, 45 and 270 at full scale; scale 0.5 halves the
        // sweeps and the starts alike.
        assertAngles(quarters, new float[] {0, 22.5f, 45}, new float[] {22.5f, 22.5f, 135});
    }

    @Test
    public void hitTestFindsTheSegmentByAngleWithinTheRing() {
        // The pie starts at 12 o'clock: 270 .. 360, 360 .. 450 and 450 .. 630 degrees.
        PieRenderableSeries pie = series(new PieRenderableSeries(), 1, 1, 2);
        pie.setStartAngle(270);
        DonutRenderableSeries donut = series(new DonutRenderableSeries(), 3, 1);
        layOut(pie, donut);
        // Radii are read back from the render pass data rather than assumed from the surface size.
        float pieRadius = ((PieDonutRenderPassDataBase) pie.getCurrentRenderPassData()).outerRadius;
        DonutRenderPassData donutData = (DonutRenderPassData) donut.getCurrentRenderPassData();
        float innerRadius = donutData.innerRadius;
        float ringRadius = (innerRadius + donutData.outerRadius) / 2;

        assertEquals(0, hit(pie, 300, pieRadius / 2));
        // Angle 300 lies in 270..360 and angle 45 in 360..450; 135 at radius 5 and 250 just inside
        // the rim both fall in 90..270.
        assertEquals(1, hit(pie, 45, pieRadius / 2));
        assertEquals(2, hit(pie, 135, 5));
        assertEquals(2, hit(pie, 250, pieRadius - 1));
        assertEquals(-1, hit(pie, 45, pieRadius + 1));

        // Donut values 3 and 1 at the default start give 0..270 and 270..360, so angle 200 hits
        // segment 0 and angle 300 hits segment 1.
        assertEquals(0, hit(donut, 200, ringRadius));
        assertEquals(1, hit(donut, 300, ringRadius));
        // Inside the donut's hole and outside its ring there is no hit.
        assertEquals(-1, hit(donut, 300, innerRadius - 2));
        assertEquals(-1, hit(donut, 0, 0));
        assertEquals(-1, hit(donut, 300, donutData.outerRadius + 1));
    }

    @Test
    public void withTheLicenceFlagSetSegmentsDrawWhereTheirAnglesSay() {
        PieRenderableSeries pie = series(new PieRenderableSeries(), 1, 1, 2, 0);
        DonutRenderableSeries donut = series(new DonutRenderableSeries(), 3, 1);
        layOut(pie, donut);
        pie.setDrawLabels(false);
        donut.setDrawLabels(false);
        // The second onDraw calls below run with the flag set, and they paint the fills that the
        // pixel checks sample.
        pie.canDraw = true;
        donut.canDraw = true;
        pie.onDraw(canvas);
        donut.onDraw(canvas);
        float pieRadius = ((PieDonutRenderPassDataBase) pie.getCurrentRenderPassData()).outerRadius;
        DonutRenderPassData donutData = (DonutRenderPassData) donut.getCurrentRenderPassData();
        float ringRadius = (donutData.innerRadius + donutData.outerRadius) / 2;

        // The pie values 1, 1, 2, 0 give red 0..90, green 90..180, blue 180..360 and a zero yellow
        // sweep. The donut, drawn on the same canvas, gives red 0..270 and green 270..360 on its
        // ring.
        assertEquals(Color.RED, pixel(45, pieRadius * 0.6));
        assertEquals(Color.GREEN, pixel(135, pieRadius * 0.6));
        assertEquals(Color.BLUE, pixel(270, pieRadius * 0.6));
        assertEquals(Color.RED, pixel(200, ringRadius));
        assertEquals(Color.GREEN, pixel(315, ringRadius));
        // The gaps between the segments (where the zero segment sits), and between the pie and the ring, stay empty.
        assertEquals(0, pixel(0, pieRadius * 0.6));
        assertEquals(0, pixel(45, pieRadius + 7));
    }
}
