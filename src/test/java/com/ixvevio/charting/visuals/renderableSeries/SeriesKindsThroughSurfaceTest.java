/*
 * Draws one series kind per test through a full IxveVioSurface and checks colours at chosen data
 * points. render() builds a 400 x 300 surface with one numeric x axis and one numeric y axis,
 * flags the series as licensed and draws a frame with RenderSurfaceRenderer. It stores the bitmap,
 * the series area and both coordinate calculators in fields. pixel(), pixelAt() and runWidth()
 * read those fields, so render() must run first, and each call replaces what the last one left.
 * Calculator coordinates are relative to the series area, so each lookup adds the area's left and
 * top.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.model.dataSeries.HlDataSeries;
import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.UniformHeatmapDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyzDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IxveVioHeatmapColourMap;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.FixedErrorBarsSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each financial, bubble, error-bars, stacked and heatmap series kind drawn in an IxveVioSurface,
 * its series licensed once the surface has validated them, as the licence check lets a test do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesKindsThroughSurfaceTest
{
    private static final int UP = Color.GREEN;
    private static final int DOWN = Color.RED;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by render() from the axes after drawing; null until then.
     */
    private ICoordinateCalculator x;
    private ICoordinateCalculator y;
    private Bitmap bitmap;
    private Rect area;

    /**
     * Flags drawable series and recurses into stacked collections, so nested groups, such as a
     * horizontal collection of vertical ones, reach every column; any other object is left
     * unchanged.
     */
    private static void license(Object series)
    {
        if (series instanceof BaseRenderableSeries)
            ((BaseRenderableSeries) series).isLicensed = true;
        if (series instanceof StackedSeriesCollectionBase)
            for (Object child : (StackedSeriesCollectionBase) series)
                license(child);
    }

    private static NumericAxis axis(Context context, double min, double max)
    {
        final NumericAxis axis = new NumericAxis(context);
        // An empty range asks for the data's range.
        axis.setAutoRange(min == max ? AutoRange.Always : AutoRange.Never);
        // The range is set in both cases; the horizontal error-bars test shows the data's range in
        // force after drawing.
        axis.setVisibleRange(new DoubleRange(min, max));
        return axis;
    }

    /**
     * Draws the series on a 400 x 300 surface whose axes show the given ranges.
     */
    private void render(double xMin, double xMax, double yMin, double yMax, IRenderableSeries series)
    {
        final IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(axis(context, xMin, xMax));
        surface.getYAxes().add(axis(context, yMin, yMax));
        surface.getRenderableSeries().add(series);
        license(series);

        bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        final CanvasRenderContext renderContext = new CanvasRenderContext();
        renderContext.attachCanvas(new Canvas(bitmap));
        // One frame lays out the surface and draws the series into the bitmap.
        new RenderSurfaceRenderer(surface).onDraw(renderContext, new AndroidAssetManager());
        renderContext.detachCanvas();
        // Read after drawing, once layout has placed the series area inside the 400 x 300 frame.
        area = surface.getRenderableSeriesArea().getLayoutRect();
        x = surface.getXAxes().get(0).getCurrentCoordinateCalculator();
        y = surface.getYAxes().get(0).getCurrentCoordinateCalculator();
    }

    private int pixel(double xValue, double yValue)
    {
        return pixelAt(x.getCoordinate(xValue), yValue);
    }

    /**
     * The colour drawn at the point or, for one-pixel lines through it, the next pixel.
     */
    private int pixelAt(float xCoord, double yValue)
    {
        // Rounds to the nearest pixel and shifts from series-area coordinates into bitmap
        // coordinates.
        final int px = area.left + Math.round(xCoord);
        final int py = area.top + Math.round(y.getCoordinate(yValue));
        // Tries the pixel itself, then left, right, above and below, and returns the first
        // non-transparent one; a result of 0 therefore means all five are empty.
        for (int[] d : new int[][]{{0, 0}, {-1, 0}, {1, 0}, {0, -1}, {0, 1}})
        {
            final int colour = bitmap.getPixel(px + d[0], py + d[1]);
            if (colour != 0)
                return colour;
        }
        return 0;
    }

    private static SolidPenStyle pen(int color)
    {
        return new SolidPenStyle(color, false, 1, null);
    }

    /**
     * Two candles of the same range: the first rises (open 10, close 15), the second falls.
     */
    private static OhlcDataSeries risingThenFalling()
    {
        final OhlcDataSeries data = new OhlcDataSeries(Double.class, Double.class);
        // Each row is x, open, high, low, close: the first candle goes from 10 to 15 and the
        // second from 15 to 10, both between 8 and 17.
        data.append(1d, 10d, 17d, 8d, 15d);
        data.append(3d, 15d, 17d, 8d, 10d);
        return data;
    }

    @Test
    public void candlesRiseAndFallInTheirOwnColours()
    {
        final FastCandlestickRenderableSeries candles = new FastCandlestickRenderableSeries();
        candles.setDataSeries(risingThenFalling());
        candles.setFillUpBrushStyle(new SolidBrushStyle(UP));
        candles.setFillDownBrushStyle(new SolidBrushStyle(DOWN));
        candles.setStrokeUpStyle(pen(UP));
        candles.setStrokeDownStyle(pen(DOWN));
        render(0, 4, 0, 20, candles);

        // Bodies span open to close, wicks high to low; nothing outside them.
        assertEquals(UP, pixel(1, 12.5));
        assertEquals(UP, pixel(1, 16.5));
        assertEquals(DOWN, pixel(3, 12.5));
        assertEquals(DOWN, pixel(3, 8.5));
        assertEquals(0, pixel(1, 18));
        assertEquals(0, pixel(2, 12.5));
    }

    @Test
    public void ohlcBarsShowOpenOnTheLeftAndCloseOnTheRight()
    {
        final FastOhlcRenderableSeries bars = new FastOhlcRenderableSeries();
        bars.setDataSeries(risingThenFalling());
        bars.setStrokeUpStyle(pen(UP));
        bars.setStrokeDownStyle(pen(DOWN));
        render(0, 4, 0, 20, bars);

        // Three tenths of an x unit in pixels: the offset at which the open and close ticks are
        // sampled either side of the bar.
        final float tick = x.getCoordinate(1.3) - x.getCoordinate(1);
        assertEquals(UP, pixel(1, 12.5));
        // The rising bar's open 10 is on the left and its close 15 on the right; the right side at
        // 10 is empty.
        assertEquals(UP, pixelAt(x.getCoordinate(1) - tick, 10));
        assertEquals(UP, pixelAt(x.getCoordinate(1) + tick, 15));
        assertEquals(0, pixelAt(x.getCoordinate(1) + tick, 10));
        // The falling bar mirrors it: open 15 on the left, close 10 on the right.
        assertEquals(DOWN, pixelAt(x.getCoordinate(3) - tick, 15));
        assertEquals(DOWN, pixelAt(x.getCoordinate(3) + tick, 10));
    }

    /**
     * Width in pixels of the unbroken non-transparent run through the point's row, walking
     * outwards from its centre; the centre counts even if empty, so the result is at least 1.
     */
    private int runWidth(double xValue, double yValue)
    {
        final int row = area.top + Math.round(y.getCoordinate(yValue));
        final int centre = area.left + Math.round(x.getCoordinate(xValue));
        int left = centre;
        int right = centre;
        while (bitmap.getPixel(left - 1, row) != 0)
            left--;
        while (bitmap.getPixel(right + 1, row) != 0)
            right++;
        return right - left + 1;
    }

    @Test
    public void bubblesGrowWithZ()
    {
        final XyzDataSeries data = new XyzDataSeries(Double.class, Double.class, Double.class);
        data.append(1d, 5d, 2d);
        data.append(3d, 5d, 4d);
        final FastBubbleRenderableSeries bubbles = new FastBubbleRenderableSeries();
        bubbles.setDataSeries(data);
        bubbles.setBubbleBrushStyle(new SolidBrushStyle(Color.BLUE));
        // With automatic Z range off, the scale factor applies directly: z 2 gives 20 pixels and z
        // 4 gives 40, each within 2 pixels.
        bubbles.setAutoZRange(false);
        bubbles.setZScaleFactor(10);
        render(0, 4, 0, 10, bubbles);

        // A bubble is z times the scale factor across, in pixels.
        assertEquals(20, runWidth(1, 5), 2);
        assertEquals(40, runWidth(3, 5), 2);
    }

    @Test
    public void errorBarsSpanTheirHighAndLow()
    {
        // Relative errors of a fifth above and three tenths below 10, and fixed ones of 2 and 3.
        final HlDataSeries errors = new HlDataSeries(Double.class, Double.class);
        // Each row is x, y, high, low; relative errors of 0.2 and 0.3 of 10 put the ends at 12 and
        // 7.
        errors.append(1d, 10d, 0.2d, 0.3d);
        final FastErrorBarsRenderableSeries errorBars = new FastErrorBarsRenderableSeries();
        errorBars.setDataSeries(errors);
        errorBars.setErrorType(ErrorType.Relative);
        errorBars.setStrokeHighStyle(pen(UP));
        errorBars.setStrokeLowStyle(pen(DOWN));

        final XyDataSeries values = new XyDataSeries(Double.class, Double.class);
        values.append(1d, 10d);
        final FastFixedErrorBarsRenderableSeries fixedErrorBars = new FastFixedErrorBarsRenderableSeries();
        fixedErrorBars.setDataSeries(values);
        fixedErrorBars.setErrorType(ErrorType.Absolute);
        fixedErrorBars.setErrorHigh(2);
        // Absolute errors of 2 and 3 on the same value also give 12 and 7, so both series must
        // pass the same checks.
        fixedErrorBars.setErrorLow(3);
        fixedErrorBars.setStrokeHighStyle(pen(UP));
        fixedErrorBars.setStrokeLowStyle(pen(DOWN));

        for (IRenderableSeries series : new IRenderableSeries[]{errorBars, fixedErrorBars})
        {
            // Each pass renders afresh, so the fields describe only the current series.
            render(0, 2, 0, 20, series);
            // 11.5 lies on the high stem (10..12) and 7.5 on the low stem (7..10); 12.5 and 6.5
            // lie past the ends.
            assertEquals(UP, pixel(1, 11.5));
            assertEquals(DOWN, pixel(1, 7.5));
            assertEquals(0, pixel(1, 12.5));
            assertEquals(0, pixel(1, 6.5));
            // Caps across the ends.
            assertEquals(UP, pixel(1.1, 12));
            assertEquals(DOWN, pixel(1.1, 7));
        }

        // The fixed bars' tooltip values are the ends that are drawn.
        final FixedErrorBarsSeriesInfo info = new FixedErrorBarsSeriesInfo(fixedErrorBars);
        final HitTestInfo hit = new HitTestInfo();
        hit.set(0, 0, 10, 0, 0);
        info.update(hit, false);
        // 12 and 7 are 10 + 2 and 10 - 3, the same ends drawn above.
        assertEquals(12d, ((Number) info.highValue).doubleValue(), 1e-9);
        assertEquals(7d, ((Number) info.lowValue).doubleValue(), 1e-9);
    }

    @Test
    public void horizontalErrorBarsOnAnAutoRangedXAxisFitAndDraw()
    {
        // Absolute errors along X: 7 to 12 at y 1 and 19 to 24 at y 3.
        final HlDataSeries errors = new HlDataSeries(Double.class, Double.class);
        // Horizontal absolute errors centre on x: 10 - 3 and 10 + 2 give 7..12, and 20 - 1 and 20
        // + 4 give 19..24.
        errors.append(10d, 1d, 2d, 3d);
        errors.append(20d, 3d, 4d, 1d);
        final FastErrorBarsRenderableSeries errorBars = new FastErrorBarsRenderableSeries();
        errorBars.setDataSeries(errors);
        errorBars.setErrorDirection(ErrorDirection.Horizontal);
        errorBars.setErrorType(ErrorType.Absolute);
        errorBars.setStrokeHighStyle(pen(UP));
        errorBars.setStrokeLowStyle(pen(DOWN));
        render(0, 0, 0, 4, errorBars);

        // The auto-ranged x axis fits the error ends 7 and 24, not the x values 10 and 20, and
        // adds nothing at either side.
        assertEquals(7, x.getDataValue(0), 1e-6);
        assertEquals(24, x.getDataValue(x.getViewportDimension()), 1e-6);
        // High sides are drawn in UP, so 11 on 10..12 and 23 on 20..24; low sides are drawn in
        // DOWN, so 8 on 7..10 and 19.5 on 19..20.
        assertEquals(UP, pixel(11, 1));
        assertEquals(DOWN, pixel(8, 1));
        assertEquals(UP, pixel(23, 3));
        assertEquals(DOWN, pixel(19.5, 3));
    }

    private static StackedColumnRenderableSeries column(int color, double... yValues)
    {
        final XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < yValues.length; i++)
            data.append((double) i, yValues[i]);
        final StackedColumnRenderableSeries series = new StackedColumnRenderableSeries();
        series.setDataSeries(data);
        series.setFillBrushStyle(new SolidBrushStyle(color));
        series.setStrokeStyle(pen(color));
        return series;
    }

    @Test
    public void stackedColumnsSitOnEachOtherAndTheirGroupsSideBySide()
    {
        final VerticallyStackedColumnsCollection first = new VerticallyStackedColumnsCollection();
        first.add(column(Color.RED, 2, -1));
        first.add(column(Color.GREEN, 3, -2));
        final VerticallyStackedColumnsCollection second = new VerticallyStackedColumnsCollection();
        second.add(column(Color.BLUE, 4, 1));
        final HorizontallyStackedColumnsCollection groups = new HorizontallyStackedColumnsCollection();
        groups.add(first);
        groups.add(second);
        // x -0.5..1.5 leaves half a unit around the columns at x 0 and 1; y -4..6 covers the
        // highest stack top, 5, and the lowest, -3.
        render(-0.5, 1.5, -4, 6, groups);

        // At x 0 the first group stands left of the centre, red to 2 and green on it to 5; the
        // second group stands right of it, blue to 4.
        final float centre = x.getCoordinate(0);
        // A fifth of the x spacing: the offset at which the left and right groups are sampled.
        final float quarter = (x.getCoordinate(1) - centre) / 5;
        // On the left, samples at 1, 4 and 5.5 fall in red, in green and above the stack; on the
        // right, 3 is inside blue and 4.5 is above it.
        assertEquals(Color.RED, pixelAt(centre - quarter, 1));
        assertEquals(Color.GREEN, pixelAt(centre - quarter, 4));
        assertEquals(0, pixelAt(centre - quarter, 5.5));
        assertEquals(Color.BLUE, pixelAt(centre + quarter, 3));
        assertEquals(0, pixelAt(centre + quarter, 4.5));
        // Below zero the values stack downwards: at x 1 red to -1, green under it to -3.
        final float next = x.getCoordinate(1);
        // -0.5 falls in red, -2.5 in green and -3.5 below the stack.
        assertEquals(Color.RED, pixelAt(next - quarter, -0.5));
        assertEquals(Color.GREEN, pixelAt(next - quarter, -2.5));
        assertEquals(0, pixelAt(next - quarter, -3.5));
    }

    @Test
    public void stackedMountainsAccumulate()
    {
        final VerticallyStackedMountainsCollection mountains = new VerticallyStackedMountainsCollection();
        for (int[] layer : new int[][]{{Color.RED, 2}, {Color.GREEN, 3}})
        {
            final XyDataSeries data = new XyDataSeries(Double.class, Double.class);
            for (int i = 0; i <= 4; i++)
                data.append((double) i, (double) layer[1]);
            final StackedMountainRenderableSeries mountain = new StackedMountainRenderableSeries();
            mountain.setDataSeries(data);
            mountain.setAreaStyle(new SolidBrushStyle(layer[0]));
            mountain.setStrokeStyle(pen(layer[0]));
            mountains.add(mountain);
        }
        render(0, 4, 0, 6, mountains);

        // Red covers 0..2 and green 2..5, so y 1 is red, 2.5 and 4.5 are green, and 5.5 is above
        // both.
        assertEquals(Color.RED, pixel(2, 1));
        assertEquals(Color.GREEN, pixel(2, 2.5));
        assertEquals(Color.GREEN, pixel(2, 4.5));
        assertEquals(0, pixel(2, 5.5));
    }

    @Test
    public void aZeroInAStackedMountainSitsOnTheStack()
    {
        final VerticallyStackedMountainsCollection mountains = new VerticallyStackedMountainsCollection();
        // Green is 3 everywhere except 0 at x 2.
        final double[][] layers = {{2, 2, 2, 2, 2}, {3, 3, 0, 3, 3}};
        final int[] colours = {Color.RED, Color.GREEN};
        for (int l = 0; l < 2; l++)
        {
            final XyDataSeries data = new XyDataSeries(Double.class, Double.class);
            for (int i = 0; i <= 4; i++)
                data.append((double) i, layers[l][i]);
            final StackedMountainRenderableSeries mountain = new StackedMountainRenderableSeries();
            mountain.setDataSeries(data);
            mountain.setAreaStyle(new SolidBrushStyle(colours[l]));
            mountain.setStrokeStyle(pen(colours[l]));
            mountains.add(mountain);
        }
        // At x 1.75 green's top falls from 5 at x 1 toward 2 at x 2, that is 5 - 0.75 x 3 = 2.75,
        // and its base is red's top at 2, so y 1 stays red.
        render(0, 4, 0, 6, mountains);

        // Green's 0 at x 2 leaves its band on red's top, so below 2 near x 2 stays red.
        assertEquals(Color.RED, pixel(1.75, 1));
    }

    private static void assertColour(int expected, int actual)
    {
        // Compares the four 8-bit channels (blue, green, red and alpha, from shift 0 to 24), each
        // within 2; the message shows the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 2);
    }

    @Test
    public void heatmapCellsTakeTheColoursOfTheirValues()
    {
        // Three columns of 0, 5 and 10 over a row of 10s.
        final UniformHeatmapDataSeries data = new UniformHeatmapDataSeries(Integer.class, Integer.class, Double.class, 3, 2);
        // Values go row by row: 0, 5, 10, then 10, 10, 10, in a grid three columns wide and two
        // rows high.
        data.updateZValues(new Double[]{0d, 5d, 10d, 10d, 10d, 10d});
        final FastUniformHeatmapRenderableSeries heatmap = new FastUniformHeatmapRenderableSeries();
        heatmap.setDataSeries(data);
        heatmap.setMinimum(0);
        heatmap.setMaximum(10);
        heatmap.setColorMap(new ColorMap(Color.BLUE, Color.RED));
        // Axes of 0..3 and 0..2 make each cell one unit wide, with centres at 0.5, 1.5 and 2.5.
        render(0, 3, 0, 2, heatmap);
        assertColour(Color.BLUE, pixel(0.5, 0.5));
        // 5 is halfway from 0 to 10, which gives red 0x80 and blue 0x7F, as at the colour map's
        // midpoint.
        assertColour(0xFF80007F, pixel(1.5, 0.5));
        assertColour(Color.RED, pixel(2.5, 0.5));
        // The first row lies at the bottom: above the blue cell the row of 10s is red (the cells
        // blend a little at their edges).
        assertTrue(Color.red(pixel(0.5, 1.5)) > 0xE0 && Color.blue(pixel(0.5, 1.5)) < 0x20);

        // A touch on the first cell hits it.
        final HitTestInfo hit = new HitTestInfo();
        // hitTest takes series-area coordinates, so the calculator output is passed without adding
        // the area offset.
        heatmap.hitTest(hit, x.getCoordinate(0.5), y.getCoordinate(0.5));
        assertTrue(hit.isHit);
    }

    @Test
    public void colourMapViewShowsTheMapWithItsMinimumMiddleAndMaximum()
    {
        // The colour-map view is measured, laid out at 100 x 200 and drawn on its own, so its
        // child views have sizes and the bitmap holds its pixels.
        final IxveVioHeatmapColourMap colourMap = new IxveVioHeatmapColourMap(context);
        colourMap.setColorMap(new ColorMap(Color.BLUE, Color.RED));
        colourMap.setMinimum(0);
        colourMap.setMaximum(10);
        colourMap.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colourMap.layout(0, 0, 100, 200);
        final Bitmap view = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        colourMap.draw(new Canvas(view));

        assertEquals("0.00", text(colourMap, R.id.minimumTextView));
        // Labels carry two decimals, and the middle is (0 + 10) / 2 = 5.
        assertEquals("5.00", text(colourMap, R.id.middleTextView));
        assertEquals("10.00", text(colourMap, R.id.maximumTextView));
        // Vertical: the map's first colour at the bottom, its last at the top.
        final View bar = colourMap.findViewById(R.id.colorMapView);
        assertTrue(bar.getWidth() > 0);
        final int middle = bar.getWidth() / 2;
        // Rows 199 and 0 are the bottom and top edges; row 100 should mix both colours, with red
        // and blue each above 0x60.
        assertColour(Color.BLUE, view.getPixel(middle, 199));
        assertColour(Color.RED, view.getPixel(middle, 0));
        assertTrue(Color.red(view.getPixel(middle, 100)) > 0x60 && Color.blue(view.getPixel(middle, 100)) > 0x60);

        // Turned horizontal, the new label views keep their text.
        colourMap.setOrientation(LinearLayout.HORIZONTAL);
        assertEquals("0.00", text(colourMap, R.id.minimumTextView));
        assertEquals("10.00", text(colourMap, R.id.maximumTextView));
    }

    private static String text(View parent, int id)
    {
        // Looks the view up by id at call time, so after setOrientation it finds the current label
        // views.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
