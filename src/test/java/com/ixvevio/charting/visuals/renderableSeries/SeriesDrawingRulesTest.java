/*
 * Drives the drawing helpers directly, without a surface. A SeriesDrawingManager paints two
 * candlesticks from pixel coordinates into a 40 x 40 bitmap. DrawingHelper.mapZColors turns values
 * into colours sampled from a colour-map bitmap. DrawingHelper.drawErrorBars sends its lines to a
 * recorder, so the ends drawn for each error mode and direction can be compared as text.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesDrawingRulesTest
{
    private static final AndroidAssetManager ASSETS = new AndroidAssetManager();

    /**
     * A viewport of 40 pixels matches the 40 x 40 bitmap; an x axis is also marked horizontal.
     */
    private static AxisParams params(boolean isXAxis)
    {
        final AxisParams params = new AxisParams();
        params.isXAxis = isXAxis;
        params.isHorizontalAxis = isXAxis;
        params.viewportDimension = 40;
        return params;
    }

    private static FloatValues floats(float... values)
    {
        final FloatValues result = new FloatValues();
        result.add(values);
        return result;
    }

    private static DoubleValues doubles(double... values)
    {
        final DoubleValues result = new DoubleValues();
        result.add(values);
        return result;
    }

    @Test
    public void risingAndFallingCandlesTakeTheirOwnColours()
    {
        final OhlcRenderPassData data = new OhlcRenderPassData();
        // Both calculators map 0..40 over the 40-pixel viewport.
        data.onBeginDataUpdate(CoordinateCalculatorFactory.create(params(true), 0, 40),
                CoordinateCalculatorFactory.create(params(false), 0, 40), new Size(40, 40));

        final Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        final CanvasRenderContext renderContext = new CanvasRenderContext();
        renderContext.attachCanvas(new Canvas(bitmap));

        final SeriesDrawingManager manager = new SeriesDrawingManager();
        // beginDraw comes before the candle call and endDraw after it, both before the canvas is
        // detached.
        manager.beginDraw(renderContext, data);
        // The candle at x 10 rises (open 20 < close 30), the one at x 30 falls; both bodies span
        // y 10..30 on screen.
        manager.iterateCandlestisks(
                ASSETS.createBrush(new SolidBrushStyle(Color.GREEN)), ASSETS.createBrush(new SolidBrushStyle(Color.RED)),
                ASSETS.createPen(new SolidPenStyle(Color.GREEN, false, 1, null)), ASSETS.createPen(new SolidPenStyle(Color.RED, false, 1, null)),
                floats(10, 30), floats(30, 10), floats(5, 5), floats(35, 35), floats(10, 30),
                doubles(20, 30), doubles(30, 20), 10);
        manager.endDraw();
        renderContext.detachCanvas();

        // With width 10, each body spans 5 pixels either side of its x: 5..15 and 25..35. So x 8
        // and x 28 fall inside the bodies and x 20 falls in the gap.
        assertEquals(Color.GREEN, bitmap.getPixel(8, 20));
        assertEquals(Color.RED, bitmap.getPixel(28, 20));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(20, 20));
    }

    @Test
    public void heatmapValuesTakeTheColoursAlongTheColourMap()
    {
        // A 256 x 1 bitmap blending from blue to red, read back as 256 colours in that order.
        final Bitmap bitmap = ColorMap.createColorMapBitmap(new ColorMap(Color.BLUE, Color.RED), 256, 1);
        final int[] colorMap = new int[256];
        bitmap.getPixels(colorMap, 0, 256, 0, 0, 256, 1);

        final IntegerValues colors = new IntegerValues();
        // With minimum 0 and maximum 100, 0 maps to the first entry, 100 to the last and 50 to
        // about the middle; 150 and NaN cover values past the maximum and a missing value.
        DrawingHelper.mapZColors(colors, doubles(0, 50, 100, 150, Double.NaN), 0, 100, colorMap);

        assertEquals(Color.BLUE, colors.get(0));
        // The middle value lands between the two, about half of each.
        assertEquals(0x80, Color.red(colors.get(1)), 1);
        assertEquals(0x7F, Color.blue(colors.get(1)), 1);
        assertEquals(Color.RED, colors.get(2));
        // Values past the maximum keep the end colour; NaN cells stay transparent.
        assertEquals(Color.RED, colors.get(3));
        assertEquals(Color.TRANSPARENT, colors.get(4));
    }

    /**
     * Records the lines drawn as "x1,y1-x2,y2" with the pen's colour.
     */
    private static final class LineRecorder extends SeriesDrawingManager
    {
        /**
         * Filled by the drawLine override below, which replaces the inherited one, so lines are
         * recorded instead of painted.
         */
        final List<String> lines = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float endX, float endY, IPen2D pen)
        {
            // Coordinates are truncated to whole pixels; the pen is compared by identity with
            // HIGH, so any other pen is logged as low.
            lines.add((int) startX + "," + (int) startY + "-" + (int) endX + "," + (int) endY + (pen == HIGH ? " high" : " low"));
        }
    }

    /**
     * Both pens are static and created once for the class; LineRecorder tells them apart by
     * reference.
     */
    private static final IPen2D HIGH = ASSETS.createPen(new SolidPenStyle(Color.GREEN, false, 1, null));
    private static final IPen2D LOW = ASSETS.createPen(new SolidPenStyle(Color.RED, false, 1, null));

    @Test
    public void errorBarModesPickTheEndsDrawn()
    {
        final ErrorBarsRenderPassData data = new ErrorBarsRenderPassData();
        data.xValues.add(new double[]{1});
        data.xCoords.add(new float[]{10});
        data.yCoords.add(new float[]{20});
        data.highCoords.add(new float[]{12});
        data.lowCoords.add(new float[]{26});
        // A 4-pixel point width makes each cap run 2 pixels either side of x 10, from 8 to 12.
        data.dataPointWidthPx = 4;
        data.errorDirection = ErrorDirection.Vertical;

        data.errorMode = ErrorMode.High;
        LineRecorder recorder = new LineRecorder();
        // LOW is passed before HIGH; the recorded labels show which pen drew which end.
        DrawingHelper.drawErrorBars(data, recorder, LOW, HIGH);
        // High mode draws a stem from the value at y 20 up to the high at 12, then a cap across
        // 12.
        assertEquals(List.of("10,20-10,12 high", "8,12-12,12 high"), recorder.lines);

        data.errorMode = ErrorMode.Both;
        recorder = new LineRecorder();
        DrawingHelper.drawErrorBars(data, recorder, LOW, HIGH);
        // Both mode draws the high stem and cap before the low ones, which reach down to 26.
        assertEquals(List.of("10,20-10,12 high", "8,12-12,12 high", "10,20-10,26 low", "8,26-12,26 low"), recorder.lines);

        data.errorMode = ErrorMode.Low;
        data.errorDirection = ErrorDirection.Horizontal;
        recorder = new LineRecorder();
        DrawingHelper.drawErrorBars(data, recorder, LOW, HIGH);
        // Horizontal bars reuse the low coordinate 26 as an x position: a stem along y 20 from x
        // 10 to 26, then a vertical cap at x 26 from 18 to 22.
        assertEquals(List.of("10,20-26,20 low", "26,18-26,22 low"), recorder.lines);
    }
}
