/*
 * Builds a chart and runs only the render-pass preparation on it, with no drawing. The tests then
 * check that auto-ranged axes fit the data and are laid out around the series area, and that a
 * viewport under two pixels wide stops the pass. A third test checks that invalidations made
 * during suspendUpdates reach the render surface as a single redraw. renderPass creates a new
 * RenderPassState in try-with-resources, so each pass starts from fresh state and closes it
 * afterwards. It returns prepareRenderPass's result, which the tests read as whether the pass went
 * ahead.
 */
package com.ixvevio.charting.visuals.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.RenderSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IxveVioSurfaceRenderPassTest {

    /**
     * A surface with auto-ranged numeric X and Y axes and a line series of y = 5 + 3 sin(x / 20).
     */
    static IxveVioSurface createChart(Context context) {
        final IxveVioSurface surface = new IxveVioSurface(context);
        final NumericAxis xAxis = new NumericAxis(context);
        final NumericAxis yAxis = new NumericAxis(context);
        // AutoRange.Always lets prepareRenderPass set both visible ranges from the data, and the
        // range assertions depend on that.
        xAxis.setAutoRange(AutoRange.Always);
        yAxis.setAutoRange(AutoRange.Always);
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);

        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < 300; i++) {
            // x runs from 0 to 299, giving the X range 0..299. y stays within 2..8: at i = 31,
            // sin(1.55) ≈ 0.9998 gives about 7.9994, and at i = 94, sin(4.7) ≈ -0.9999 gives about
            // 2.0002. This is why the test allows 2.01 and 7.99.
            dataSeries.append((double) i, 5 + 3 * Math.sin(i / 20.0));
        }
        final FastLineRenderableSeries series = new FastLineRenderableSeries();
        series.setDataSeries(dataSeries);
        surface.getRenderableSeries().add(series);
        return surface;
    }

    private static boolean renderPass(IxveVioSurface surface, int width, int height) {
        try (RenderPassState renderPassState = new RenderPassState()) {
            return RenderSurfaceRenderer.prepareRenderPass(surface, renderPassState, width, height);
        }
    }

    @Test
    public void renderPassRangesAxesToTheDataAndLaysThemOutBesideTheSeriesArea() {
        final IxveVioSurface surface = createChart(RuntimeEnvironment.getApplication());

        assertTrue(renderPass(surface, 800, 600));

        final IAxis xAxis = surface.getXAxes().get(0);
        final IAxis yAxis = surface.getYAxes().get(0);
        final IRange xRange = xAxis.getVisibleRange();
        final IRange yRange = yAxis.getVisibleRange();
        assertEquals(0d, xRange.getMinAsDouble(), 1e-9);
        assertEquals(299d, xRange.getMaxAsDouble(), 1e-9);
        assertTrue(yRange.getMinAsDouble() <= 2.01 && yRange.getMaxAsDouble() >= 7.99);

        // Defaults: the X axis at the bottom, the Y axis on the right of the series area.
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        final Rect xRect = xAxis.getLayoutRect();
        final Rect yRect = yAxis.getLayoutRect();
        // The series area starts at the surface's origin, so its left and top are both 0.
        assertEquals(new Rect(0, 0, area.right, area.bottom), area);
        assertEquals(area.bottom, xRect.top);
        assertEquals(area.right, yRect.left);
        // The Y axis reaches the full 800-pixel width, so it sits at the right edge of the
        // surface.
        assertEquals(800, yRect.right);
        assertEquals(area.width(), xRect.width());
        // The axes take space from the viewport, so the series area is strictly smaller than 800 x
        // 600 in both directions.
        assertTrue(area.width() < 800 && area.height() < 600);
    }

    @Test
    public void renderPassStopsOnAViewportUnderTwoPixels() {
        final IxveVioSurface surface = createChart(RuntimeEnvironment.getApplication());

        // A width of 1 is below the two-pixel limit, so the pass reports false.
        assertFalse(renderPass(surface, 1, 300));
    }

    @Test
    public void invalidationsWhileSuspendedRedrawOnceOnResume() throws Exception {
        final int[] redraws = new int[1];
        final IxveVioSurface surface = createChart(RuntimeEnvironment.getApplication());
        // The overriding render surface counts each invalidation that the surface forwards to it.
        surface.setRenderSurface(new RenderSurface(RuntimeEnvironment.getApplication()) {
            @Override
            public void invalidateElement() {
                redraws[0]++;
            }
        });
        // The count is reset so that only invalidations made inside the test are counted.
        redraws[0] = 0;

        try (IUpdateSuspender ignored = surface.suspendUpdates()) {
            surface.invalidateElement();
            surface.invalidateElement();
            assertEquals(0, redraws[0]);
        }
        // Closing the suspender forwards the two earlier invalidations as exactly one.
        assertEquals(1, redraws[0]);

        // A suspension that nothing invalidated ends without a redraw.
        try (IUpdateSuspender ignored = surface.suspendUpdates()) {
            assertEquals(1, redraws[0]);
        }
        assertEquals(1, redraws[0]);
    }
}
