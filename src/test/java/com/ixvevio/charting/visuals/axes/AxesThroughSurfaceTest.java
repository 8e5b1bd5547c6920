/*
 * Robolectric tests that build a chart surface in code, draw it through RenderSurfaceRenderer into
 * a bitmap, and then read back the axes' visible ranges, major ticks, tick labels and coordinates.
 * chart wires one X axis, one Y axis and a line series. render runs one draw pass, after which
 * labels and majors read what the axes hold. The tests cover numeric grow-by and auto range,
 * drawing with and without the axis licence flag, date axes on either side, a category date axis
 * whose label format follows the span, and a logarithmic axis.
 */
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

import java.text.SimpleDateFormat;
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

    /**
     * Draws into an 800x600 ARGB bitmap through a CanvasRenderContext, with no activity or view
     * layout. The canvas is attached only around onDraw.
     */
    private static Bitmap render(IxveVioSurface surface)
    {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        CanvasRenderContext renderContext = new CanvasRenderContext();
        renderContext.attachCanvas(new Canvas(bitmap));
        new RenderSurfaceRenderer(surface).onDraw(renderContext, new AndroidAssetManager());
        renderContext.detachCanvas();
        return bitmap;
    }

    /**
     * Labels come back in the provider's order, which the tests pair index by index with the
     * values from majors.
     */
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
        // The items array can be longer than the tick count, so it is cut to size() before
        // comparing.
        DoubleValues ticks = axis.getTickProvider().getTicks().getMajorTicks();
        return java.util.Arrays.copyOf(ticks.getItemsArray(), ticks.size());
    }

    @Test
    public void numericAxisRangesWithGrowByAndLabelsRoundSteps()
    {
        NumericAxis xAxis = new NumericAxis(context);
        NumericAxis yAxis = new NumericAxis(context);
        // 10% grow-by on each side of Y. The data spans 2..8, a width of 6, so 0.6 is added at
        // each end: 1.4..8.6.
        yAxis.setGrowBy(new DoubleRange(0.1, 0.1));
        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i <= 100; i++)
        {
            // Y rises in a straight line from 2 at i = 0 to 8 at i = 100.
            data.append((double) i, 2d + 6d * i / 100);
        }
        IxveVioSurface surface = chart(xAxis, yAxis, data);
        Bitmap unlicensed = render(surface);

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

        // Unlicensed the axis draws nothing; behind the licence check (attaching validates again)
        // it draws its ticks and labels inside its bounds.
        Rect yRect = yAxis.getLayoutRect();
        // A non-empty rect is needed, otherwise inkIn over zero pixels would return 0 and the
        // unlicensed check would pass with nothing tested.
        assertTrue(yRect.width() > 0);
        assertEquals(0, inkIn(unlicensed, yRect));
        // Setting the flag and rendering again must put ink inside the axis bounds.
        yAxis.licenseValid = true;
        assertTrue(inkIn(render(surface), yRect) > 0);

        // A series with no point in the visible X window leaves the Y range to the others.
        XyDataSeries later = new XyDataSeries(Double.class, Double.class);
        // The later point sits at X 500, outside the X window that AutoRange.Never keeps at
        // 0..100. With Y auto-ranged on every render and grow-by cleared, Y must fit only the
        // first series: exactly 2..8.
        later.append(500d, 1000d);
        FastLineRenderableSeries laterLine = new FastLineRenderableSeries();
        laterLine.setDataSeries(later);
        surface.getRenderableSeries().add(laterLine);
        xAxis.setAutoRange(AutoRange.Never);
        yAxis.setAutoRange(AutoRange.Always);
        yAxis.setGrowBy(null);
        render(surface);
        assertEquals(100d, xAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
        assertEquals(2d, yAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(8d, yAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
    }

    /**
     * Counts pixels that are not 0 inside rect, with right and bottom exclusive. A fresh bitmap is
     * all zero, so any count above 0 means something was drawn there.
     */
    private static int inkIn(Bitmap bitmap, Rect rect)
    {
        int drawn = 0;
        for (int x = rect.left; x < rect.right; x++)
        {
            for (int y = rect.top; y < rect.bottom; y++)
            {
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return drawn;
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
        // 120 hourly points from 06:00 UTC span five days, which the axis should split at one-day
        // steps.
        for (int i = 0; i < 24 * 5; i++)
        {
            data.append(calendar.getTime(), (double) i);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        render(chart(xAxis, yAxis, data));

        // Five days of hourly data: one-day steps, each tick a whole day after the last.
        double[] ticks = majors(xAxis);
        List<String> labels = labels(xAxis);
        assertTrue(ticks.length >= 4);
        for (int i = 0; i < ticks.length; i++)
        {
            // Each tick must be exactly 86400000 ms (one day) after the previous one. The first
            // tick is compared only with itself.
            assertEquals(i == 0 ? ticks[0] : ticks[i - 1] + 86400000d, ticks[i], 0);
            // Labels are compared with SimpleDateFormat in the default time zone, so the axis
            // labels must use that zone too.
            assertEquals(new SimpleDateFormat("dd MMM").format(new Date((long) ticks[i])), labels.get(i));
        }
    }

    @Test
    public void dateAxesOnBothSidesTickAtMonthsAndHours()
    {
        // With no data the date axes keep their visible range (around now), not the 1970 epoch.
        DateAxis xAxis = new DateAxis(context);
        xAxis.setTextFormatting("MMM yyyy");
        DateAxis yAxis = new DateAxis(context);
        yAxis.setTextFormatting("HH:mm");
        IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        render(surface);
        // A minimum above 1e12 ms rules out a range that starts at zero, the epoch.
        assertTrue(xAxis.getMaximumRange().getMinAsDouble() > 1e12);
        assertTrue(yAxis.getMaximumRange().getMinAsDouble() > 1e12);

        // 200 days on X, 200 steps of 7 minutes on Y: X ticks on the first of each month, Y on whole hours.
        // The data starts on a first after midnight, so the first month tick is the next first.
        XyDataSeries data = new XyDataSeries(Date.class, Date.class);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 1, 6, 17);
        long start = calendar.getTimeInMillis();
        for (int i = 0; i < 200; i++)
        {
            // X steps one day (86400000 ms) per point and Y steps 7 minutes (420000 ms), so Y
            // spans 199 * 7 minutes in total.
            data.append(new Date(start + 86400000L * i), new Date(start + 420000L * i));
        }
        FastLineRenderableSeries series = new FastLineRenderableSeries();
        series.setDataSeries(data);
        surface.getRenderableSeries().add(series);
        render(surface);

        // Y's visible range is exactly first to last point, with no padding.
        assertEquals(start + 420000d * 199, yAxis.getVisibleRange().getMaxAsDouble(), 0);
        assertEquals(start, yAxis.getVisibleRange().getMinAsDouble(), 0);
        double[] months = majors(xAxis);
        // Starting just after a month's first, 200 days reach six later month starts, and the axis
        // must tick on those six.
        assertEquals(6, months.length);
        for (int i = 0; i < months.length; i++)
        {
            calendar.setTimeInMillis((long) months[i]);
            // The calendar is UTC, so every month tick must fall at midnight UTC on day 1, in
            // consecutive months starting the month after the data begins.
            assertEquals(Calendar.APRIL + i, calendar.get(Calendar.MONTH));
            assertEquals(1, calendar.get(Calendar.DAY_OF_MONTH));
            assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
            assertEquals(new SimpleDateFormat("MMM yyyy").format(new Date((long) months[i])), labels(xAxis).get(i));
        }
        double[] hours = majors(yAxis);
        assertTrue(hours.length > 3);
        for (int i = 0; i < hours.length; i++)
        {
            // Every Y tick is a whole hour in epoch ms, and every gap equals the first gap.
            assertEquals(0, hours[i] % 3600000d, 0);
            assertEquals(hours[1] - hours[0], i == 0 ? hours[1] - hours[0] : hours[i] - hours[i - 1], 0);
            assertEquals(new SimpleDateFormat("HH:mm").format(new Date((long) hours[i])), labels(yAxis).get(i));
        }
    }

    /**
     * A category date axis over count bars, one every step calendar units, weekends skipped.
     */
    private CategoryDateAxis categoryChart(int unit, int step, int count, List<Date> dates)
    {
        CategoryDateAxis xAxis = new CategoryDateAxis(context);
        XyDataSeries data = new XyDataSeries(Date.class, Double.class);
        // This calendar uses the default time zone, unlike the UTC ones above. The labels are also
        // formatted in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4, 9, 0);
        // Weekend steps move the calendar on without adding a point, so count points can take more
        // than count steps. The value at each point is its 1-based index.
        while (dates.size() < count)
        {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (day != Calendar.SATURDAY && day != Calendar.SUNDAY)
            {
                dates.add(calendar.getTime());
                data.append(calendar.getTime(), (double) dates.size());
            }
            calendar.add(unit, step);
        }
        render(chart(xAxis, new NumericAxis(context), data));
        return xAxis;
    }

    private static void assertLabelsFormatted(CategoryDateAxis axis, List<Date> dates, String pattern, String firstOfMonthPattern)
    {
        double[] ticks = majors(axis);
        List<String> labels = labels(axis);
        assertTrue(ticks.length > 2);
        assertEquals(ticks.length, labels.size());
        for (int i = 0; i < ticks.length; i++)
        {
            // Category ticks are item indexes, so the tick value picks its date from the list.
            // getDate() == 1 chooses the first-of-month pattern.
            Date date = dates.get((int) ticks[i]);
            assertEquals(new SimpleDateFormat(date.getDate() == 1 ? firstOfMonthPattern : pattern).format(date), labels.get(i));
        }
    }

    @Test
    public void categoryDateAxisPlacesItemsAcrossWeekendsSideBySide()
    {
        List<Date> dates = new ArrayList<Date>();
        CategoryDateAxis xAxis = categoryChart(Calendar.DAY_OF_MONTH, 1, 20, dates);

        // Friday (index 4) to Monday (5) is as far as Monday to Tuesday (6).
        ICoordinateCalculator calculator = xAxis.getCurrentCoordinateCalculator();
        // Spacing across the weekend gap equals spacing between neighbouring weekdays, which shows
        // that positions follow item index, not elapsed time.
        float step = calculator.getCoordinate(6) - calculator.getCoordinate(5);
        assertTrue(step > 0);
        assertEquals(step, calculator.getCoordinate(5) - calculator.getCoordinate(4), 1e-3);

        // Labels show the date at each tick's index, in a format chosen by the span: over four
        // weeks of daily bars the day (the first of a month its month), over a day of hourly bars the time,
        // over years of monthly bars the year.
        assertLabelsFormatted(xAxis, dates, "dd MMM", "MMM");
        List<Date> hours = new ArrayList<Date>();
        // Twelve hourly bars from 09:00 stay within one weekday, so none are skipped.
        assertLabelsFormatted(categoryChart(Calendar.HOUR_OF_DAY, 1, 12, hours), hours, "HH:mm", "HH:mm");
        List<Date> months = new ArrayList<Date>();
        // Forty monthly bars skip months whose step lands on a weekend and span years, so only the
        // year is shown.
        assertLabelsFormatted(categoryChart(Calendar.MONTH, 1, 40, months), months, "yyyy", "yyyy");
    }

    @Test
    public void logarithmicAxisTicksAtPowersOfItsBase()
    {
        NumericAxis xAxis = new NumericAxis(context);
        LogarithmicNumericAxis yAxis = new LogarithmicNumericAxis(context);
        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        for (int i = 0; i <= 60; i++)
        {
            // Y = 10^(i/10), so i = 0..60 covers 1 to 10^6 with ten points per power of ten.
            data.append((double) i, Math.pow(10, i / 10d));
        }
        render(chart(xAxis, yAxis, data));

        assertEquals(1d, yAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(1e6, yAxis.getVisibleRange().getMaxAsDouble(), 1e-3);
        double[] ticks = majors(yAxis);
        // Powers 10^0 to 10^6 give seven ticks. The tolerance scales with each tick so large
        // powers are not held to an absolute 1e-9.
        assertEquals(7, ticks.length);
        for (int i = 0; i < ticks.length; i++)
        {
            assertEquals(Math.pow(10, i), ticks[i], Math.pow(10, i) * 1e-9);
        }
        assertEquals("1E+3", labels(yAxis).get(3).toString());

        // Equal powers are equally far apart.
        ICoordinateCalculator calculator = yAxis.getCurrentCoordinateCalculator();
        // On a log scale, 1 to 10 spans as many pixels as 1e5 to 1e6. The subtraction order keeps
        // both differences positive because pixels grow downwards.
        assertEquals(calculator.getCoordinate(1) - calculator.getCoordinate(10), calculator.getCoordinate(1e5) - calculator.getCoordinate(1e6), 1e-2);
    }
}
