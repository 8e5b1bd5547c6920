/*
 * Checks that surfaces joined in an IxveVioVerticalGroup are laid out with a common Y axis area as
 * wide as the widest member's, and that removing a surface gives back its own layout manager and
 * width. surface() builds a chart with one numeric X axis and one numeric Y axis, and
 * yAxisAreaWidth() lays it out at 800 x 600 and reads the width off the series area. Widths taken
 * alone are compared with widths taken in the group and after removal.
 */
package com.ixvevio.charting.visuals.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IxveVioVerticalGroupTest {

    /**
     * A surface whose Y axis shows labels as wide as its range's numbers.
     */
    private static IxveVioSurface surface(Context context, double yMax) {
        final IxveVioSurface surface = new IxveVioSurface(context);
        final NumericAxis xAxis = new NumericAxis(context);
        final NumericAxis yAxis = new NumericAxis(context);
        // Every surface gets the same X range, so only the Y range, and with it the width of the Y
        // labels, differs between them.
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        yAxis.setVisibleRange(new DoubleRange(0d, yMax));
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        return surface;
    }

    private static int yAxisAreaWidth(IxveVioSurface surface) {
        // Two passes: the first measures labels made in the pass before.
        surface.getLayoutManager().onLayoutChart(800, 600);
        surface.getLayoutManager().onLayoutChart(800, 600);
        // The part of the 800 px width to the right of the series area is taken as the Y axis
        // area, so a series area ending at 740 gives 60.
        return 800 - surface.getRenderableSeriesArea().getLayoutRect().right;
    }

    @Test
    public void surfacesInAGroupGetTheWidestYAxisArea() {
        final Context context = RuntimeEnvironment.getApplication();
        final IxveVioSurface narrow = surface(context, 10);
        final IxveVioSurface wide = surface(context, 1_000_000_000);
        // The two widths must differ when measured alone, or the equality checked after grouping
        // would prove nothing.
        assertNotEquals(yAxisAreaWidth(narrow), yAxisAreaWidth(wide));
        final int narrowAlone = yAxisAreaWidth(narrow);
        // Kept to check that removal restores this same manager instance, not just an equal width.
        final ILayoutManager ownManager = narrow.getLayoutManager();

        final IxveVioVerticalGroup group = new IxveVioVerticalGroup();
        group.addSurfaceToGroup(narrow);
        group.addSurfaceToGroup(wide);
        final int wideWidth = yAxisAreaWidth(wide);

        assertEquals(wideWidth, yAxisAreaWidth(narrow));

        // Removed from the group, a surface gets its own layout manager and width back.
        group.removeSurfaceFromGroup(narrow);
        assertSame(ownManager, narrow.getLayoutManager());
        assertEquals(narrowAlone, yAxisAreaWidth(narrow));
    }
}
