/*
 * Checks that the legend modifier builds one row per series, with the series name and a checkbox
 * that hides the series. It also checks that the same legend view, handed to a pie chart legend
 * modifier, is refilled with the pie's segments. A second test places the legend in the series
 * area by gravity and an inset. It then taps the checkbox through the chart's own touch handling
 * instead of clicking it directly.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fxstreet.forexnews.R;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.SciPieChartSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LegendModifierTest
{
    @Test
    public void legendListsEachSeriesAndItsCheckboxHidesIt()
    {
        // The surface is built in a set-up activity so that it can be attached, measured and laid
        // out like a view on screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxveVioSurface surface = new IxveVioSurface(activity);
        surface.getXAxes().add(new NumericAxis(activity));
        surface.getYAxes().add(new NumericAxis(activity));

        XyDataSeries data = new XyDataSeries(Double.class, Double.class);
        data.setSeriesName("Prices");
        data.append(1d, 10d);
        data.append(2d, 20d);
        FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data);
        line.setStrokeStyle(new SolidPenStyle(Color.RED, true, 1f, null));
        surface.getRenderableSeries().add(line);

        LegendModifier legendModifier = new LegendModifier(activity);
        surface.getChartModifiers().add(legendModifier);
        activity.setContentView(surface);
        // An exact measure and layout at 800 by 600, followed by idling the main looper, lets work
        // posted to the looper run before the legend is read.
        surface.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 800, 600);
        ShadowLooper.idleMainLooper();

        // The legend is read as a field of the modifier; it has one row, for the single series.
        IxveVioLegend legend = legendModifier.legend;
        assertEquals(1, legend.getChildCount());
        View row = legend.getChildAt(0);
        assertEquals("Prices", ((TextView) row.findViewById(R.id.seriesName)).getText().toString());

        ((CheckBox) row.findViewById(R.id.checkBox)).performClick();
        assertFalse(line.getIsVisible());

        // Handed on to a pie chart's legend modifier, the legend lists its segments instead.
        SciPieChartSurface pieSurface = new SciPieChartSurface(activity);
        PieRenderableSeries pie = new PieRenderableSeries();
        PieSegment segment = new PieSegment();
        segment.setTitle("USD");
        pie.getSegmentsCollection().add(segment);
        pieSurface.getRenderableSeries().add(pie);
        // The pie modifier wraps the legend already filled for the line series. Once the looper
        // has run, the legend holds one row titled with the segment's title instead of the line's
        // name, even though the pie surface is never attached or laid out.
        pieSurface.getChartModifiers().add(new PieChartLegendModifier(legend));
        ShadowLooper.idleMainLooper();
        assertEquals(1, legend.getChildCount());
        assertEquals("USD", ((TextView) legend.getChildAt(0).findViewById(R.id.seriesName)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp-mdpi")
    public void legendSitsInTheSeriesAreaAtItsGravityAndATouchOnItsCheckboxHidesTheSeries()
    {
        LegendModifier legendModifier = new LegendModifier(RuntimeEnvironment.getApplication());
        // Bottom and end gravity with an inset of 10 should place the legend's placeholder 10 in
        // from the series area's right and bottom edges.
        legendModifier.setLegendPosition(Gravity.BOTTOM | Gravity.END, 10);
        TouchChart chart = new TouchChart(legendModifier);

        Rect area = chart.areaRect();
        View placeholder = (View) legendModifier.legend.getParent();
        // The placeholder's right and bottom are in the series area's coordinates, so they are
        // compared with the area's width and height, not with its edges.
        assertEquals(area.width() - 10, placeholder.getRight());
        assertEquals(area.height() - 10, placeholder.getBottom());

        // Subtracting the surface's window location from the checkbox's gives the checkbox centre
        // in surface coordinates, which tap expects.
        int[] box = new int[2];
        View checkBox = legendModifier.legend.getChildAt(0).findViewById(R.id.checkBox);
        checkBox.getLocationInWindow(box);
        int[] surface = new int[2];
        chart.surface.getLocationInWindow(surface);
        chart.tap(box[0] - surface[0] + checkBox.getWidth() / 2f, box[1] - surface[1] + checkBox.getHeight() / 2f);
        // Idling lets the click that the view posts after the up run before the visibility is
        // read.
        ShadowLooper.idleMainLooper();
        assertFalse(chart.rising.getIsVisible());
    }
}
