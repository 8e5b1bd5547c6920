/*
 * Runs scale transformations through a real surface, on a line and on the upper of two stacked
 * columns. The animators start before the first frame, and RenderSurfaceRenderer draws each frame
 * on a fresh bitmap; the animators' fractions are set by hand between frames. Halfway, each y
 * coordinate is checked at the midpoint between the zero-line pixel and its final pixel. After
 * end() the transformation is gone and the coordinates reach the values. A second check runs an
 * opacity animator on a lone series, with no surface.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.LinearInterpolator;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.animations.AnimationsHelper;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.animations.ScaleStackedXyTransformation;
import com.ixvevio.charting.visuals.animations.ScaleXyTransformation;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesAnimationTest {

    /**
     * Four points at x 0..3, with y = first + 2i: data(2) is 2, 4, 6, 8, data(1) is 1, 3, 5, 7 and
     * data(3) is 3, 5, 7, 9.
     */
    private static XyDataSeries data(double first) {
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < 4; i++) {
            dataSeries.append((double) i, first + 2 * i);
        }
        return dataSeries;
    }

    private static ValueAnimator start(IRenderableSeries series, IRenderPassDataTransformation transformation) {
        final ValueAnimator animator = AnimationsHelper.createAnimator(series, transformation, 0f, 1f);
        // Linear interpolation keeps the animated value equal to the time fraction, so
        // setCurrentFraction(0.5) is exactly halfway.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
        return animator;
    }

    /**
     * One frame of the surface, drawn by its renderer on a 400 x 300 canvas.
     */
    private static void drawFrame(IxveVioSurface surface) {
        final CanvasRenderContext renderContext = new CanvasRenderContext();
        // Each frame gets a new bitmap; what carries over between frames is held in the surface
        // and its series.
        renderContext.attachCanvas(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        new RenderSurfaceRenderer(surface).onDraw(renderContext, new AndroidAssetManager());
        renderContext.detachCanvas();
    }

    @Test
    public void halfwayThroughScaleAnimationsALineAndAStackedColumnStandHalfwayUpFromTheZeroLine() {
        final Context context = RuntimeEnvironment.getApplication();
        final IxveVioSurface surface = new IxveVioSurface(context);
        final NumericAxis yAxis = new NumericAxis(context);
        surface.getXAxes().add(new NumericAxis(context));
        surface.getYAxes().add(yAxis);
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data(2));
        final VerticallyStackedColumnsCollection columns = new VerticallyStackedColumnsCollection();
        final StackedColumnRenderableSeries lower = new StackedColumnRenderableSeries();
        final StackedColumnRenderableSeries upper = new StackedColumnRenderableSeries();
        lower.setDataSeries(data(1));
        upper.setDataSeries(data(3));
        columns.add(lower);
        columns.add(upper);
        surface.getRenderableSeries().add(line);
        surface.getRenderableSeries().add(columns);
        // Only the series inside the collection are flagged, not the collection itself.
        line.isLicensed = lower.isLicensed = upper.isLicensed = true;

        // Started before the chart is first drawn, as an app does in onCreate.
        final ValueAnimator lineAnimator = start(line, new ScaleXyTransformation(LineRenderPassData.class, 0d));
        // Only the upper column is animated; the lower one is drawn at its values, and its tops
        // become the upper column's base.
        final ValueAnimator columnAnimator = start(upper, new ScaleStackedXyTransformation(StackedColumnRenderPassData.class, 0d));
        // The first frame builds the axes' coordinate calculators and the series' render pass data
        // before any fraction is moved.
        drawFrame(surface);
        lineAnimator.setCurrentFraction(0.5f);
        columnAnimator.setCurrentFraction(0.5f);
        drawFrame(surface);

        final ICoordinateCalculator yCalculator = yAxis.getCurrentCoordinateCalculator();
        // Both transformations scale from value 0, so this pixel is where every point starts.
        final float zeroLine = yCalculator.getCoordinate(0d);
        final XyRenderPassData lineData = (XyRenderPassData) line.getCurrentRenderPassData();
        final StackedSeriesRenderPassData upperData = (StackedSeriesRenderPassData) upper.getCurrentRenderPassData();
        for (int i = 0; i < 4; i++) {
            // At i = 1 the line's value is 4, so the expected pixel is the mean of the zero line
            // and coord(4).
            assertEquals((zeroLine + yCalculator.getCoordinate(2d + 2 * i)) / 2, lineData.yCoords.get(i), 0.01f);
            // The upper column stands on the lower one: its top at the sum, its base at the lower top.
            assertEquals((zeroLine + yCalculator.getCoordinate(4d + 4 * i)) / 2, upperData.yCoords.get(i), 0.01f);
            // The top checked above is lower plus upper, (1 + 2i) + (3 + 2i) = 4 + 4i, which is 4
            // at i = 0. The base here is the lower top 1 + 2i lifted by the upper's stroke
            // thickness, and it too is scaled halfway from the zero line.
            assertEquals((zeroLine + yCalculator.getCoordinate(1d + 2 * i) - upperData.strokeThickness) / 2, upperData.prevSeriesYCoords.get(i), 0.01f);
        }

        // At the end the transformation leaves the series, and the line stands at its values.
        lineAnimator.end();
        columnAnimator.end();
        drawFrame(surface);
        // end() on the animator removes the line's transformation.
        assertNull(line.getRenderPassDataTransformation());
        for (int i = 0; i < 4; i++) {
            // lineData and upperData were fetched before this frame yet hold the final
            // coordinates, so the series refill the same render pass data objects from frame to
            // frame.
            assertEquals(yCalculator.getCoordinate(2d + 2 * i), lineData.yCoords.get(i), 0.01f);
            assertEquals(yCalculator.getCoordinate(4d + 4 * i), upperData.yCoords.get(i), 0.01f);
        }
    }

    @Test
    public void anOpacityAnimatorRunToItsEndLeavesTheSeriesAtTheEndValue() {
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        // Opacity runs from 1 to 0.25; halfway under linear interpolation it is 1 + (0.25 - 1) x
        // 0.5 = 0.625.
        final ValueAnimator animator = AnimationsHelper.createOpacityAnimator(line, 1f, 0.25f);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.setCurrentFraction(0.5f);
        assertEquals(0.625f, line.getOpacity(), 1e-4f);

        animator.end();
        // end() jumps straight to the end value.
        assertEquals(0.25f, line.getOpacity(), 1e-4f);
    }
}
