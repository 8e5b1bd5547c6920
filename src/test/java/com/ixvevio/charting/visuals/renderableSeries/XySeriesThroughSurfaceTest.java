package com.ixvevio.charting.visuals.renderableSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.pointmarkers.SpritePointMarker;
import com.ixvevio.charting.visuals.pointmarkers.SquarePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.LicensedRenderSurface;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The XY series (line, mountain, column, impulse, scatter, band) in an IxveVioSurface held by an
 * activity, X and Y 0..10, their data at y = 6 for x = 1..9 (the band's from 4 to 8). Tests begin
 * behind the licence check: the render surface's and each series' flags are set as their
 * validators would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XySeriesThroughSurfaceTest
{
    private static final int COLOUR = Color.MAGENTA;
    private static final SolidPenStyle PEN = new SolidPenStyle(COLOUR, false, 1, null);
    private static final SolidBrushStyle BRUSH = new SolidBrushStyle(COLOUR);

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final IxveVioSurface surface = new IxveVioSurface(activity);
    private ICoordinateCalculator x;
    private ICoordinateCalculator y;

    private static XyDataSeries flat()
    {
        final XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 1; i <= 9; i++)
            data.append((double) i, 6d);
        return data;
    }

    private static NumericAxis axis(Activity activity)
    {
        final NumericAxis axis = new NumericAxis(activity);
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        return axis;
    }

    /**
     * Shows the series in the activity at 400 x 300 and draws a frame of the surface.
     */
    private Bitmap show(BaseRenderableSeries series)
    {
        LicensedRenderSurface.grant(surface.getRenderSurface());
        surface.getXAxes().add(axis(activity));
        surface.getYAxes().add(axis(activity));
        surface.getRenderableSeries().add(series);
        series.isLicensed = true;
        activity.setContentView(surface, new ViewGroup.LayoutParams(400, 300));
        ShadowLooper.idleMainLooper();
        final Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        x = surface.getXAxes().get(0).getCurrentCoordinateCalculator();
        y = surface.getYAxes().get(0).getCurrentCoordinateCalculator();
        return bitmap;
    }

    /**
     * Whether the series' colour is drawn at the data point or, for one-pixel lines through it, a
     * pixel beside it.
     */
    private boolean drawnAt(Bitmap bitmap, double xValue, double yValue)
    {
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        final int px = area.left + Math.round(x.getCoordinate(xValue));
        final int py = area.top + Math.round(y.getCoordinate(yValue));
        for (int[] d : new int[][]{{0, 0}, {-1, 0}, {1, 0}, {0, -1}, {0, 1}})
            if (bitmap.getPixel(px + d[0], py + d[1]) == COLOUR)
                return true;
        return false;
    }

    private boolean hit(BaseRenderableSeries series, double xValue, double yValue)
    {
        final HitTestInfo info = new HitTestInfo();
        series.hitTest(info, x.getCoordinate(xValue), y.getCoordinate(yValue));
        assertEquals(info.isHit ? series : null, info.hitRenderableSeries);
        return info.isHit;
    }

    private static BaseRenderableSeries kind(String name)
    {
        switch (name)
        {
            case "line":
                final FastLineRenderableSeries line = new FastLineRenderableSeries();
                line.setStrokeStyle(PEN);
                line.setDataSeries(flat());
                return line;
            case "mountain":
                final FastMountainRenderableSeries mountain = new FastMountainRenderableSeries();
                mountain.setStrokeStyle(PEN);
                mountain.setAreaStyle(BRUSH);
                mountain.setDataSeries(flat());
                return mountain;
            case "column":
                final FastColumnRenderableSeries column = new FastColumnRenderableSeries();
                column.setStrokeStyle(PEN);
                column.setFillBrushStyle(BRUSH);
                column.setDataSeries(flat());
                return column;
            case "impulse":
                final FastImpulseRenderableSeries impulse = new FastImpulseRenderableSeries();
                impulse.setStrokeStyle(PEN);
                impulse.setDataSeries(flat());
                return impulse;
            case "scatter":
            case "square scatter":
                final SpritePointMarker marker = name.equals("scatter") ? new EllipsePointMarker() : new SquarePointMarker();
                marker.setSize(7, 7);
                marker.setFillStyle(BRUSH);
                marker.setStrokeStyle(PEN);
                final XyScatterRenderableSeries scatter = new XyScatterRenderableSeries();
                scatter.setPointMarker(marker);
                scatter.setDataSeries(flat());
                return scatter;
            default:
                final XyyDataSeries spread = new XyyDataSeries(Double.class, Double.class);
                for (int i = 1; i <= 9; i++)
                    spread.append((double) i, 4d, 8d);
                final FastBandRenderableSeries band = new FastBandRenderableSeries();
                band.setStrokeStyle(PEN);
                band.setStrokeY1Style(PEN);
                band.setFillBrushStyle(BRUSH);
                band.setFillY1BrushStyle(BRUSH);
                band.setDataSeries(spread);
                return band;
        }
    }

    /**
     * Each kind, its point drawn (and hit) and its point missed: lines and markers at the value,
     * areas, columns and impulses below it, the band between its two lines.
     */
    @Test
    public void eachKindDrawsAndIsHitWhereItsDataLies()
    {
        final Object[][] kinds = {
                // kind, x and y drawn and hit, x and y left blank and missed
                {"line", 5.0, 6.0, 5.0, 3.0},
                {"mountain", 5.0, 3.0, 5.0, 8.0},
                {"column", 5.0, 3.0, 5.0, 8.0},
                {"impulse", 5.0, 3.0, 5.5, 3.0},
                {"scatter", 5.0, 6.0, 5.5, 6.0},
                {"square scatter", 5.0, 6.0, 5.5, 6.0},
                {"band", 5.0, 6.0, 5.0, 2.0},
        };
        for (Object[] k : kinds)
        {
            final XySeriesThroughSurfaceTest chart = new XySeriesThroughSurfaceTest();
            final BaseRenderableSeries series = kind((String) k[0]);
            final Bitmap bitmap = chart.show(series);
            final double onX = (Double) k[1], onY = (Double) k[2], offX = (Double) k[3], offY = (Double) k[4];
            assertTrue(k[0] + " not drawn", chart.drawnAt(bitmap, onX, onY));
            assertFalse(k[0] + " drawn off its data", chart.drawnAt(bitmap, offX, offY));
            assertTrue(k[0] + " not hit", chart.hit(series, onX, onY));
            assertFalse(k[0] + " hit off its data", chart.hit(series, offX, offY));
        }
    }

    /**
     * A touch exactly at a point's x tests a segment that ends at that point: a peak at x = 5 and the
     * first point are hit there, and the line is missed off the peak.
     */
    @Test
    public void aTouchExactlyAtAPointHitsTheLineThroughIt()
    {
        final BaseRenderableSeries line = kind("line");
        ((XyDataSeries) line.getDataSeries()).updateYAt(4, 9d);
        show(line);

        assertTrue("peak not hit", hit(line, 5.0, 9.0));
        assertTrue("first point not hit", hit(line, 1.0, 6.0));
        assertFalse(hit(line, 5.0, 3.0));
    }

    /**
     * Appending to, updating, removing from or clearing a data series that a renderable
     * series in a surface draws asks the surface for a redraw each time.
     */
    @Test
    public void changingTheDataOfASeriesInASurfaceRedrawsIt()
    {
        final int[] redraws = new int[1];
        surface.setRenderSurface(new RenderSurface(activity)
        {
            @Override
            public void invalidateElement()
            {
                redraws[0]++;
            }
        });
        final BaseRenderableSeries line = kind("line");
        show(line);
        final XyDataSeries data = (XyDataSeries) line.getDataSeries();

        for (Runnable change : new Runnable[]{() -> data.append(10d, 1d), () -> data.updateYAt(0, 2d), () -> data.removeAt(0), () -> data.clear()})
        {
            final int before = redraws[0];
            change.run();
            assertNotEquals(before, redraws[0]);
        }
    }

    /**
     * A hundred thousand points on some 370 pixels: the render pass holds them resampled, the one
     * spike among them kept and drawn.
     */
    @Test
    public void aLineOfMorePointsThanPixelsIsResampledKeepingItsSpike()
    {
        final XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i <= 100000; i++)
            data.append(i / 10000d, i == 50003 ? 9d : 6d);
        final FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setStrokeStyle(PEN);
        line.setDataSeries(data);
        final Bitmap bitmap = show(line);

        assertTrue(((XyRenderPassData) line.getCurrentRenderPassData()).xValues.size() < 1000);
        assertTrue(drawnAt(bitmap, 5.0003, 9));
        assertFalse(drawnAt(bitmap, 4.9, 9));
    }
}
