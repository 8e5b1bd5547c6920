/*
 * Checks that the app's chart label and value providers hand their formatting to managed peers.
 * For each peer, ManagedPeer keeps its constructor arguments and every handler call in order, so
 * the tests can read back which handler ran with which arguments. Each test first calls
 * LibraryExample.hostChartProviders. The render helper runs one draw pass of the chart renderer on
 * an off-screen bitmap, so axes, ticks and annotations are computed without a window.
 */
package crc64102005b745334555;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.labelProviders.ILabelFormatter;
import com.ixvevio.charting.numerics.labelProviders.NumericLabelFormatter;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;

import example.ChartsActivity;
import example.LibraryExample;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mono.android.ManagedPeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's chart providers format through their managed peers, reached by the runtime stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartProvidersTest {
    /** Runs the surface's render pass on a bitmap of the given size. */
    private static void render(IxveVioSurface surface, int width, int height) {
        // The canvas is attached before onDraw and detached after it, so the context draws into
        // this bitmap only for the length of the pass.
        CanvasRenderContext renderContext = new CanvasRenderContext();
        renderContext.attachCanvas(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        new RenderSurfaceRenderer(surface).onDraw(renderContext, new AndroidAssetManager());
        renderContext.detachCanvas();
    }

    /**
     * Calls are kept in arrival order, so the last entry is the most recent; an empty list would
     * throw IndexOutOfBoundsException.
     */
    private static ManagedPeer.Call lastCall(Object provider) {
        List<ManagedPeer.Call> calls = ManagedPeer.of(provider).calls;
        return calls.get(calls.size() - 1);
    }

    @Test
    public void numericLabelProviderFormatsLabelsThroughItsManagedPeer() {
        LibraryExample.hostChartProviders();
        IxveVioSurface surface = new IxveVioSurface(RuntimeEnvironment.getApplication());
        NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        axis.setTextFormatting("0.0000");
        axis.setCursorTextFormatting("0.00000");
        ILabelFormatter formatter = new NumericLabelFormatter();
        ChartNumericLabelProvider provider = new ChartNumericLabelProvider(formatter);
        axis.setLabelProvider(provider);
        surface.getYAxes().add(axis);
        provider.update();

        assertSame(formatter, ManagedPeer.of(provider).arguments[0]);
        // The axis pattern 0.0000 keeps four decimals, so 1.08513 shows as 1.0851. The handler
        // check shows the request went through the peer.
        assertEquals("1.0851", axis.formatText(1.08513).toString());
        assertEquals("GetFormatLabel_Ljava_lang_Comparable_Handler", lastCall(provider).handler);
        // The peer receives the raw value, not the formatted text.
        assertEquals(1.08513, lastCall(provider).arguments[0]);
        // The cursor pattern keeps five decimals, so 1.085137 rounds up to 1.08514.
        assertEquals("1.08514", axis.formatCursorText(1.085137).toString());
        assertEquals("GetFormatCursorLabel_Ljava_lang_Comparable_Handler", lastCall(provider).handler);
    }

    @Test
    public void formattedValueProviderFormatsAnAxisMarkersValueThroughItsManagedPeer() {
        // The managed side shows the marker's value with as many decimals as it was made with.
        LibraryExample.hostChartProviders();
        IxveVioSurface surface = new IxveVioSurface(RuntimeEnvironment.getApplication());
        surface.getXAxes().add(new NumericAxis(RuntimeEnvironment.getApplication()));
        surface.getYAxes().add(new NumericAxis(RuntimeEnvironment.getApplication()));
        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        // The data runs from 1.08 to 1.0849, so the marker at 1.0823 lies inside the Y range.
        for (int i = 0; i < 50; i++)
            data.append((double) i, 1.08 + i / 10000d);
        FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data);
        surface.getRenderableSeries().add(line);
        AxisMarkerAnnotation marker = new AxisMarkerAnnotation(RuntimeEnvironment.getApplication());
        marker.setY1(1.0823);
        ChartFormattedValueProvider provider = new ChartFormattedValueProvider(5);
        marker.setFormattedValueProvider(provider);
        surface.getAnnotations().add(marker);
        render(surface, 800, 600);

        // The provider was made with 5, so 1.0823 is padded out to five decimals.
        assertEquals("1.08230", marker.getFormattedValue().toString());
        assertEquals("GetFormatValue_Lcom_ixvevio_charting_visuals_axes_AxisInfo_Handler", lastCall(provider).handler);
        // The peer is handed the marker's own AxisInfo object.
        assertSame(marker.getAxisInfo(), lastCall(provider).arguments[0]);
    }

    /**
     * The qualifiers fix a 1200 x 600 dp screen at mdpi, where one dp is one pixel, so the
     * activity lays out at a known size.
     */
    @Test
    @Config(qualifiers = "w1200dp-h600dp-mdpi")
    public void exampleChartLaysOutWithTheYRangeCoveringTheDataAndTheProvidersLabels() {
        LibraryExample.hostChartProviders();
        IxveVioSurface chart = Robolectric.buildActivity(ChartsActivity.class).setup().get().chart;
        // Idling the main looper runs what setup posted to the main thread; only after that does
        // the render read the chart's width and height.
        ShadowLooper.idleMainLooper();
        render(chart, chart.getWidth(), chart.getHeight());

        IAxis yAxis = chart.getYAxes().get(0);
        IRange visible = yAxis.getVisibleRange();
        for (IRenderableSeries series : chart.getRenderableSeries()) {
            // The hourly news columns stand on an axis of their own.
            if (!series.getYAxisId().equals(yAxis.getAxisId()))
                continue;
            IRange data = series.getDataSeries().getYRange();
            // Both bounds are strict, so the visible range must extend past the data on each side,
            // not merely touch it.
            assertTrue(visible.getMinAsDouble() < data.getMinAsDouble() && data.getMaxAsDouble() < visible.getMaxAsDouble());
        }
        // One label per major tick, as the managed peer made it with the axis' "0.0000".
        DoubleValues ticks = yAxis.getTickProvider().getTicks().getMajorTicks();
        List<?> labels = yAxis.getLabelProvider().getFormattedTickLabels();
        // Requiring at least three ticks keeps the per-tick loop from passing on an empty or
        // near-empty list.
        assertTrue(ticks.size() >= 3);
        assertEquals(ticks.size(), labels.size());
        List<Object> asked = new ArrayList<>();
        for (ManagedPeer.Call call : ManagedPeer.of(yAxis.getLabelProvider()).calls)
            if (call.handler.equals("GetFormatLabel_Ljava_lang_Comparable_Handler"))
                asked.add(call.arguments[0]);
        for (int i = 0; i < ticks.size(); i++) {
            // Each label must equal what DecimalFormat makes of its tick with 0.0000, and the peer
            // must have been asked for each tick's value.
            assertEquals(new DecimalFormat("0.0000").format(ticks.get(i)), labels.get(i).toString());
            assertTrue(asked.contains(ticks.get(i)));
        }
    }
}
