package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.ixvevio.charting.model.dataSeries.*;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchFinancialTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private static void license(Object s)
    {
        if (s instanceof BaseRenderableSeries) ((BaseRenderableSeries) s).isLicensed = true;
        if (s instanceof StackedSeriesCollectionBase) for (Object c : (StackedSeriesCollectionBase) s) license(c);
    }

    static int n;
    private Bitmap render(IRenderableSeries... series)
    {
        ShadowLog.stream = System.out;
        IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(new NumericAxis(context));
        surface.getYAxes().add(new NumericAxis(context));
        for (IRenderableSeries s : series) { surface.getRenderableSeries().add(s); license(s); }
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        CanvasRenderContext rc = new CanvasRenderContext();
        rc.attachCanvas(new Canvas(bitmap));
        new RenderSurfaceRenderer(surface).onDraw(rc, new AndroidAssetManager());
        rc.detachCanvas();
        for (IRenderableSeries x : series) System.out.println("VALID " + (x instanceof BaseRenderableSeries ? ((BaseRenderableSeries) x).isValidForDrawing() + " susp " + ((BaseRenderableSeries) x).getIsSuspended() : "") + " area " + surface.getRenderableSeriesArea().getLayoutRect() + " fill " + surface.getRenderableSeriesAreaFillStyle());
        Map<String, Integer> counts = new TreeMap<>();
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) counts.merge(Integer.toHexString(bitmap.getPixel(x, y)), 1, Integer::sum);
        System.out.println("COUNTS " + counts);
        System.out.println("X " + surface.getXAxes().get(0).getVisibleRange() + " Y " + surface.getYAxes().get(0).getVisibleRange());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/fin-" + (n++) + ".png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); } catch (Exception e) { throw new RuntimeException(e); }
        return bitmap;
    }

    @Test
    public void candles()
    {
        OhlcDataSeries ds = new OhlcDataSeries(Double.class, Double.class);
        for (int i = 0; i < 10; i++) ds.append((double) i, 10d + (i % 2 == 0 ? 0 : 5), 17d, 8d, 10d + (i % 2 == 0 ? 5 : 0));
        FastCandlestickRenderableSeries s = new FastCandlestickRenderableSeries() {
            @Override protected void internalDraw(com.ixvevio.drawing.common.IRenderContext2D a, com.ixvevio.drawing.common.IAssetManager2D b, com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData c) { System.out.println("INTERNALDRAW " + ((com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData) c).dataPointWidthPx); super.internalDraw(a, b, c); }
        };
        s.setDataSeries(ds);
        s.setFillUpBrushStyle(new SolidBrushStyle(Color.GREEN));
        s.setFillDownBrushStyle(new SolidBrushStyle(Color.RED));
        s.setStrokeUpStyle(new SolidPenStyle(Color.GREEN, false, 1, null));
        s.setStrokeDownStyle(new SolidPenStyle(Color.RED, false, 1, null));
        s.isLicensed = true;
        render(s);
        FastOhlcRenderableSeries o = new FastOhlcRenderableSeries();
        o.setDataSeries(ds);
        o.setStrokeUpStyle(new SolidPenStyle(Color.GREEN, false, 1, null));
        o.setStrokeDownStyle(new SolidPenStyle(Color.RED, false, 1, null));
        o.isLicensed = true;
        render(o);
    }

    @Test
    public void bubbles()
    {
        XyzDataSeries ds = new XyzDataSeries(Double.class, Double.class, Double.class);
        for (int i = 0; i < 5; i++) ds.append((double) i, (double) i, (double) (i + 1));
        FastBubbleRenderableSeries s = new FastBubbleRenderableSeries();
        s.setDataSeries(ds);
        s.setBubbleBrushStyle(new SolidBrushStyle(Color.BLUE));
        s.isLicensed = true;
        render(s);
    }

    @Test
    public void errorBars()
    {
        HlDataSeries ds = new HlDataSeries(Double.class, Double.class);
        for (int i = 0; i < 5; i++) ds.append((double) i, 10d, 12d, 7d);
        FastErrorBarsRenderableSeries s = new FastErrorBarsRenderableSeries();
        s.setDataSeries(ds);
        s.setStrokeHighStyle(new SolidPenStyle(Color.GREEN, false, 1, null));
        s.setStrokeLowStyle(new SolidPenStyle(Color.RED, false, 1, null));
        s.isLicensed = true;
        render(s);
        XyDataSeries xy = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < 5; i++) xy.append((double) i, 10d);
        FastFixedErrorBarsRenderableSeries f = new FastFixedErrorBarsRenderableSeries();
        f.setDataSeries(xy);
        f.setErrorHigh(2);
        f.setErrorLow(3);
        f.setStrokeHighStyle(new SolidPenStyle(Color.GREEN, false, 1, null));
        f.setStrokeLowStyle(new SolidPenStyle(Color.RED, false, 1, null));
        f.isLicensed = true;
        render(f);
    }

    private StackedColumnRenderableSeries col(int color, double... y)
    {
        XyDataSeries xy = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i < y.length; i++) xy.append((double) i, y[i]);
        StackedColumnRenderableSeries s = new StackedColumnRenderableSeries();
        s.setDataSeries(xy);
        s.setFillBrushStyle(new SolidBrushStyle(color));
        s.setStrokeStyle(new SolidPenStyle(color, false, 1, null));
        s.isLicensed = true;
        return s;
    }

    @Test
    public void stacked()
    {
        VerticallyStackedColumnsCollection a = new VerticallyStackedColumnsCollection();
        a.add(col(Color.RED, 1, 2, 3));
        a.add(col(Color.GREEN, 1, 2, 3));
        VerticallyStackedColumnsCollection b = new VerticallyStackedColumnsCollection();
        b.add(col(Color.BLUE, 3, 2, 1));
        HorizontallyStackedColumnsCollection h = new HorizontallyStackedColumnsCollection();
        h.add(a);
        h.add(b);
        render(h);


    }

    @Test
    public void heatmap()
    {
        UniformHeatmapDataSeries ds = new UniformHeatmapDataSeries(Integer.class, Integer.class, Double.class, 4, 3);
        for (int x = 0; x < 4; x++) for (int y = 0; y < 3; y++) ds.updateZAt(x, y, (double) (x + y * 4));
        FastUniformHeatmapRenderableSeries s = new FastUniformHeatmapRenderableSeries();
        s.setDataSeries(ds);
        s.setMinimum(0);
        s.setMaximum(11);
        s.setColorMap(new ColorMap(Color.BLUE, Color.RED));
        render(s);
        com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData d = (com.ixvevio.charting.visuals.renderableSeries.data.UniformHeatmapRenderPassData) s.getCurrentRenderPassData();
        System.out.println("HM valid " + d.isValid() + " vfd " + s.isValidForDrawing() + " lic " + s.isLicensed + " xr " + d.xPointRange + " yr " + d.yPointRange + " zc " + d.zColors.size() + " x " + d.xStart + ".." + d.xEnd + " y " + d.yStart + ".." + d.yEnd);
    }
}
