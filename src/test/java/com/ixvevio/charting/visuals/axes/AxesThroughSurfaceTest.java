package com.ixvevio.charting.visuals.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderSurfaceRenderer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.AndroidAssetManager;
import com.ixvevio.drawing.canvas.CanvasRenderContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AxesThroughSurfaceTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    private IxveVioSurface chart(AxisBase xAxis, AxisBase yAxis, XyDataSeries data)
    {
        IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        FastLineRenderableSeries series = new FastLineRenderableSeries();
        series.setDataSeries(data);
        surface.getRenderableSeries().add(series);
        return surface;
    }

    private static Bitmap render(IxveVioSurface surface)
    {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        CanvasRenderContext renderContext = new CanvasRenderContext();
        renderContext.attachCanvas(new Canvas(bitmap));
        new RenderSurfaceRenderer(surface).onDraw(renderContext, new AndroidAssetManager());
        renderContext.detachCanvas();
        return bitmap;
    }

    private static List<String> labels(IAxis axis)
    {
        List<String> labels = new ArrayList<String>();
        for (Object label : axis.getLabelProvider().getFormattedTickLabels())
        {
            labels.add(label.toString());
        }
        return labels;
    }

    private static double[] majors(IAxis axis)
    {
        DoubleValues ticks = axis.getTickProvider().getTicks().getMajorTicks();
        return java.util.Arrays.copyOf(ticks.getItemsArray(), ticks.size());
    }

    @Test
    public void numericAxisRangesWithGrowByAndLabelsRoundSteps()
    {
        NumericAxis xAxis = new NumericAxis(context);
        NumericAxis yAxis = new NumericAxis(context);
        yAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        yAxis.licenseValid = true;
        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i <= 100; i++)
        {
            data.append((double) i, 2d + 6d * i / 100);
        }
        IxveVioSurface surface = chart(xAxis, yAxis, data);
        Bitmap bitmap = render(surface);

        // Without grow-by the X range is the data's; Y grows by a tenth of 2..8 on each side.
        assertEquals(0d, xAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(100d, xAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
        assertEquals(1.4d, yAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(8.6d, yAxis.getVisibleRange().getMaxAsDouble(), 1e-9);

        assertEquals(java.util.Arrays.asList("0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"), labels(xAxis));
        assertEquals(java.util.Arrays.asList("2", "3", "4", "5", "6", "7", "8"), labels(yAxis));

        // Y coordinates grow downwards: the tick at 2 lies below the tick at 8.
        float[] coords = yAxis.getTickCoordinatesProvider().getTickCoordinates().getMajorTickCoordinates().getItemsArray();
        assertTrue(coords[0] > coords[6]);

        // The licensed Y axis draws its labels inside its own bounds.
        Rect yRect = yAxis.getLayoutRect();
        assertTrue(yRect.width() > 0);
        int drawn = 0;
        for (int x = yRect.left; x < yRect.right; x++)
        {
            for (int y = yRect.top; y < yRect.bottom; y += 2)
            {
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 0);
    }

    @Test
    public void dateAxisTicksAtRoundDaySteps()
    {
        DateAxis xAxis = new DateAxis(context);
        xAxis.setTextFormatting("dd MMM");
        NumericAxis yAxis = new NumericAxis(context);
        XyDataSeries data = new XyDataSeries(Date.class, Double.class);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4, 6, 0);
        for (int i = 0; i < 24 * 5; i++)
        {
            data.append(calendar.getTime(), (double) i);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        render(chart(xAxis, yAxis, data));

        // Five days of hourly data: one-day steps, each tick a whole day after the last.
        double[] ticks = majors(xAxis);
        assertTrue(ticks.length >= 4);
        for (int i = 1; i < ticks.length; i++)
        {
            assertEquals(86400000d, ticks[i] - ticks[i - 1], 0);
        }
        assertEquals(ticks.length, labels(xAxis).size());
    }

    @Test
    public void categoryDateAxisPlacesItemsAcrossWeekendsSideBySide()
    {
        CategoryDateAxis xAxis = new CategoryDateAxis(context);
        NumericAxis yAxis = new NumericAxis(context);
        XyDataSeries data = new XyDataSeries(Date.class, Double.class);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4);
        List<Date> dates = new ArrayList<Date>();
        while (dates.size() < 20)
        {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (day != Calendar.SATURDAY && day != Calendar.SUNDAY)
            {
                dates.add(calendar.getTime());
                data.append(calendar.getTime(), (double) dates.size());
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        render(chart(xAxis, yAxis, data));

        // Friday (index 4) to Monday (5) is as far as Monday to Tuesday (6).
        ICoordinateCalculator calculator = xAxis.getCurrentCoordinateCalculator();
        float step = calculator.getCoordinate(6) - calculator.getCoordinate(5);
        assertTrue(step > 0);
        assertEquals(step, calculator.getCoordinate(5) - calculator.getCoordinate(4), 1e-3);

        // Labels show the date stored at each tick's index; over four weeks of daily bars a Monday
        // shows its month, other days their day and month.
        double[] ticks = majors(xAxis);
        List<String> labels = labels(xAxis);
        assertEquals(ticks.length, labels.size());
        for (int i = 0; i < ticks.length; i++)
        {
            Date date = dates.get((int) ticks[i]);
            String expected = new java.text.SimpleDateFormat(date.getDay() == 1 ? "MMM" : "dd MMM").format(date);
            assertEquals(expected, labels.get(i));
        }
    }

    @Test
    public void logarithmicAxisTicksAtPowersOfItsBase()
    {
        NumericAxis xAxis = new NumericAxis(context);
        LogarithmicNumericAxis yAxis = new LogarithmicNumericAxis(context);
        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i <= 60; i++)
        {
            data.append((double) i, Math.pow(10, i / 10d));
        }
        render(chart(xAxis, yAxis, data));

        assertEquals(1d, yAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(1e6, yAxis.getVisibleRange().getMaxAsDouble(), 1e-3);
        double[] ticks = majors(yAxis);
        assertEquals(7, ticks.length);
        for (int i = 0; i < ticks.length; i++)
        {
            assertEquals(Math.pow(10, i), ticks[i], Math.pow(10, i) * 1e-9);
        }
        assertEquals("1E+3", labels(yAxis).get(3).toString());

        // Equal powers are equally far apart.
        ICoordinateCalculator calculator = yAxis.getCurrentCoordinateCalculator();
        assertEquals(calculator.getCoordinate(1) - calculator.getCoordinate(10), calculator.getCoordinate(1e5) - calculator.getCoordinate(1e6), 1e-2);
    }
}
