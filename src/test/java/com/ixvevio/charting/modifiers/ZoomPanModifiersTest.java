/*
 * Drives zoom, pan and pinch modifiers with synthetic gestures on the shared test chart, fixed at
 * 800 by 600 dp. Each test checks the axes' visible ranges afterwards. Expected values come from
 * pixel distances through the series area's size: a drag of p pixels across an area w pixels wide
 * shifts the 10-unit X range by p * 10 / w. Because the area is measured at run time, these
 * expectations hold at any layout.
 */
package com.ixvevio.charting.modifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.Direction2D;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-mdpi")
public class ZoomPanModifiersTest
{
    @Test
    public void dragPansTheAxesByTheDraggedDistance()
    {
        TouchChart chart = new TouchChart(new ZoomPanModifier());
        // These convert pixels to data units: 100 pixels of the 10-unit X range over the area's
        // width, and 50 pixels of the 100-unit Y range over its height. For example, an area 700
        // pixels wide gives about 1.43.
        double left = 100 * 10d / chart.areaRect().width();
        double down = 50 * 100d / chart.areaRect().height();

        // Left and down: the content follows the finger, showing later x and higher y.
        chart.drag(400, 300, 300, 350, 5);

        // Dragging 100 pixels left raises both X bounds by left, and dragging 50 pixels down
        // raises both Y bounds by down, so each range keeps its width.
        assertEquals(left, TouchChart.min(chart.xAxis), 1e-6);
        assertEquals(10 + left, TouchChart.max(chart.xAxis), 1e-6);
        assertEquals(down, TouchChart.min(chart.yAxis), 1e-6);
        assertEquals(100 + down, TouchChart.max(chart.yAxis), 1e-6);
    }

    @Test
    public void flingKeepsPanningOnRenderedFrames()
    {
        TouchChart chart = new TouchChart(new ZoomPanModifier());
        // This is a quick 400-pixel drag to the left in 4 steps; each later render moves the X
        // range further in the same direction without any touch.
        chart.drag(600, 300, 200, 300, 4);
        double afterUp = TouchChart.min(chart.xAxis);

        chart.render();
        chart.render();

        assertTrue(TouchChart.min(chart.xAxis) > afterUp);
    }

    @Test
    public void panningXOnlyFitsYToTheDataInTheNewXRange()
    {
        ZoomPanModifier zoomPan = new ZoomPanModifier();
        zoomPan.setDirection(Direction2D.XDirection);
        TouchChart chart = new TouchChart(zoomPan);
        // Only the rising line remains, so fitting Y depends on it alone.
        chart.surface.getRenderableSeries().remove(chart.falling);

        // Shows x from about -1.3 to 8.7, where the rising line stays under 100.
        chart.drag(400, 300, 500, 100, 5);

        // X has moved below 0 while Y is fitted from the rising line's values now in view: the
        // minimum is 0 at x = 0, and the maximum is at least 80 (the point at x = 8) but under
        // 100, since x = 10 is out of view.
        assertTrue(TouchChart.min(chart.xAxis) < 0);
        assertEquals(0, TouchChart.min(chart.yAxis), 1e-9);
        assertTrue(TouchChart.max(chart.yAxis) >= 80 && TouchChart.max(chart.yAxis) < 100);
    }

    @Test
    public void panAtTheDataEdgeClipsByClipMode()
    {
        ZoomPanModifier zoomPan = new ZoomPanModifier();
        // X clipping is measured against the data range, 0 to 10, which here equals the starting
        // visible range.
        zoomPan.setClipModeTargetX(ClipModeTarget.DataRange);
        TouchChart chart = new TouchChart(zoomPan);
        // d is the X distance that a 100-pixel drag covers.
        double d = 100 * 10d / chart.areaRect().width();

        // A drag to the right (+100) lowers the range by d, and one to the left raises it by d.
        // ClipAtMin stops the lower bound at 0, ClipAtMax stops the upper bound at 10,
        // ClipAtExtents stops both, and None stops neither.
        assertRange(-d, 10 - d, pan(chart, zoomPan, ClipMode.None, 100));
        assertRange(0, 10, pan(chart, zoomPan, ClipMode.ClipAtMin, 100));
        assertRange(d, 10 + d, pan(chart, zoomPan, ClipMode.ClipAtMin, -100));
        assertRange(-d, 10 - d, pan(chart, zoomPan, ClipMode.ClipAtMax, 100));
        assertRange(0, 10, pan(chart, zoomPan, ClipMode.ClipAtMax, -100));
        assertRange(0, 10, pan(chart, zoomPan, ClipMode.ClipAtExtents, 100));
        assertRange(0, 10, pan(chart, zoomPan, ClipMode.ClipAtExtents, -100));

        // StretchAtExtents keeps the lower bound at 0 and moves only the upper bound, so the range
        // narrows instead of shifting.
        double[] stretched = pan(chart, zoomPan, ClipMode.StretchAtExtents, 100);
        assertEquals(0, stretched[0], 1e-6);
        assertTrue(stretched[1] < 10 - d / 2);
    }

    private static double[] pan(TouchChart chart, ZoomPanModifier zoomPan, ClipMode mode, float dx)
    {
        // Each pan resets X to 0..10 and renders first, so the cases do not build on one another.
        zoomPan.setClipModeX(mode);
        chart.xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        chart.render();
        chart.drag(400, 300, 400 + dx, 300, 5);
        return new double[]{TouchChart.min(chart.xAxis), TouchChart.max(chart.xAxis)};
    }

    private static void assertRange(double min, double max, double[] range)
    {
        assertEquals(min, range[0], 1e-4);
        assertEquals(max, range[1], 1e-4);
    }

    @Test
    public void pinchNarrowsTheXAxisAboutItsCentre()
    {
        TouchChart chart = new TouchChart(new PinchZoomModifier());

        // Two fingers 200 pixels apart spread to 400 about X = 5, on a horizontal row.
        chart.pinch(chart.x(5), 300, 200, 400, 5);

        // The X range must shrink to under 8 of its original 10 units and stay centred on 5 within
        // 1e-3.
        assertTrue(TouchChart.max(chart.xAxis) - TouchChart.min(chart.xAxis) < 8);
        assertEquals(5, (TouchChart.min(chart.xAxis) + TouchChart.max(chart.xAxis)) / 2, 1e-3);
    }

    @Test
    public void pinchFactorsFollowTheFingersUnlessUniform()
    {
        // Independent zoom splits the pinch by the span's change along each axis: a horizontal
        // pinch leaves Y alone.
        TouchChart chart = new TouchChart(new PinchZoomModifier());
        // The fingers stay on one row, so the vertical span never changes and Y keeps 0..100.
        chart.pinch(chart.x(5), 300, 200, 400, 5);
        assertEquals(0, TouchChart.min(chart.yAxis), 1e-9);
        assertEquals(100, TouchChart.max(chart.yAxis), 1e-9);

        // Uniform zoom gives Y the same factor as X.
        PinchZoomModifier uniform = new PinchZoomModifier();
        uniform.setIsUniformZoom(true);
        chart = new TouchChart(uniform);
        chart.pinch(chart.x(5), 300, 200, 400, 5);
        // xShare is the fraction of the original X width that remains; Y must keep the same
        // fraction of its 100.
        double xShare = (TouchChart.max(chart.xAxis) - TouchChart.min(chart.xAxis)) / 10;
        assertTrue(xShare < 0.8);
        assertEquals(xShare, (TouchChart.max(chart.yAxis) - TouchChart.min(chart.yAxis)) / 100, 1e-6);
    }

    @Test
    public void rubberBandZoomsToTheBand()
    {
        RubberBandXyZoomModifier rubberBand = new RubberBandXyZoomModifier();
        // With animation off, the new ranges are expected in place right after the up.
        rubberBand.setIsAnimated(false);
        TouchChart chart = new TouchChart(rubberBand);

        chart.down(chart.x(2), chart.y(80));
        chart.move(chart.x(4), chart.y(60));
        chart.move(chart.x(6), chart.y(40));
        chart.render();
        // While dragging, the band view is a child of the modifier surface and is as wide as the
        // dragged X distance, within 1.5 pixels.
        assertSame(chart.surface.getModifierSurface(), rubberBand.bandView.getParent());
        assertEquals(chart.x(6) - chart.x(2), rubberBand.bandView.getWidth(), 1.5);
        chart.up(chart.x(6), chart.y(40));

        // On the up the band is removed and the axes take the band's corners, X 2..6 and Y 40..80,
        // with tolerances for pixel rounding.
        assertNull(rubberBand.bandView.getParent());
        assertEquals(2, TouchChart.min(chart.xAxis), 0.03);
        assertEquals(6, TouchChart.max(chart.xAxis), 0.03);
        assertEquals(40, TouchChart.min(chart.yAxis), 0.5);
        assertEquals(80, TouchChart.max(chart.yAxis), 0.5);
    }

    @Test
    public void rubberBandTooSmallDoesNotZoom()
    {
        RubberBandXyZoomModifier rubberBand = new RubberBandXyZoomModifier();
        rubberBand.setIsAnimated(false);
        TouchChart chart = new TouchChart(rubberBand);

        // About 8.5 pixels, under the 10 pixels needed.
        chart.drag(300, 300, 306, 306, 2);

        // The band has been removed and both axes keep their full ranges.
        assertNull(rubberBand.bandView.getParent());
        assertEquals(0, TouchChart.min(chart.xAxis), 1e-9);
        assertEquals(10, TouchChart.max(chart.xAxis), 1e-9);
        assertEquals(0, TouchChart.min(chart.yAxis), 1e-9);
        assertEquals(100, TouchChart.max(chart.yAxis), 1e-9);
    }

    @Test
    public void aGroupPassesHandledTouchesOnlyToChildrenThatAskForThem()
    {
        // Zoom-pan handles the touch first, so the selection behind it sees no touch down.
        SeriesSelectionModifier selection = new SeriesSelectionModifier();
        TouchChart chart = new TouchChart(new ModifierGroup(new ZoomPanModifier(), selection));

        chart.tap(chart.x(3), chart.y(30));
        assertFalse(chart.rising.getIsSelected());

        // Once selection asks for handled events, the same tap reaches it and selects the rising
        // line at (3, 30).
        selection.setReceiveHandledEvents(true);
        chart.tap(chart.x(3), chart.y(30));
        assertTrue(chart.rising.getIsSelected());
    }

    @Test
    public void aClearedVisibleRangeLimitNoLongerClipsTheZoom()
    {
        TouchChart chart = new TouchChart(new PinchZoomModifier());
        // The limit is set and then cleared to null before any touch is sent.
        chart.xAxis.setVisibleRangeLimit(new DoubleRange(0d, 10d));
        chart.xAxis.setVisibleRangeLimit(null);

        // Fingers closing zoom out past the old limit.
        chart.pinch(chart.x(5), 300, 400, 200, 5);

        // The getter reports null after clearing, and X reaches below 0 and above 10, past both
        // ends of the old limit.
        assertNull(chart.xAxis.getVisibleRangeLimit());
        assertTrue(TouchChart.min(chart.xAxis) < 0);
        assertTrue(TouchChart.max(chart.xAxis) > 10);
    }
}
