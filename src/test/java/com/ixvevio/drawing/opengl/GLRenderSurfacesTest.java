/*
 * Swaps a chart's canvas render surface for each of two GL surfaces in turn. It checks that the
 * swap moves the chart's child view, and that frames reach the chart only after the surface's
 * licensed flag is set. The chart holds numeric X and Y axes and the line y = x² for x from 0 to
 * 9, so the X axis' visible maximum shows whether a frame was drawn: it is 10 while frames are
 * skipped and 9, the last x, after one is drawn.
 */
package com.ixvevio.drawing.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IRenderSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLRenderSurfacesTest {

    private static IxveVioSurface chart(Context context) {
        final IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(new NumericAxis(context));
        surface.getYAxes().add(new NumericAxis(context));
        final XyDataSeries dataSeries = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < 10; i++) {
            dataSeries.append((double) i, (double) i * i);
        }
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(dataSeries);
        surface.getRenderableSeries().add(line);
        return surface;
    }

    @Test
    public void aChartDrawsThroughEitherGLSurfaceOnlyPastTheLicenceCheck() {
        final Context context = RuntimeEnvironment.getApplication();
        // Kind 0 uses GLTextureView and kind 1 uses RenderSurfaceGL, each with a freshly built
        // chart.
        for (int kind = 0; kind < 2; kind++) {
            final IxveVioSurface surface = chart(context);
            final IRenderSurface canvasSurface = surface.getRenderSurface();
            final IRenderSurface glSurface = kind == 0 ? new GLTextureView(context) : new RenderSurfaceGL(context);

            // The new surface's view becomes the chart's child and the old canvas surface's view
            // is removed, which the next two checks confirm.
            surface.setRenderSurface(glSurface);
            assertSame(surface, glSurface.getView().getParent());
            assertNull(canvasSurface.getView().getParent());

            // The licence check refuses in this build, so the frame is skipped and the axes keep
            // their default range.
            final Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            glSurface.exportToBitmap(bitmap);
            final IRange xRange = surface.getXAxes().get(0).getVisibleRange();
            assertEquals(10d, xRange.getMaxAsDouble(), 0d);

            // Each GL class has its own licensed field, so the cast follows the kind.
            if (kind == 0) {
                ((GLTextureView) glSurface).licensed = true;
            } else {
                ((RenderSurfaceGL) glSurface).licensed = true;
            }
            glSurface.exportToBitmap(bitmap);
            // The frame reached the surface's renderer, which ranged the X axis to the data.
            assertEquals(9d, surface.getXAxes().get(0).getVisibleRange().getMaxAsDouble(), 0d);
        }
    }
}
