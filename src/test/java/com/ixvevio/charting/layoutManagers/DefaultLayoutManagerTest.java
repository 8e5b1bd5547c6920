/*
 * Lays out a 400 by 300 pixel chart that has one top axis, one outer left axis and one centre left
 * axis, then checks the resulting rectangles. The outer axes should border the series area, while
 * the centre axis should sit inside it. The size returned by the layout pass should equal the
 * series area's size.
 */
package com.ixvevio.charting.layoutManagers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.core.common.Size;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLayoutManagerTest {

    /**
     * Builds a numeric axis that shows 0 to 10 with the given alignment; a true isCenterAxis makes
     * it one that is placed inside the series area.
     */
    private static NumericAxis axis(Context context, AxisAlignment alignment, boolean isCenterAxis) {
        final NumericAxis axis = new NumericAxis(context);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        axis.setAxisAlignment(alignment);
        axis.setIsCenterAxis(isCenterAxis);
        return axis;
    }

    @Test
    public void outerAxesFrameTheSeriesAreaAndCentreAxesLieInsideIt() {
        final Context context = RuntimeEnvironment.getApplication();
        final IxveVioSurface surface = new IxveVioSurface(context);
        final NumericAxis top = axis(context, AxisAlignment.Top, false);
        final NumericAxis left = axis(context, AxisAlignment.Left, false);
        final NumericAxis inner = axis(context, AxisAlignment.Left, true);
        surface.getXAxes().add(top);
        surface.getYAxes().add(left);
        surface.getYAxes().add(inner);

        // A single layout pass sets each axis's rectangle and the series area's rectangle; every
        // assertion below reads them afterwards.
        final Size size = surface.getLayoutManager().onLayoutChart(400, 300);

        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        // The series area runs from the left axis's right edge and the top axis's bottom edge out
        // to the chart's far corner (400, 300), so neither outer axis takes space on the right or
        // bottom side.
        assertEquals(new Rect(left.getLayoutRect().right, top.getLayoutRect().bottom, 400, 300), area);
        assertEquals(area.width(), size.width);
        assertEquals(area.height(), size.height);
        // The top axis spans the series area's width, the left one its height.
        assertEquals(area.left, top.getLayoutRect().left);
        assertEquals(area.top, left.getLayoutRect().top);
        // The outer left axis starts at the chart's left edge, so the series area's left equals
        // that axis's width.
        assertEquals(0, left.getLayoutRect().left);
        // The centre axis starts at the series area's left edge.
        assertEquals(area.left, inner.getLayoutRect().left);
        // The centre axis also shares the series area's bottom edge, so it lies within the area's
        // height.
        assertEquals(area.bottom, inner.getLayoutRect().bottom);
    }
}
