/*
 * Checks the modifiers that inspect data under a touch on the shared test chart, fixed at 800 by
 * 600 dp. These are the rollover, cursor, tooltip and series selection modifiers. Each test
 * touches at pixels derived from data values. It then reads the texts shown on the modifier
 * surface and on the axes' modifier surfaces, samples pixels of a rendered frame, or asks which
 * series are selected.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspectionModifiersTest
{
    /**
     * TouchChart.texts joins tooltip lines with spaces, which gives expected strings such as
     * "Rising 30".
     */
    private static List<String> tooltips(TouchChart chart)
    {
        return TouchChart.texts((View) chart.surface.getModifierSurface());
    }

    /**
     * Performs a depth-first search for the first view that is a tooltip container. The loop stops
     * at a container, so its children are not searched, and a view that is not a group returns
     * itself or null.
     */
    private static ITooltipContainer container(View view)
    {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ITooltipContainer) && i < ((ViewGroup) view).getChildCount(); i++)
        {
            ITooltipContainer found = container(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof ITooltipContainer ? (ITooltipContainer) view : null;
    }

    @Test
    public void rolloverShowsItsLineAndOneTooltipPerSeriesAtTheTouchedX()
    {
        TouchChart chart = new TouchChart(new RolloverModifier());
        // This is the x pixel for X = 3, where Rising is at 30 and Falling at 70.
        float x = chart.x(3);

        chart.down(x, 200);
        chart.move(x, 220);
        Bitmap frame = chart.render();

        // There is one tooltip per series, in the order the series were added, plus the X label
        // "3" on the x axis's modifier surface, although the touch was at pixel 220 rather than on
        // either line.
        assertEquals(Arrays.asList("Rising 30", "Falling 70"), tooltips(chart));
        assertEquals(Collections.singletonList("3"), TouchChart.texts(chart.xAxis.getAxisModifierSurface().getView()));
        // On pixel row 20, the pixel on the touched x differs from the one 20 pixels to its right,
        // which shows that a vertical line was drawn there.
        assertNotEquals(frame.getPixel((int) x + 20, 20), frame.getPixel(Math.round(x), 20));

        chart.up(x, 220);
        // Lifting the finger removes every tooltip.
        assertTrue(tooltips(chart).isEmpty());
    }

    @Test
    public void rolloverBetweenTwoPointsShowsTheNearerOne()
    {
        TouchChart chart = new TouchChart(new RolloverModifier());

        // At X = 3.4 the nearer point is x = 3; at 3.6 it is x = 4, where Rising is at 40 and
        // Falling at 60.
        chart.down(chart.x(3.4), 200);
        assertEquals(Arrays.asList("Rising 30", "Falling 70"), tooltips(chart));

        chart.move(chart.x(3.6), 200);
        assertEquals(Arrays.asList("Rising 40", "Falling 60"), tooltips(chart));
    }

    @Test
    public void cursorShowsItsCrosshairAndAxisLabels()
    {
        CursorModifier cursor = new CursorModifier();
        cursor.setOffset(0);
        TouchChart chart = new TouchChart(cursor);
        float x = chart.x(5);
        float y = chart.y(40);

        chart.down(x, y);
        chart.move(x, y);
        Bitmap frame = chart.render();

        // At X = 5 both lines are at 50, so each tooltip reads 50, while the axis labels show the
        // cursor's own position, 5 and 40.
        assertEquals(Arrays.asList("Rising 50", "Falling 50"), tooltips(chart));
        assertEquals(Collections.singletonList("5"), TouchChart.texts(chart.xAxis.getAxisModifierSurface().getView()));
        assertEquals(Collections.singletonList("40"), TouchChart.texts(chart.yAxis.getAxisModifierSurface().getView()));
        assertNotEquals(frame.getPixel((int) x + 20, 20), frame.getPixel(Math.round(x), 20));
        // The same check as above, turned to run along the horizontal line at y.
        assertNotEquals(frame.getPixel(20, (int) y + 20), frame.getPixel(20, Math.round(y)));

        // The tooltips' container shows the theme's tooltip background, whose colour it reports
        // for the tooltips' text to be inverted against.
        ITooltipContainer container = container((View) chart.surface.getModifierSurface());
        // Subtracting the surface's window location from the container's gives the container's
        // position in the bitmap; sampling 1 pixel inside avoids its edge.
        int[] at = new int[2], origin = new int[2];
        container.getView().getLocationInWindow(at);
        chart.surface.getLocationInWindow(origin);
        assertEquals(container.getTooltipContainerBackgroundColor(), frame.getPixel(at[0] - origin[0] + 1, at[1] - origin[1] + 1));
    }

    @Test
    public void tooltipShowsOnlyTheSeriesHitAtTheTouch()
    {
        TouchChart chart = new TouchChart(new TooltipModifier());

        // The point (3, 30) lies on Rising only; Falling is at 70 there, so it gets no tooltip.
        chart.down(chart.x(3), chart.y(30));
        chart.move(chart.x(3), chart.y(30));

        assertEquals(Collections.singletonList("Rising 30"), tooltips(chart));
        assertEquals(Collections.singletonList("3"), TouchChart.texts(chart.xAxis.getAxisModifierSurface().getView()));
    }

    @Test
    public void aTapSelectsTheSeriesHitAndOnlyIt()
    {
        TouchChart chart = new TouchChart(new SeriesSelectionModifier());

        // Each tap selects the series under it and deselects the other. A tap at (8, 50), where
        // Rising is at 80 and Falling at 20, hits neither series and clears the selection.
        chart.tap(chart.x(3), chart.y(30));
        assertEquals(Collections.singletonList(chart.rising), chart.surface.getSelectedRenderableSeries());

        chart.tap(chart.x(3), chart.y(70));
        assertEquals(Collections.singletonList(chart.falling), chart.surface.getSelectedRenderableSeries());
        assertFalse(chart.rising.getIsSelected());

        chart.tap(chart.x(8), chart.y(50));
        assertTrue(chart.surface.getSelectedRenderableSeries().isEmpty());
        assertFalse(chart.falling.getIsSelected());
    }
}
